/*
 * Converts an owner photo between server JSON and a tr_owner_photo row keyed by owner id plus
 * name. fillFromJson fills the name, bytes and update time but never the owner id. A caller must
 * therefore set ownerId before the record is stored, looked up, or asked for its file key.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.util.Locale;

/**
 * An owner photo (table tr_owner_photo); the image bytes live in the BinaryFileStore under getFileKey().
 */
class ImageRecord implements DbRecord, JsonParcelable {
    String name;
    long lastUpdate;
    Long ownerId;
    byte[] binaryData;

    String getFileKey() {
        // For example, ownerId 42 with name "front" gives "OwnerImage_42_front". A null ownerId
        // prints as "null" in the key.
        return String.format(Locale.US, "OwnerImage_%d_%s", ownerId, name);
    }

    @Override
    public void fillFromJson(JSONObject json) {
        name = JsonUtils.getString(json, "Name");
        binaryData = JsonUtils.getBytes(json, "BinaryData");
        // Reads a "/Date(millis)/" value and gives 0 when the key is missing.
        lastUpdate = JsonUtils.getDate(json, "BinaryUpdateDate");
    }

    @Override
    public String getTableName() {
        return "tr_owner_photo";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"owner_id", "name", "last_update"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER(8)", "TEXT", "INTEGER(8)"};
    }

    @Override
    public String getWhereClause() {
        return "owner_id = ? AND name = ?";
    }

    @Override
    public String getSelection() {
        return getWhereClause();
    }

    @Override
    public String[] getSelectionArgs() {
        // A null ownerId becomes the text "null", which matches no stored id.
        return new String[]{String.valueOf(ownerId), name};
    }

    @Override
    public void fillFromCursor(Cursor c) {
        ownerId = CursorReader.getLong(c, "owner_id");
        name = CursorReader.getString(c, "name");
        // A missing or null last_update reads as 0.
        lastUpdate = NullUtils.orDefault(CursorReader.getLong(c, "last_update"), 0L);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesHelper.putLong(values, "owner_id", ownerId);
        ContentValuesHelper.putString(values, "name", name);
        // binaryData is not written, because the row has no column for it.
        values.put("last_update", lastUpdate);
        return values;
    }
}
