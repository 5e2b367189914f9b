/*
 * Holds one credential row of the tr_cookie table and moves it between three forms: database rows,
 * JSON from the server, and the raw credential blob. The DbRecord members share one 27-column
 * layout, and the static builders return the SQL statement lists that rebuild or extend the table
 * step by step. JSON arrives either as a JSONObject, which hands the blob to storeData at once, or
 * through a streaming reader, which stores the decoded blob without parsing it. storeData picks
 * its parser by protobufType. With a type set, the stored blob is read as a protobuf message;
 * without one, fixed byte offsets give number, type, serial, system code and access times. The
 * protobuf type therefore has to be set before storeData runs, or the blob is read with the byte
 * layout.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Mutable record in which every field is boxed, so null can mean a value was never read. The
 * getters hand out the stored objects as they are, including the data array and the metaData map.
 */
final class AuthCookieRecord implements DbRecord, JsonParcelable {
    /**
     * Table name shared by getTableName and every statement builder, so renaming the table means
     * changing only this value.
     */
    private static final String TR_COOKIE = "tr_cookie";
    /**
     * Column type strings reused by the type maps, the add-column builders and getColumnTypes; a
     * change here alters the schema created by every builder that uses them.
     */
    private static final String TR_INTEGER4 = "INTEGER(4)";
    private static final String TR_INTEGER8 = "INTEGER(8)";
    private static final String TR_BLOB = "BLOB";
    /**
     * Fallback tethering timeout, used both when the tethering_timeout column is NULL and when the
     * field was never set.
     */
    private static final int DEFAULT_TETHERING_TIMEOUT = 120;

    private Integer number;
    private Integer type;
    /**
     * Raw credential blob; storeData derives the parsed fields from it, and toString prints it.
     */
    private byte[] data;
    private Long serialNumber;
    private Long systemCode;
    private Long accessStart;
    private Long accessEnd;
    private String deviceName;
    private String deviceDesc;
    private String accessCategory;
    private String accessCategoryDesc;
    private String ownerName;
    private Long permissionId;
    private String permissionName;
    private String permissionDesc;

    private String cardCategoryName;
    private String cardCategoryDesc;

    private String setId;

    private Double latitude;
    private Double longitude;

    private Long ownerId;
    private Boolean systemWide;

    private Integer protobufType;
    private Integer protobufAuthType;

    /**
     * Database key, assigned only in fillFromCursor and never cleared by resetFields, so a record
     * refilled from JSON keeps addressing the same row through getSelectionArgs.
     */
    private Integer rowId;

    /**
     * Boxed so an absent value stays null; isTetheringEnabled and getTetheringTimeout turn null
     * into false and DEFAULT_TETHERING_TIMEOUT.
     */
    private Boolean tetheringEnabled;
    private Integer tetheringTimeout;

    /**
     * Final map that readMetaData and setMetaDataEntries clear and refill in place;
     * toContentValues does not write it, so it is not part of the tr_cookie row.
     */
    private final HashMap<String, String> metaData = new HashMap<>();

    public AuthCookieRecord() {
        // no implementation required
    }

    /**
     * Returns a new mutable map on each call. Each later column-type method can then call its
     * predecessor and put its own columns without touching any other caller's map. The chain runs
     * base, card category, set id, location, owner, protobuf.
     */
    private static Map<String, String> baseColumnTypes() {
        Map<String, String> d = new HashMap<>();
        d.put("number", TR_INTEGER4);
        d.put("type", TR_INTEGER4);
        d.put("data", TR_BLOB);
        d.put("serial_number", TR_INTEGER4);
        d.put("system_code", TR_INTEGER4);
        d.put("access_start", TR_INTEGER8);
        d.put("access_end", TR_INTEGER8);
        d.put("device_name", "TEXT");
        d.put("device_desc", "TEXT");
        d.put("access_category", "TEXT");
        d.put("access_category_desc", "TEXT");
        d.put("owner_name", "TEXT");
        d.put("permission_id", TR_INTEGER4);
        d.put("permission_name", "TEXT");
        d.put("permission_desc", "TEXT");
        return d;
    }

    /**
     * Must name the same columns as baseColumnTypes; migrationStatementsV1 uses it as the copy
     * list, so every name here has to exist in both the old and the new table.
     */
    private static String[] baseColumnNames() {
        return new String[]{
                "number", "type", "data", "serial_number", "system_code", "access_start", "access_end",
                "device_name", "device_desc", "access_category", "access_category_desc", "owner_name",
                "permission_id", "permission_name", "permission_desc"
        };
    }

