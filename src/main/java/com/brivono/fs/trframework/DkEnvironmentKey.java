package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.util.Locale;

import org.json.JSONObject;

/**
 * One environment key row, keyed by version. getColumnNames and getColumnTypes must line up index
 * for index.
 */
final class DkEnvironmentKey implements DbRecord, JsonParcelable {
    private Integer environmentKeyVersion;
    private byte[] data;

    public DkEnvironmentKey() { }

    private void clear() {
        environmentKeyVersion = null;
        data = null;
    }

    public void setEnvironmentKeyVersion(Integer aVal) {
        environmentKeyVersion = aVal;
    }

    // ==========================================================================================
    // getters
    // ==========================================================================================

    @Override
    public String[] getColumnNames() {
        String[] names = new String[2];
        names[0] = "environment_key_version";
        names[1] = "data";
        return names;
    }

    @Override
    public String[] getColumnTypes() {
        String[] types = new String[2];
        types[0] = "INTEGER(4)";
        types[1] = "BLOB";
        return types;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public Integer getEnvironmentKeyVersion() {
        return this.environmentKeyVersion;
    }

    @Override
    public void fillFromJson(JSONObject source) {
        setData(JsonUtils.readBytes(source, "Data"));
        setEnvironmentKeyVersion(JsonUtils.readInt(source, "Version"));
    }

    @Override
    public void fillFromJsonReader(JsonReader source) {
        try {
            // Clearing first means fields absent from the stream end up null rather than keeping
            // earlier values.
            this.clear();
            if (source != null) {
                source.beginObject();
                while (source.hasNext()) {
                    String name = source.nextName();
                    switch (name) {
                        case "Version":
                            setEnvironmentKeyVersion(source.nextInt());
                            break;
                        case "Data": {
                            // Data arrives as Base64 without line breaks.
                            String value = source.nextString();
                            if (value != null) {
                                setData(Base64.decode(value, Base64.NO_WRAP));
                            }
                            break;
                        }

                        default:
                            // Unknown names are skipped so that extra fields do not stop the
                            // parse.
                            source.skipValue();
                            break;
                    }
                }
                source.endObject();
            }
        }
        catch (Exception unexpected) {
            // On malformed input the exception is only logged, and the object keeps whatever was
            // read before the failure.
            Logger.logException(DkEnvironmentKey.class, "fillFromJsonReader", unexpected);
        }
    }

    @Override
    public String toString() {

        String result;

        try {

            // A null version or data still formats, since %d prints "null" for a null argument.
            result = String.format(Locale.US, "version=%d, data=%s", this.environmentKeyVersion, DataUtils.bytesToString(this.data));
        }
        catch (Exception ignored) {

            result = super.toString();
        }
        return result;
    }

    // ==========================================================================================
    // db properties
    // ==========================================================================================

    @Override
    public String getTableName() {
        return "dk_environment_key";
    }

    @Override
    public String[] getSelectionArgs() {
        // Rows are matched by version alone. A null version becomes the argument text "null".
        return new String[] {
            String.valueOf(getEnvironmentKeyVersion())
        };
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        setEnvironmentKeyVersion(cursor.getInt(cursor.getColumnIndex("environment_key_version")));
        setData(cursor.getBlob(cursor.getColumnIndex("data")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesUtil.putString(values, "environment_key_version", getEnvironmentKeyVersion());
        ContentValuesUtil.putString(values, "data", getData());
        return values;
    }

    @Override
    public String getSelection() {
        // Gives "environment_key_version = ?"; the single placeholder is filled by
        // getSelectionArgs.
        return String.format("%s = ?", "environment_key_version");
    }

    @Override
    public String getWhereClause() {
        return "environment_key_version";
    }
}
