/*
 * Holds one firmware image record and moves it between three forms: a JSON object read by
 * fillFromJson, a row of the tr_firmware_image table read by fillFromCursor, and the ContentValues
 * written by toContentValues. columnTypesAtLevel builds the column set for a schema level, and
 * that one map feeds column names, column definitions and the table rebuild statements, so its
 * order must stay fixed. getSchemaLevel is fixed at 2, which selects the level-2 branches in every
 * level test and makes the auto-increment id the row key. getImageBytes turns the stored text
 * image into byte chunks according to imageFormat, which fillFromJson infers when the JSON omits
 * it.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings({"WeakerAccess"})
class FirmwareImage implements JsonParcelable, DbRecord {
    // Row id from the table's AUTOINCREMENT column. It is set here only by fillFromCursor, and it
    // keys getSelection at level 2.
    private Long id;

    private Long firmwareImageId;
    private Long firmwareSetId;
    private Long modifiedDate;
    private Long ownerId;

    // Set in fillFromJson from the VersionLookup that matches the name, or read back from the
    // database.
    private Integer firmwareComponent;
    // Derived by parseVersion from a two-part dotted version, and null when the version does not
    // have that form.
    private Integer versionMajor;
    private Integer versionMinor;

    // Image payload as text: Base64 for Binary, or CRLF-separated hex lines for S-Record.
    private String image;
    private String modifiedBy;
    private String name;
    private String version;
    private String imageFormat;

    // Table name, also the prefix of the temporary table names used during upgrades.
    private static final String cRecordLabel = "tr_firmware_image";
    private static final String cFirmwareImageIdName = "firmware_image_id";

    @SuppressWarnings("unused")
    private static final String cFirmwareSetIdName = "firmware_set_id";

    @SuppressWarnings("unused")
    private static final String cImageName = "image";

    @SuppressWarnings("unused")
    private static final String cModifiedDataName = "modified_date";

    @SuppressWarnings("unused")
    private static final String cModifiedByName = "modified_by";
    private static final String cNameName = "name";
    private static final String cVersionName = "version";

    @SuppressWarnings("unused")
    private static final String cFirmwareComponentName = "firmware_component";

    @SuppressWarnings("unused")
    private static final String cOwnerIdName = "owner_id";

    private static final String cVersionMajor = "version_major";
    private static final String cVersionMinor = "version_minor";
    private static final String cImageFormat = "image_format";

    // Cleared by fillFromJson, so it holds a value only after fillFromCursor or a direct write
    // from package code.
    String firmwareSetGuid;

    @SuppressWarnings("unused")
    private static final String cFirmwareSetIGuidName = "firmware_set_guid";

    // Rebuilds the table at level 2 in four steps: rename the old table aside, create the new one
    // under the original name, copy the level-1 columns across, then drop the old copy. The rename
    // must run first to free the name, and the copy must come before the drop. The level-2 columns
    // are not copied.
    static ArrayList<String> getUpgradeStatementsV1() {
        ArrayList<String> returnValue = new ArrayList<>();

        returnValue.add(SqlStatements.renameTable(cRecordLabel, "tr_firmware_image_old_v1"));
        returnValue.add(SqlStatements.createTable(cRecordLabel, columnTypesAtLevel(2), null));
        returnValue.add(SqlStatements.copyTable("tr_firmware_image_old_v1", cRecordLabel, columnNamesAtLevel(1)));
        returnValue.add(SqlStatements.dropTable("tr_firmware_image_old_v1"));

        return returnValue;
    }

    // Uses the same rename, create, copy and drop sequence, but the recreated table has only the
    // level-1 columns, so image_format, firmware_set_guid and id are not present afterwards.
    static ArrayList<String> getUpgradeStatementsV2() {
        ArrayList<String> returnValue = new ArrayList<>();

        returnValue.add(SqlStatements.renameTable(cRecordLabel, "tr_firmware_image_old_v2"));
        returnValue.add(SqlStatements.createTable(cRecordLabel, columnTypesAtLevel(1), null));
        returnValue.add(SqlStatements.copyTable("tr_firmware_image_old_v2", cRecordLabel, columnNamesAtLevel(1)));
        returnValue.add(SqlStatements.dropTable("tr_firmware_image_old_v2"));

        return returnValue;
    }

    // Splits the version on literal dots and, only when there are exactly two parts, parses each
    // in base 10. "3.14" gives major 3 and minor 14, while "3.14.1" or "3" leaves both unchanged.
    // A part such as "x" throws NumberFormatException, which is logged. For "3.x", major is
    // already 3 when the minor part fails.
    private void parseVersion() {
        try {
            String versionString = getVersion();
            if ((versionString != null) && (versionString.length() > 0)) {
                String[] parts = versionString.split("\\.");
                if (parts.length == 2) {
                    setVersionMajor(Integer.valueOf(parts[0], 10));
                    setVersionMinor(Integer.valueOf(parts[1], 10));
                }
            }
        } catch (Exception ex) {
            Logger.logException(getClass(), "parseVersion", ex);
        }
    }
    void setFirmwareImageId(Long value) {
        this.firmwareImageId = value;
    }

    void setFirmwareSetId(Long value) {
        this.firmwareSetId = value;
    }

    void setModifiedDate(Long value) {
        this.modifiedDate = value;
    }

    void setName(String value) {
        this.name = value;
    }

    void setVersion(String value) {
        this.version = value;
    }

    @Override
    public final void fillFromJson(JSONObject jsonObject) {

        // Key: FirmwareImage_ID
        setFirmwareImageId(JsonUtils.getLong(jsonObject, "FirmwareImage_ID"));

        // Key: FirmwareSet_ID
        setFirmwareSetId(JsonUtils.getLong(jsonObject, "FirmwareSet_ID"));

        // Key: Name
        setName(JsonUtils.getString(jsonObject, "Name"));

        // Key: Version
        setVersion(JsonUtils.getString(jsonObject, "Version"));

        // Key: ModifiedBy
        setModifiedBy(JsonUtils.getString(jsonObject, "ModifiedBy"));

        // Key: ModifedDate
        setModifiedDate(JsonUtils.getDate(jsonObject, "ModifedDate"));

        // Key: Image
        setImage(JsonUtils.getString(jsonObject, "Image"));

        // Key: ImageFormat
        setImageFormat(JsonUtils.optString(jsonObject, "ImageFormat", null));

        // The firmware component is derived from the name
        VersionLookup matchingLookup = VersionLookup.fromName(this.name);
        // When no lookup matches the name, firmwareComponent keeps whatever value it had before
        // this call.
        if (matchingLookup != null) {
            this.firmwareComponent = matchingLookup.getComponent();
        }

        // An explicit ImageFormat wins. Otherwise an image containing CRLF line breaks is taken as
        // S-Record text, and anything else, including a null image, as Binary.
        if (this.imageFormat == null) {
            if ((this.image != null) && (this.image.contains("\r\n"))) {
                this.imageFormat = "S-Record";
            }
            else {
                this.imageFormat = "Binary";
            }
        }

        // Clearing these before parseVersion stops values from an earlier fill surviving a version
        // that does not parse.
        this.firmwareSetGuid = null;
        setVersionMajor(null);
        setVersionMinor(null);

        parseVersion();
    }

    // The format match ignores case, and a format other than Binary or S-Record yields an empty
    // list. Binary gives at most one chunk, the whole decoded image; S-Record gives one chunk for
    // each line that decodes to at least one byte.
    final ArrayList<byte[]> getImageBytes() {
        ArrayList<byte[]> returnValue = new ArrayList<>();

        if ("Binary".equalsIgnoreCase(imageFormat)) {
            decodeBinaryBytes(returnValue);
        }
        else if ("S-Record".equalsIgnoreCase(imageFormat)) {
            parseSRecordBytes(returnValue);
        }

        return returnValue;
    }

    @Override
    public String[] getColumnNames() {
        // This is always the full level-2 column list, matching getSchemaLevel.
        return columnNamesAtLevel(2);
    }

    private static String[] columnDefinitionsAtLevel(int level) {
        Map<String, String> columnTypes = columnTypesAtLevel(level);
        return SqlStatements.columnDefinitions(columnTypes);
    }

    private static String[] columnNamesAtLevel(int level) {
        Map<String, String> columnTypes = columnTypesAtLevel(level);
        return SqlStatements.columnNames(columnTypes);
    }

    // Each schema level adds its columns to those of the lower levels
    private static Map<String, String> columnTypesAtLevel(int level) {
        // LinkedHashMap keeps insertion order, so names and definitions come out in the same order
        // on every call. A level below 1 yields an empty map.
        Map<String, String> returnValue = new LinkedHashMap<>();

        if (level >= 1) {
            returnValue.put(cFirmwareImageIdName, "INTEGER(8)");
            returnValue.put(cFirmwareSetIdName, "INTEGER(8)");
            returnValue.put(cImageName, "TEXT");
            returnValue.put(cModifiedDataName, "INTEGER(8)");
            returnValue.put(cModifiedByName, "TEXT");
            returnValue.put(cNameName, "TEXT");
            returnValue.put(cVersionName, "TEXT");
            returnValue.put(cFirmwareComponentName, "INTEGER(1)");
            returnValue.put(cOwnerIdName, "INTEGER(8)");
            returnValue.put(cVersionMajor, "INTEGER(4)");
            returnValue.put(cVersionMinor, "INTEGER(4)");
        }

        if (level >= 2) {
            returnValue.put(cImageFormat, "TEXT");
            returnValue.put(cFirmwareSetIGuidName, "TEXT");
            returnValue.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        }

        return returnValue;
    }

    Integer getFirmwareComponent() {
        return firmwareComponent;
    }

    Long getFirmwareImageId() {
        return firmwareImageId;
    }

    String getImageFormat() {
        return imageFormat;
    }

    String getVersion() {
        return version;
    }

    Integer getVersionMajor() {
        return versionMajor;
    }

    Integer getVersionMinor() {
        return versionMinor;
    }

    @Override
    public void fillFromCursor(Cursor cursor) {
        // getSchemaLevel returns 2, so both blocks run, and the cursor must contain every level-2
        // column.
        int level = getSchemaLevel();

        if (level >= 1) {
            this.firmwareImageId = cursor.getLong(cursor.getColumnIndex(cFirmwareImageIdName));
            this.firmwareSetId = cursor.getLong(cursor.getColumnIndex(cFirmwareSetIdName));
            this.image = cursor.getString(cursor.getColumnIndex(cImageName));
            this.modifiedDate = cursor.getLong(cursor.getColumnIndex(cModifiedDataName));
            this.modifiedBy = cursor.getString(cursor.getColumnIndex(cModifiedByName));
            this.name = cursor.getString(cursor.getColumnIndex(cNameName));
            this.version = cursor.getString(cursor.getColumnIndex(cVersionName));
            this.firmwareComponent = cursor.getInt(cursor.getColumnIndex(cFirmwareComponentName));
            this.ownerId = cursor.getLong(cursor.getColumnIndex(cOwnerIdName));
            this.versionMajor = cursor.getInt(cursor.getColumnIndex(cVersionMajor));
            this.versionMinor = cursor.getInt(cursor.getColumnIndex(cVersionMinor));
        }

        if (level >= 2) {
            this.imageFormat = cursor.getString(cursor.getColumnIndex(cImageFormat));
            this.firmwareSetGuid = cursor.getString(cursor.getColumnIndex(cFirmwareSetIGuidName));
            this.id = cursor.getLong(cursor.getColumnIndex("id"));
        }
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues resultValue = new ContentValues();
        int level = getSchemaLevel();

        // The String-key helpers skip null values, so null fields are left out instead of being
        // written as NULL. With a null id, the id column is simply absent from the values.
        if (level >= 1) {
            ContentValuesHelper.putLong(resultValue, cFirmwareImageIdName, this.firmwareImageId);
            ContentValuesHelper.putLong(resultValue, cFirmwareSetIdName, this.firmwareSetId);
            ContentValuesHelper.putString(resultValue, cImageName, this.image);
            ContentValuesHelper.putLong(resultValue, cModifiedDataName, this.modifiedDate);
            ContentValuesHelper.putString(resultValue, cModifiedByName, this.modifiedBy);
            ContentValuesHelper.putString(resultValue, cNameName, this.name);
            ContentValuesHelper.putString(resultValue, cVersionName, this.version);
            ContentValuesHelper.putInteger(resultValue, cFirmwareComponentName, this.firmwareComponent);
            ContentValuesHelper.putLong(resultValue, cOwnerIdName, this.ownerId);
            ContentValuesHelper.putInteger(resultValue, cVersionMajor, this.versionMajor);
            ContentValuesHelper.putInteger(resultValue, cVersionMinor, this.versionMinor);
        }

        if (level >= 2) {
            ContentValuesHelper.putString(resultValue, cImageFormat, this.imageFormat);
            ContentValuesHelper.putString(resultValue, cFirmwareSetIGuidName, this.firmwareSetGuid);
            ContentValuesHelper.putLong(resultValue, "id", this.id);
        }

        return resultValue;
    }

    @Override
    public final String[] getSelectionArgs() {
        // Must agree with getSelection. At level 2 the only argument is the row id, so the record
        // should first have been loaded with fillFromCursor.
        if (getSchemaLevel() == 1) {
            return new String[]{String.valueOf(this.firmwareImageId)};
        } else {
            return new String[] {String.valueOf(this.id)};
        }
    }

    @Override
    public final String getTableName() {
        return cRecordLabel;
    }

    @Override
    public String[] getColumnTypes() {
        return columnDefinitionsAtLevel(2);
    }

    @Override
    public final String getWhereClause() {
        // Unlike getSelection, the level-1 branch returns only the column name with no
        // placeholder, and level 2 returns null.
        if (getSchemaLevel() == 1) {
            return cFirmwareImageIdName;
        } else {
            return null;
        }
    }

    @Override
    public final String getSelection() {
        if (getSchemaLevel() == 1) {
            // Yields "firmware_image_id = ?" at level 1 and "id = ?" otherwise; getSelectionArgs
            // supplies the value.
            return String.format("%s = ?", cFirmwareImageIdName);
        } else {
            return String.format("%s = ?", "id");
        }
    }

    private void parseSRecordBytes(ArrayList<byte[]> result) {
        // Splits on CRLF, the same break fillFromJson uses to detect this format. Lines that
        // decode to null or to zero bytes are dropped, leaving one array per record line.
        String[] lineInfo = image.split("\\r\\n");
        for (String aLineInfo : lineInfo) {
            byte[] lineBytes = HexCodec.decode(aLineInfo);
            if ((lineBytes != null) && (lineBytes.length > 0)) {
                result.add(lineBytes);
            }
        }
    }

    private void decodeBinaryBytes(ArrayList<byte[]> result) {
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException, which reaches the
        // caller of getImageBytes.
        byte[] decodedBytes = Base64.decode(image, Base64.NO_WRAP);
        if (decodedBytes != null) {
            result.add(decodedBytes);
        }
    }

    // Fixed at 2. Every level test in this class branches on this value, so changing it changes
    // the columns read, the columns written and how rows are selected.
    public final int getSchemaLevel() {
        return 2;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public String toString() {
        // %d prints "null" for a null Long id, so unset ids do not reach the fallback.
        try {
            return String.format(Locale.US,
                    "id: %d, setId: %d, name: %s, version: %s",
                    this.firmwareImageId,
                    this.firmwareSetId,
                    this.name,
                    this.version);
        } catch (Exception ex) {
            return super.toString();
        }
    }

    void setImage(String value) {
        this.image = value;
    }

    void setVersionMajor(Integer value) {
        this.versionMajor = value;
    }

    void setModifiedBy(String value) {
        this.modifiedBy = value;
    }

    void setOwnerId(Long value) {
        this.ownerId = value;
    }

    void setFirmwareComponent(Integer value) {
        this.firmwareComponent = value;
    }

    void setImageFormat(String value) {
        this.imageFormat = value;
    }

    void setVersionMinor(Integer value) {
        this.versionMinor = value;
    }
}