    /**
     * Builds the statements that add the card category columns.
     */
    static ArrayList<String> cardCategoryColumns() {
        // Adds the two columns to the existing table in place, without the rename-and-copy steps
        // the migration builders use.
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.addColumn(TR_COOKIE, "card_category_name", "TEXT"));
        s.add(SqlStatements.addColumn(TR_COOKIE, "card_category_desc", "TEXT"));
        return s;
    }

    /**
     * Base map plus the two card category columns; setIdColumnTypes builds on this result.
     */
    private static Map<String, String> cardCategoryColumnTypes() {
        final Map<String, String> d = baseColumnTypes();
        d.put("card_category_name", "TEXT");
        d.put("card_category_desc", "TEXT");
        return d;
    }

    /**
     * Copy list that matches cardCategoryColumnTypes, used by migrationStatementsV2.
     */
    private static String[] cardCategoryColumnNames() {
        return new String[]{
                "number", "type", "data", "serial_number", "system_code", "access_start", "access_end",
                "device_name", "device_desc", "access_category", "access_category_desc", "owner_name",
                "permission_id", "permission_name", "permission_desc", "card_category_name",
                "card_category_desc"
        };
    }

    /**
     * Builds the statements that recreate the cookie table with the base columns and copy the old rows.
     */
    static ArrayList<String> migrationStatementsV1() {
        // The order matters: the rename frees the tr_cookie name for the create, the copy needs
        // both tables, and the drop comes only after the rows are copied.
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.renameTable(TR_COOKIE, "tr_cookie_old"));
        s.add(SqlStatements.createTable(TR_COOKIE, baseColumnTypes(), null));
        // Only the listed columns are copied, so any other column the old table had is lost with
        // the drop.
        s.add(SqlStatements.copyTable("tr_cookie_old", TR_COOKIE, baseColumnNames()));
        s.add(SqlStatements.dropTable("tr_cookie_old"));
        return s;
    }

    /**
     * Builds the statements that add the set id column.
     */
    static ArrayList<String> setIdColumns() {
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.addColumn(TR_COOKIE, "set_id", "TEXT"));
        return s;
    }

    private static Map<String, String> setIdColumnTypes() {
        Map<String, String> d = cardCategoryColumnTypes();
        d.put("set_id", "TEXT");
        return d;
    }

    /**
     * Copy list for migrationStatementsV3; it must stay in step with setIdColumnTypes.
     */
    private static String[] setIdColumnNames() {
        return new String[]{
                "number", "type", "data", "serial_number", "system_code", "access_start", "access_end",
                "device_name", "device_desc", "access_category", "access_category_desc", "owner_name",
                "permission_id", "permission_name", "permission_desc", "card_category_name",
                "card_category_desc", "set_id"
        };
    }

    /**
     * Builds the statements that recreate the cookie table with the card category columns and copy the old rows.
     */
    static ArrayList<String> migrationStatementsV2() {
        final ArrayList<String> s = new ArrayList<>();
        // The temporary table is dropped at the end of this same list, so running the four
        // statements in order leaves only tr_cookie.
        s.add(SqlStatements.renameTable(TR_COOKIE, "tr_cookie_old_v3"));
        s.add(SqlStatements.createTable(TR_COOKIE, cardCategoryColumnTypes(), null));
        s.add(SqlStatements.copyTable("tr_cookie_old_v3", TR_COOKIE, cardCategoryColumnNames()));
        s.add(SqlStatements.dropTable("tr_cookie_old_v3"));
        return s;
    }

    /**
     * Builds the statements that add the location columns.
     */
    static ArrayList<String> locationColumns() {
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.addColumn(TR_COOKIE, "latitude", "REAL"));
        s.add(SqlStatements.addColumn(TR_COOKIE, "longitude", "REAL"));
        return s;
    }

    /**
     * Adds the two REAL columns to the set id map; ownerColumnTypes extends this in turn.
     */
    private static Map<String, String> locationColumnTypes() {
        Map<String, String> d = setIdColumnTypes();
        d.put("latitude", "REAL");
        d.put("longitude", "REAL");
        return d;
    }

    private static String[] locationColumnNames() {
        return new String[]{
                "number", "type", "data", "serial_number", "system_code", "access_start", "access_end",
                "device_name", "device_desc", "access_category", "access_category_desc", "owner_name",
                "permission_id", "permission_name", "permission_desc", "card_category_name",
                "card_category_desc", "set_id", "latitude", "longitude"
        };
    }

    /**
     * Builds the statements that recreate the cookie table with the set id column and copy the old rows.
     */
    static ArrayList<String> migrationStatementsV3() {
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.renameTable(TR_COOKIE, "tr_cookie_old_v4"));
        s.add(SqlStatements.createTable(TR_COOKIE, setIdColumnTypes(), null));
        s.add(SqlStatements.copyTable("tr_cookie_old_v4", TR_COOKIE, setIdColumnNames()));
        s.add(SqlStatements.dropTable("tr_cookie_old_v4"));
        return s;
    }

    /**
     * Builds the statements that add the owner columns.
     */
    static ArrayList<String> ownerColumns() {
        // owner_id uses TR_INTEGER8 and system_wide uses TR_INTEGER4, the same types
        // ownerColumnTypes and getColumnTypes give these columns.
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.addColumn(TR_COOKIE, "owner_id", TR_INTEGER8));
        s.add(SqlStatements.addColumn(TR_COOKIE, "system_wide", TR_INTEGER4));
        return s;
    }

    private static Map<String, String> ownerColumnTypes() {
        Map<String, String> d = locationColumnTypes();
        d.put("owner_id", TR_INTEGER8);
        d.put("system_wide", TR_INTEGER4);
        return d;
    }

    private static String[] ownerColumnNames() {
        return new String[]{
                "number", "type", "data", "serial_number", "system_code", "access_start", "access_end",
                "device_name", "device_desc", "access_category", "access_category_desc", "owner_name",
                "permission_id", "permission_name", "permission_desc", "card_category_name",
                "card_category_desc", "set_id", "latitude", "longitude", "owner_id", "system_wide"
        };
    }

    /**
     * Builds the statements that recreate the cookie table with the location columns and copy the old rows.
     */
    static ArrayList<String> migrationStatementsV4() {
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.renameTable(TR_COOKIE, "tr_cookie_old_v5"));
        s.add(SqlStatements.createTable(TR_COOKIE, locationColumnTypes(), null));
        s.add(SqlStatements.copyTable("tr_cookie_old_v5", TR_COOKIE, locationColumnNames()));
        s.add(SqlStatements.dropTable("tr_cookie_old_v5"));
        return s;
    }

    /**
     * Builds the statements that recreate the cookie table with the protobuf and row id columns and copy the
     * owner-level columns of the old rows.
     */
    static ArrayList<String> migrationStatementsV5() {
        // The new table has protobuf_type, protobuf_auth_type and row_id, but the copy list stops
        // at the owner columns. Copied rows therefore get NULL protobuf columns, and the database
        // assigns row_id values for its INTEGER PRIMARY KEY column.
        final ArrayList<String> s = new ArrayList<>();
        // The temporary name tr_cookie_old_v4 is also used by migrationStatementsV3; both lists
        // drop it at their end, so the two do not collide when each list runs to completion.
        s.add(SqlStatements.renameTable(TR_COOKIE, "tr_cookie_old_v4"));
        s.add(SqlStatements.createTable(TR_COOKIE, protobufColumnTypes(), null));
        s.add(SqlStatements.copyTable("tr_cookie_old_v4", TR_COOKIE, ownerColumnNames()));
        s.add(SqlStatements.dropTable("tr_cookie_old_v4"));
        return s;
    }

    /**
     * Adds the protobuf columns and makes row_id an autoincrementing primary key; the tethering
     * columns are not part of this map.
     */
    private static Map<String, String> protobufColumnTypes() {
        Map<String, String> d = ownerColumnTypes();
        d.put("protobuf_type", TR_INTEGER4);
        d.put("protobuf_auth_type", TR_INTEGER4);
        d.put("row_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        return d;
    }

    /**
     * Copy list for migrationStatementsV7; because it includes row_id, rows copied by V7 keep
     * their existing row identifiers.
     */
    private static String[] protobufColumnNames() {
        return new String[]{
                "number", "type", "data", "serial_number", "system_code", "access_start", "access_end",
                "device_name", "device_desc", "access_category", "access_category_desc", "owner_name",
                "permission_id", "permission_name", "permission_desc", "card_category_name",
                "card_category_desc", "set_id", "latitude", "longitude", "owner_id", "system_wide",
                "protobuf_type", "protobuf_auth_type", "row_id"
        };
    }

    /**
     * Builds the statements that recreate the cookie table with the owner columns and copy the old rows.
     */
    static ArrayList<String> migrationStatementsV6() {
        // Rebuilds with ownerColumnTypes, which has no protobuf or row_id columns. If the old
        // table had them, their values go away with the dropped old table.
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.renameTable(TR_COOKIE, "tr_cookie_old_v6"));
        s.add(SqlStatements.createTable(TR_COOKIE, ownerColumnTypes(), null));
        s.add(SqlStatements.copyTable("tr_cookie_old_v6", TR_COOKIE, ownerColumnNames()));
        s.add(SqlStatements.dropTable("tr_cookie_old_v6"));
        return s;
    }

    /**
     * Builds the statements that add the tethering columns.
     */
    static ArrayList<String> tetheringColumns() {
        final ArrayList<String> s = new ArrayList<>();
        // fillFromCursor reads tethering_enabled as true only when it holds 1, and reads a NULL
        // tethering_timeout as 120.
        s.add(SqlStatements.addColumn(TR_COOKIE, "tethering_enabled", TR_INTEGER4));
        s.add(SqlStatements.addColumn(TR_COOKIE, "tethering_timeout", TR_INTEGER4));
        return s;
    }

    /**
     * Builds the statements that recreate the cookie table with the protobuf and row id columns and copy the old rows.
     */
    static ArrayList<String> migrationStatementsV7() {
        final ArrayList<String> s = new ArrayList<>();
        s.add(SqlStatements.renameTable(TR_COOKIE, "tr_cookie_old_v7"));
        // protobufColumnTypes lacks the tethering columns. If this list runs after
        // tetheringColumns, the rebuilt table has no tethering columns and their values are not
        // copied, so the tethering columns have to be added after it.
        s.add(SqlStatements.createTable(TR_COOKIE, protobufColumnTypes(), null));
        s.add(SqlStatements.copyTable("tr_cookie_old_v7", TR_COOKIE, protobufColumnNames()));
        s.add(SqlStatements.dropTable("tr_cookie_old_v7"));
        return s;
    }

    // region Other Properties

    public final Integer getNumber() {
        return number;
    }

    /** The cookie number as a key. */
    public final Long getKey() {
        // Widens number to Long; a null number gives a null key rather than zero.
        return (number != null) ? Long.valueOf(number) : null;
    }

    public final Integer getType() {
        return type;
    }

    public final byte[] getData() {
        return data;
    }

    public final Long getSerialNumber() {
        return serialNumber;
    }

    public final Long getSystemCode() {
        return systemCode;
    }

    public final Long getAccessStart() {
        return accessStart;
    }

    public final Long getAccessEnd() {
        return accessEnd;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final String getDeviceDesc() {
        return deviceDesc;
    }

    public final String getAccessCategory() {
        return accessCategory;
    }

    public final String getAccessCategoryDesc() {
        return accessCategoryDesc;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final Long getPermissionId() {
        return permissionId;
    }

    public final String getPermissionName() {
        return permissionName;
    }

    public final String getPermissionDesc() {
        return permissionDesc;
    }

    public final String getCardCategoryName() {
        return cardCategoryName;
    }

    public final String getCardCategoryDesc() {
        return cardCategoryDesc;
    }

    public final String getSetId() {
        return setId;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public Boolean getSystemWide() {
        return systemWide;
    }

    public final Integer getProtobufType() {
        return protobufType;
    }

    public final Integer getProtobufAuthType() {
        return protobufAuthType;
    }

    @Override
    public String toString() {
        try {
            // The %d conversions print null for a null argument, but Integer.toHexString(type) and
            // formatSystemCode(systemCode) unbox their arguments, so a null type or system code
            // throws. Example: type 52 prints as type=34 and system code 18 as sys=0012.
            return String.format(Locale.US, "rowId=%d, num=%d, type=%s, serial=%d, sys=%s, data=%s",
                    rowId, number, Integer.toHexString(type), serialNumber, formatSystemCode(systemCode),
                    DataUtils.bytesToString(data));
        } catch (Exception e) {
            // Any exception while formatting, such as the unboxing failure above, falls back to
            // the default Object string instead of failing the caller.
            return super.toString();
        }
    }

    public final void setNumber(Integer number) {
        this.number = number;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    public final void setSerialNumber(Long serial) {
        serialNumber = serial;
    }

    public final void setSystemCode(Long systemCode) {
        this.systemCode = systemCode;
    }

    public final void setAccessStart(Long accessStart) {
        this.accessStart = accessStart;
    }

    public final void setAccessEnd(Long accessEnd) {
        this.accessEnd = accessEnd;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public final void setAccessCategory(String accessCategory) {
        this.accessCategory = accessCategory;
    }

    public final void setAccessCategoryDesc(String accessCategoryDesc) {
        this.accessCategoryDesc = accessCategoryDesc;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public final void setPermissionId(Long permissionId) {
        this.permissionId = permissionId;
    }

    public final void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public final void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public final void setCardCategoryName(String cardCategoryName) {
        this.cardCategoryName = cardCategoryName;
    }

    public final void setCardCategoryDesc(String cardCategoryDesc) {
        this.cardCategoryDesc = cardCategoryDesc;
    }

    /**
     * Sets the credential set identifier.
     *
     * @param setId The new value.
     */
    public final void setSetId(String setId) {
        this.setId = setId;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setSystemWide(Boolean systemWide) {
        this.systemWide = systemWide;
    }

    public final void setProtobufType(Integer protobufType) {
        this.protobufType = protobufType;
    }

    public final void setProtobufAuthType(Integer protobufAuthType) {
        this.protobufAuthType = protobufAuthType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    // endregion

    // region DbRecord Implementation

    @Override
    public final String getTableName() {
        return TR_COOKIE;
    }

    @Override
    public final String[] getColumnNames() {
        // Parallel to getColumnTypes: both arrays have 27 entries, and index i of one describes
        // the same column as index i of the other. A column added here must be added at the same
        // place there.
        return new String[]{
                "number", "type", "data", "serial_number", "system_code", "access_start", "access_end",
                "device_name", "device_desc", "access_category", "access_category_desc", "owner_name",
                "permission_id", "permission_name", "permission_desc", "card_category_name",
                "card_category_desc", "set_id", "latitude", "longitude", "owner_id", "system_wide",
                "protobuf_type", "protobuf_auth_type", "row_id", "tethering_enabled", "tethering_timeout"
        };
    }

    @Override
    public final String[] getColumnTypes() {
        // row_id sits at index 24 in both arrays and is the only column declared as a primary key.
        return new String[]{
                TR_INTEGER4, TR_INTEGER4, TR_BLOB, TR_INTEGER4, TR_INTEGER4, TR_INTEGER8, TR_INTEGER8,
                "TEXT", "TEXT", "TEXT", "TEXT", "TEXT",
                TR_INTEGER4, "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "REAL", "REAL",
                TR_INTEGER8, TR_INTEGER4, TR_INTEGER4, TR_INTEGER4,
                "INTEGER PRIMARY KEY AUTOINCREMENT", TR_INTEGER4, TR_INTEGER4
        };
    }

    @Override
    public final String getSelection() {
        // Rows are addressed only by row_id, whose value comes from getSelectionArgs.
        return String.format("%s = ?", "row_id");
    }

    @Override
    public final String[] getSelectionArgs() {
        // String.valueOf on a null rowId yields the text null, which is what a record never read
        // from a cursor sends as its argument.
        return new String[]{String.valueOf(getRowId())};
    }

    @Override
    public final String getWhereClause() {
        return null;
    }

    @Override
    public final ContentValues toContentValues() {
        // Writes all 27 columns, including row_id. It passes the boxed tethering fields rather
        // than the getters, so the defaults isTetheringEnabled and getTetheringTimeout apply are
        // not what gets written.
        final ContentValues cookie = new ContentValues();
        ContentValuesHelper.putString(cookie, "number", getNumber());
        ContentValuesHelper.putString(cookie, "type", getType());
        ContentValuesHelper.putString(cookie, "data", getData());
        ContentValuesHelper.putString(cookie, "serial_number", getSerialNumber());
        ContentValuesHelper.putString(cookie, "system_code", getSystemCode());
        ContentValuesHelper.putString(cookie, "access_start", getAccessStart());
        ContentValuesHelper.putString(cookie, "access_end", getAccessEnd());
        ContentValuesHelper.putString(cookie, "device_name", getDeviceName());
        ContentValuesHelper.putString(cookie, "device_desc", getDeviceDesc());
        ContentValuesHelper.putString(cookie, "access_category", getAccessCategory());
        ContentValuesHelper.putString(cookie, "access_category_desc", getAccessCategoryDesc());
        ContentValuesHelper.putString(cookie, "owner_name", getOwnerName());
        ContentValuesHelper.putString(cookie, "permission_id", getPermissionId());
        ContentValuesHelper.putString(cookie, "permission_name", getPermissionName());
        ContentValuesHelper.putString(cookie, "permission_desc", getPermissionDesc());
        ContentValuesHelper.putString(cookie, "card_category_name", getCardCategoryName());
        ContentValuesHelper.putString(cookie, "card_category_desc", getCardCategoryDesc());
        ContentValuesHelper.putString(cookie, "set_id", getSetId());
        ContentValuesHelper.putString(cookie, "latitude", getLatitude());
        ContentValuesHelper.putString(cookie, "longitude", getLongitude());
        ContentValuesHelper.putString(cookie, "owner_id", getOwnerId());
        ContentValuesHelper.putString(cookie, "system_wide", getSystemWide());
        ContentValuesHelper.putString(cookie, "protobuf_type", getProtobufType());
        ContentValuesHelper.putString(cookie, "protobuf_auth_type", getProtobufAuthType());
        ContentValuesHelper.putString(cookie, "row_id", getRowId());
        ContentValuesHelper.putString(cookie, "tethering_enabled", tetheringEnabled);
        ContentValuesHelper.putString(cookie, "tethering_timeout", tetheringTimeout);
        return cookie;
    }

    @Override
    public final void fillFromCursor(Cursor cursor) {
        // Columns read with getInt or getLong do not separate SQL NULL from a number. Only type,
        // latitude, longitude and the two protobuf columns go through the null-aware helpers and
        // can come back null; tethering_timeout is null-aware but falls back to 120.
        setNumber(cursor.getInt(cursor.getColumnIndex("number")));
        setType(readInteger(cursor, "type"));
        setData(cursor.getBlob(cursor.getColumnIndex("data")));
        setSerialNumber(cursor.getLong(cursor.getColumnIndex("serial_number")));
        setSystemCode(cursor.getLong(cursor.getColumnIndex("system_code")));
        setAccessStart(cursor.getLong(cursor.getColumnIndex("access_start")));
        setAccessEnd(cursor.getLong(cursor.getColumnIndex("access_end")));
        setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
        setDeviceDesc(cursor.getString(cursor.getColumnIndex("device_desc")));
        setAccessCategory(cursor.getString(cursor.getColumnIndex("access_category")));
        setAccessCategoryDesc(cursor.getString(cursor.getColumnIndex("access_category_desc")));
        setOwnerName(cursor.getString(cursor.getColumnIndex("owner_name")));
        setPermissionId(cursor.getLong(cursor.getColumnIndex("permission_id")));
        setPermissionName(cursor.getString(cursor.getColumnIndex("permission_name")));
        setPermissionDesc(cursor.getString(cursor.getColumnIndex("permission_desc")));
        setCardCategoryName(cursor.getString(cursor.getColumnIndex("card_category_name")));
        setCardCategoryDesc(cursor.getString(cursor.getColumnIndex("card_category_desc")));
        setSetId(cursor.getString(cursor.getColumnIndex("set_id")));
        setLatitude(readDouble(cursor, "latitude"));
        setLongitude(readDouble(cursor, "longitude"));
        setOwnerId(cursor.getLong(cursor.getColumnIndex("owner_id")));
        // Only a stored 1 gives true and any other value gives false, so systemWide is never null
        // after this call.
        setSystemWide(cursor.getInt(cursor.getColumnIndex("system_wide")) == 1);
        setProtobufType(readInteger(cursor, "protobuf_type"));
        setProtobufAuthType(readInteger(cursor, "protobuf_auth_type"));
        // Assigned directly because there is no setter; this is the value getSelectionArgs later
        // uses.
        rowId = cursor.getInt(cursor.getColumnIndex("row_id"));
        // Same rule as system_wide: only 1 counts as enabled.
        tetheringEnabled = (cursor.getInt(cursor.getColumnIndex("tethering_enabled")) == 1);
        // A NULL tethering_timeout becomes 120, the same default getTetheringTimeout uses for a
        // null field.
        tetheringTimeout = readIntOrDefault(cursor, "tethering_timeout", DEFAULT_TETHERING_TIMEOUT);
    }

    // endregion

    /**
     * Reads a nullable integer column.
     *
     * @param cursor The cursor to read.
     * @param name   The name of the column.
     * @return The integer value, or {@code null}.
     */
    private Integer readInteger(Cursor cursor, String name) {
        // Checks isNull before reading because getInt alone cannot report a NULL column.
        if (cursor.isNull(cursor.getColumnIndex(name))) {
            return null;
        }
        return cursor.getInt(cursor.getColumnIndex(name));
    }

    /**
     * Reads a nullable double column.
     *
     * @param cursor The cursor to read.
     * @param name   The name of the column.
     * @return The double value, or {@code null}.
     */
    private Double readDouble(Cursor cursor, String name) {
        // Same null check as readInteger, for the REAL columns.
        if (cursor.isNull(cursor.getColumnIndex(name))) {
            return null;
        }
        return cursor.getDouble(cursor.getColumnIndex(name));
    }

    /**
     * Reads an integer from a cursor, returning a default value if the column value is null.
     *
     * @param cursor       The cursor to read.
     * @param name         The name of the column.
     * @param defaultValue The default value.
     * @return The integer value or default value.
     */
    private int readIntOrDefault(Cursor cursor, String name, int defaultValue) {
        // Returns a primitive, so the caller's boxed field is never left null; a NULL column gives
        // defaultValue.
        if (cursor.isNull(cursor.getColumnIndex(name))) {
            return defaultValue;
        }
        return cursor.getInt(cursor.getColumnIndex(name));
    }

    /**
     * Unlike fillFromJsonReader, nothing is reset first, and the tethering values, metadata,
     * protobuf type and rowId are not touched here, so they keep whatever the object already held.
     */
    @Override
    public final void fillFromJson(JSONObject json) {
        // storeData runs first, and this method sets no protobuf type, so the parser it picks
        // depends on the protobufType the object already held. With none set, number, type,
        // serial, system code and access times come from the byte layout.
        storeData(JsonUtils.getBytes(json, "Data"));
        setDeviceName(JsonUtils.getString(json, "DeviceName"));
        setDeviceDesc(JsonUtils.getString(json, "DeviceNameDescription"));
        setAccessCategory(JsonUtils.getString(json, "AccessCategoryName"));
        setAccessCategoryDesc(JsonUtils.getString(json, "AccessCategoryDescription"));
        setOwnerName(JsonUtils.getString(json, "DeviceOwnerName"));
        setPermissionId(JsonUtils.getLong(json, "PermissionId"));
        setPermissionName(JsonUtils.getString(json, "PermissionName"));
        setPermissionDesc(JsonUtils.getString(json, "PermissionDescription"));
        setCardCategoryName(JsonUtils.getString(json, "CardCategoryName"));
        setCardCategoryDesc(JsonUtils.getString(json, "CardCategoryDescription"));
        setSetId(JsonUtils.getString(json, "SetID"));
        // The explicit null default keeps missing coordinates null.
        setLatitude(JsonUtils.getDouble(json, "GPSLatitude", null));
        setLongitude(JsonUtils.getDouble(json, "GPSLongitude", null));
        setOwnerId(JsonUtils.getLong(json, "OwnerID"));
        setSystemWide(JsonUtils.getBoolean(json, "IsSystemWideAccess"));
    }

    @Override
    public final void fillFromJsonReader(JsonReader reader) {
        try {
            // Clearing first means keys missing from the JSON leave their fields null instead of
            // keeping earlier values, while rowId survives. A null reader leaves the record reset.
            resetFields();
            if (reader == null) {
                return;
            }
            reader.beginObject();
            while (reader.hasNext()) {
                // Keys are matched exactly, including case; for a duplicate key the last
                // occurrence wins, because each one calls the setter again.
                switch (reader.nextName()) {
                    // Both key names carry the blob as Base64 without line breaks. It is only
                    // stored here, so number, type, serial, system code and access times stay null
                    // until storeData is called.
                    case "Data":
                    case "CredentialData":
                        String value = reader.nextString();
                        if (value != null) {
                            setData(Base64.decode(value, Base64.NO_WRAP));
                        }
                        break;
                    case "DeviceName":
                        setDeviceName(reader.nextString());
                        break;
                    case "DeviceNameDescription":
                        setDeviceDesc(reader.nextString());
                        break;
                    case "AccessCategoryName":
                        setAccessCategory(reader.nextString());
                        break;
                    case "AccessCategoryDescription":
                        setAccessCategoryDesc(reader.nextString());
                        break;
                    case "DeviceOwnerName":
                        setOwnerName(reader.nextString());
                        break;
                    case "PermissionId":
                        setPermissionId(reader.nextLong());
                        break;
                    case "PermissionName":
                        setPermissionName(reader.nextString());
                        break;
                    case "PermissionDescription":
                        setPermissionDesc(reader.nextString());
                        break;
                    case "CardCategoryName":
                        setCardCategoryName(reader.nextString());
                        break;
                    case "CardCategoryDescription":
                        setCardCategoryDesc(reader.nextString());
                        break;
                    case "SetID":
                        setSetId(reader.nextString());
                        break;
                    case "GPSLatitude":
                        // JsonReader.nextDouble also parses a number given as a JSON string.
                        setLatitude(reader.nextDouble());
                        break;
                    case "GPSLongitude":
                        setLongitude(reader.nextDouble());
                        break;
                    // The value must be a JSON object of scalar values, and readMetaData replaces
                    // the whole map with it.
                    case "MetaData":
                        readMetaData(reader);
                        break;
                    // Sets the type that later makes storeData take the protobuf branch, whether
                    // it appears before or after the Data key.
                    case "CredentialType":
                        setProtobufType(reader.nextInt());
                        break;
                    case "OwnerID":
                        setOwnerId(reader.nextLong());
                        break;
                    case "IsSystemWideAccess":
                        setSystemWide(reader.nextBoolean());
                        break;
                    case "TetheringEnabled":
                        tetheringEnabled = reader.nextBoolean();
                        break;
                    case "TetheringTimeOut":
                        tetheringTimeout = reader.nextInt();
                        break;
                    // The value of an unknown key is skipped, nested objects included, so the
                    // reader stays positioned on the next name.
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        } catch (Exception e) {
            Logger.logError(AuthCookieRecord.class, "fillFromJsonReader", e);
        }
    }

    /**
     * Reads metadata values from a JSON reader.
     *
     * @param reader The JSON reader.
     */
    private void readMetaData(JsonReader reader) {
        // A null reader leaves the current map unchanged.
        if (reader == null) {
            return;
        }
        try {
            // The map is cleared before reading, so a failure part-way leaves only the entries
            // read so far; a repeated name keeps its last value.
            metaData.clear();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // nextString accepts strings and numbers but throws on a boolean, object or array
                // value, which ends the loop through the catch below.
                String value = reader.nextString();
                metaData.put(name, value);
            }
            reader.endObject();
        } catch (Exception e) {
            Logger.logError(AuthCookieRecord.class, "parseMetaData", e);
        }
    }

    /**
     * Stores the credential blob and fills the fields parsed from it.
     */
    public final void storeData(byte[] value) {
        // With a protobuf type set, an already stored blob wins and value is used only when data
        // is null; the stored blob is then parsed. Without a protobuf type, value replaces data
        // and is parsed with the byte layout, and a null value changes nothing.
        if (hasProtobufType()) {
            if (data == null) {
                data = value;
            }
            parseProtobufData();
        } else {
            parseCredentialData(value);
        }
    }

    public boolean hasProtobufType() {
        return protobufType != null;
    }

    private void resetFields() {
        number = null;
        type = null;
        data = null;
        serialNumber = null;
        systemCode = null;
        accessStart = null;
        accessEnd = null;
        deviceName = null;
        deviceDesc = null;
        accessCategory = null;
        accessCategoryDesc = null;
        ownerName = null;
        permissionId = null;
        permissionName = null;
        permissionDesc = null;
        cardCategoryName = null;
        cardCategoryDesc = null;
        setId = null;
        latitude = null;
        longitude = null;
        protobufType = null;
        protobufAuthType = null;
        ownerId = null;
        systemWide = null;
        tetheringEnabled = null;
        tetheringTimeout = null;
        metaData.clear();
    }

    /**
     * Gets the row identifier.
     *
     * @return The identifier.
     */
    public final Integer getRowId() {
        return rowId;
    }

    /**
     * Checks for protobuf authorization type 53, or credential type 52 when no protobuf type is set.
     *
     * @return true if the type matches; otherwise false.
     */
    public boolean hasSingleLockAuthorization() {
        // When a protobuf type is set, only protobufAuthType counts and the legacy type is
        // ignored, even if it matches.
        if (hasProtobufType()) {
            return protobufAuthType != null && protobufAuthType == NextGenCredential.AuthorizationType.SingleLock_VALUE;
        } else {
            // Type 52 is also one of the legacy types parseSerialNumber reads a serial for, and
            // the one whose time window comes from TimeRecord.
            return type != null && type == 52;
        }
    }

    /**
     * Checks for protobuf authorization type 54, or credential type 51 when no protobuf type is set.
     *
     * @return true if the type matches; otherwise false.
     */
    public boolean hasSystemwideAuthorization() {
        if (hasProtobufType()) {
            return protobufAuthType != null && protobufAuthType == NextGenCredential.AuthorizationType.Systemwide_VALUE;
        } else {
            // Type 51 is one of the legacy types parseSystemCode reads a system code for.
            return type != null && type == 51;
        }
    }

    /**
     * Replaces the metadata values with the given records.
     *
     * @param values The value collection.
     */
    protected final void setMetaDataEntries(ArrayList<CookieMetaDataRecord> values) {
        metaData.clear();
        for (CookieMetaDataRecord e : values) {
            metaData.put(e.getKey(), e.getValue());
        }
    }

    /**
     * Gets the meta data value dictionary.
     *
     * @return The dictionary.
     */
    public final HashMap<String, String> getMetaData() {
        return metaData;
    }

    /**
     * Reads the value that indicates whether tethering is enabled.
     *
     * @return true indicates the credential allows tethering; otherwise false.
     */
    public boolean isTetheringEnabled() {
        return tetheringEnabled != null && tetheringEnabled;
    }

    public int getTetheringTimeout() {
        return tetheringTimeout != null ? tetheringTimeout : DEFAULT_TETHERING_TIMEOUT;
    }

    /**
     * Parses the current data blob to populate protobuf-specific properties.
     */
    private void parseProtobufData() {
        // Needs both the type and the blob; an unknown type number parses nothing and leaves the
        // fields as they were.
        if (protobufType == null || data == null) {
            return;
        }
        try {
            final int type = protobufType;
            // Type 2 applies the credential's time zone offset to both expiry times; the
            // authorization types below apply none.
            if (type == 2) {
                NextGenCredential.KeyConfigurationCredential keyConfigCredential = NextGenCredential.KeyConfigurationCredential.parseFrom(getData());
                if (keyConfigCredential != null) {
                    // Minutes are widened to long before scaling to milliseconds. Example: an
                    // offset of 120 minutes gives 7,200,000 ms, which is subtracted from each
                    // expiry time.
                    long timezoneOffset = (long) keyConfigCredential.getTimezoneOffsetInMinutesFromGMT() * 60000;
                    if (keyConfigCredential.hasExpirationStartTime()) {
                        setAccessStart(CredentialParser.toMillis(keyConfigCredential.getExpirationStartTime()) - timezoneOffset);
                    }
                    if (keyConfigCredential.hasExpirationEndTime()) {
                        setAccessEnd(CredentialParser.toMillis(keyConfigCredential.getExpirationEndTime()) - timezoneOffset);
                    }
                }
            } else if (type == 1) {
                NextGenCredential.KeyIdentityCredential identityCredential = NextGenCredential.KeyIdentityCredential.parseFrom(getData());
                if (identityCredential != null) {
                    // Identity credentials carry both values, so both serial and system code are
                    // overwritten.
                    setSerialNumber(ByteUtils.toUnsignedLong(identityCredential.getSerialNumber()));
                    setSystemCode(ByteUtils.toUnsignedLong(identityCredential.getSystemCode()));
                }
            } else if (type == 4) {
                NextGenCredential.KeyAuthorizationCredential authCredential = NextGenCredential.KeyAuthorizationCredential.parseFrom(getData());
                applyAuthorizationCredential(authCredential);
            } else if (type == 5) {
                // The signed form is unwrapped, and only its inner credential is applied, exactly
                // as for type 4.
                NextGenCredential.KeyAuthorizationCredentialWithSignature authCredentialWithSignature = NextGenCredential.KeyAuthorizationCredentialWithSignature.parseFrom(getData());
                if (authCredentialWithSignature != null) {
                    NextGenCredential.KeyAuthorizationCredential authCredential = authCredentialWithSignature.getCredential();
                    applyAuthorizationCredential(authCredential);
                }
            } else if (type == 6) {
                NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential publicKeyCredential = NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential.parseFrom(getData());
                applyPublicKeyUpdate(publicKeyCredential);
            } else if (type == 7) {
                // Same unwrapping as type 5: only the inner public key update is applied, exactly
                // as for type 6.
                NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature pkUpdateSignedCredential = NextGenCredential.KeyEnvironmentPublicKeyUpdateCredentialWithSignature.parseFrom(getData());
                if (pkUpdateSignedCredential != null) {
                    NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential publicKeyCredential = pkUpdateSignedCredential.getCredential();
                    applyPublicKeyUpdate(publicKeyCredential);
                }
            }
        } catch (Exception e) {
            // A parse failure is logged and swallowed; fields set before the failure keep their
            // new values.
            Logger.logError(AuthCookieRecord.class, "fillProtobufData", e);
        }
    }

    /**
     * The single device value is a system code for system-wide authorizations and a serial number
     * for every other type, and systemWide records which it was. Expiry times are applied even
     * when the auth type is null.
     */
    private void applyAuthorizationCredential(NextGenCredential.KeyAuthorizationCredential keyAuthCredential) {
        if (keyAuthCredential != null) {
            final NextGenCredential.AuthorizationType authType = keyAuthCredential.getAuthType();
            if (authType != null) {
                setProtobufAuthType(authType.getNumber());
                final long serialOrSystemCode = ByteUtils.toUnsignedLong(keyAuthCredential.getDeviceSystemCodeOrSerialNumber());
                if (authType == NextGenCredential.AuthorizationType.Systemwide) {
                    setSystemCode(serialOrSystemCode);
                    setSystemWide(true);
                } else {
                    setSerialNumber(serialOrSystemCode);
                    setSystemWide(false);
                }
            }
            applyExpiration(keyAuthCredential.getExpirationStartTime(), keyAuthCredential.getExpirationEndTime());
        }
    }

    /**
     * Only the serial number is taken; access times and system code are left as they were.
     */
    private void applyPublicKeyUpdate(NextGenCredential.KeyEnvironmentPublicKeyUpdateCredential pkUpdateCredential) {
        if (pkUpdateCredential != null) {
            setSerialNumber(ByteUtils.toUnsignedLong(pkUpdateCredential.getSerialNumber()));
        }
    }

    /**
     * Each bound is set only when present, so a missing bound keeps its earlier value; no time
     * zone offset is applied.
     */
    private void applyExpiration(NextGenCredential.DeviceDateTime expirationStartTime, NextGenCredential.DeviceDateTime expirationEndTime) {
        if (expirationStartTime != null) {
            setAccessStart(CredentialParser.toMillis(expirationStartTime));
        }
        if (expirationEndTime != null) {
            setAccessEnd(CredentialParser.toMillis(expirationEndTime));
        }
    }

    /**
     * Reads a fixed byte layout: number from offset 0, type from offset 2, then serial and system
     * code at offsets that depend on the type. A null blob leaves every field unchanged.
     */
    private void parseCredentialData(byte[] bytes) {
        if (bytes == null) {
            return;
        }
        final int number = parseNumber(bytes);
        final int type = parseType(bytes);
        final long serial = parseSerialNumber(bytes);
        final long systemCode = parseSystemCode(bytes);
        setNumber(number);
        setType(type);
        setSerialNumber(serial);
        setSystemCode(systemCode);
        setData(bytes);
        // Access times are cleared first, so only types 52 and 1, handled below, end up with a
        // time window.
        setAccessStart(null);
        setAccessEnd(null);
        final long madStart = TimeFormat.toEpochMillis(2000, 1, 1, 0, 0, 0);
        // time values in the blob count 15-minute slots from 2000-01-01
        if (type == 52) {
            TimeRecord record = new TimeRecord();
            record.parse(bytes);
            // The offset counts the same units as the slots. Example: startSlot 96 and offset 4
            // give madStart + 86,400,000 − 3,600,000, one day after the base minus one hour.
            final long timezoneOffset = record.offset * 900000L;
            if (record.hasStart) {
                setAccessStart(madStart + (record.startSlot * 900000L) - timezoneOffset);
            }
            // For type 52 the end time is always set, while the start depends on hasStart.
            setAccessEnd(madStart + (record.endSlot * 900000L) - timezoneOffset);
        } else if (type == 1) {
            // Type 1 keeps the offset, start and end at fixed offsets 25, 26 and 29 and always
            // sets both times; the long multiplier keeps each slot product in long arithmetic.
            final long timezoneOffset = ByteUtils.readFieldLong(bytes, 25) * 900000L;
            final int startSlot = ByteUtils.readUnsigned(1, bytes, 26);
            final int endSlot = ByteUtils.readUnsigned(1, bytes, 29);
            setAccessStart(madStart + (startSlot * 900000L) - timezoneOffset);
            setAccessEnd(madStart + (endSlot * 900000L) - timezoneOffset);
        }
    }

    // region Static Methods

    /**
     * Parses the serial number from the credential blob.
     *
     * @param data The credential blob.
     * @return The serial number.
     */
    public static long parseSerialNumber(byte[] data) {
        // Only types 0, 48, 52 and 6 carry a serial, read at offset 4; every other type yields 0.
        long serial = 0;
        final int type = parseType(data);
        if (type == 0 || type == 48 || type == 52 || type == 6) {
            serial = ByteUtils.readLong(1, data, 4);
        }
        return serial;
    }

    /**
     * Gets the credential number from the blob.
     *
     * @param data The credential blob.
     * @return The credential number.
     */
    public static int parseNumber(byte[] data) {
        // The number is read from the start of the blob.
        return ByteUtils.readInt(1, data, 0);
    }

    /**
     * Gets the credential type from the blob.
     *
     * @param data The credential blob.
     * @return The credential type.
     */
    public static int parseType(byte[] data) {
        // The type is read from byte index 2; the serial and system code parsers both branch on
        // it.
        return ByteUtils.readByte(data, 2);
    }

    /**
     * Formats the system code as upper-case hex, padded to at least four digits. For example,
     * 2729 (dec) would become 0AA9 (hex).
     *
     * @param systemCode The system code.
     * @return The formatted value as a string.
     */
    public static String formatSystemCode(long systemCode) {
        // Longer hex values are kept whole rather than cut to four digits, and a negative value
        // prints as 16 digits because Long.toHexString treats it as unsigned.
        return DataUtils.padLeft(Long.toHexString(systemCode), '0', 4).toUpperCase();
    }

    /**
     * Parses the system code from a credential blob.
     *
     * @param data The credential blob.
     * @return The system code.
     */
    public static long parseSystemCode(byte[] data) {
        // Type 0 carries both fields, serial at offset 4 and system code at offset 8. Types 5, 49
        // and 51 put the system code at offset 4, where the serial types keep their serial, and
        // any other type yields 0.
        long systemCode = 0;
        final int type = parseType(data);
        if (type == 0) {
            systemCode = ByteUtils.readLong(1, data, 8);
        } else if (type == 5 || type == 49 || type == 51) {
            systemCode = ByteUtils.readLong(1, data, 4);
        }
        return systemCode;
    }

    // endregion
}
