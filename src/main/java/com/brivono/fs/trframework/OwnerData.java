/*
 * Holds one owner row of table tr_owner_data and converts it between database rows, ContentValues
 * and JSON. Logo and image bytes are saved through BinaryFileStore rather than in the table.
 * fillFromJson sets the id first, because the logo key and each image's owner id come from it.
 * toJsonObject reports an update date for the logo and for each image only when a file exists
 * under its key. Static methods return ordered SQL lists for migrations: two rebuild the table
 * through a renamed copy, and two add columns in place.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class OwnerData implements DbRecord, JsonParcelable {
    private Long id;
    private String name;
    private String systemCode;
    private String address;
    private String webUrl;
    private String email;
    private String phone;
    /**
     * Filled by fillFromJson and read by toJsonObject; it is not stored in the table.
     */
    ArrayList<ImageRecord> images;
    /**
     * Written to last_logo_update and, when a logo file exists, sent as the logo's update date.
     */
    private long lastLogoUpdate;
    private Boolean inventoryOwner;
    /**
     * Like inventoryOwner, this is stored as INTEGER(1), 1 for true and 0 for false.
     */
    private Boolean meteringRequired;

    /**
     * Adds the two flag columns to the existing table in place, without copying any data.
     */
    static ArrayList<String> inventoryMigration() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_owner_data",
                "is_inventory_owner", "INTEGER(1)"));

        sql.add(SqlStatements.addColumn("tr_owner_data",
                "metering_required", "INTEGER(1)"));

        return sql;
    }

    /**
     * Schema for the table rebuilt by migrateToV2: eight columns, with no web_url or flag columns.
     * As a HashMap, it carries no column order.
     */
    private static Map<String, String> columnTypes() {
        Map<String, String> columnTypes = new HashMap<>();
        columnTypes.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columnTypes.put("name", "TEXT");
        columnTypes.put("system_code", "TEXT");
        columnTypes.put("address", "TEXT");
        columnTypes.put("email", "TEXT");
        columnTypes.put("phone", "TEXT");
        columnTypes.put("last_logo_update", "INTEGER(8)");
        columnTypes.put("logo_path", "TEXT");
        return columnTypes;
    }

    /**
     * The same eight names as columnTypes' keys; they are passed to copyTable when migrateToV2
     * moves the data.
     */
    private static String[] columnNames() {
        return new String[]{
                "id",
                "name",
                "system_code",
                "address",
                "email",
                "phone",
                "last_logo_update",
                "logo_path",
        };
    }

    static ArrayList<String> migrateToV2() {
        ArrayList<String> sql = new ArrayList<>();

        final String tempTableName = "tr_owner_data_old_v2";
        // Order matters. The rename frees the name tr_owner_data for the new table, and the copy
        // must run before the old table is dropped.
        sql.add(SqlStatements.renameTable("tr_owner_data", tempTableName));

        /// Create new table with altered columns
        sql.add(SqlStatements.createTable("tr_owner_data", columnTypes(), null));

        //Migrate the data from the old table to the new one
        sql.add(SqlStatements.copyTable(tempTableName, "tr_owner_data", columnNames()));

        //Drop the old table
        sql.add(SqlStatements.dropTable(tempTableName));

        return sql;
    }


    @Override
    public ContentValues toContentValues() {
        // logo_path is not written, so an update leaves it unchanged and an insert leaves it at
        // the column default. The id is included, so an insert uses the object's own id.
        ContentValues dbVal = new ContentValues();
        ContentValuesHelper.putString(dbVal, "id", this.getId());
        ContentValuesHelper.putString(dbVal, "name", this.getName());
        ContentValuesHelper.putString(dbVal, "system_code", this.getSystemCode());
        ContentValuesHelper.putString(dbVal, "address", this.getAddress());
        ContentValuesHelper.putString(dbVal, "web_url", this.getWebUrl());
        ContentValuesHelper.putString(dbVal, "email", this.getEmail());
        ContentValuesHelper.putString(dbVal, "phone", this.getPhone());
        ContentValuesHelper.putString(dbVal, "last_logo_update", Long.valueOf(this.getLastLogoUpdate()));
        // Flags become 1 or 0, the encoding that fillFromCursor reads back with == 1.
        ContentValuesHelper.putString(dbVal, "is_inventory_owner", Integer.valueOf(this.getInventoryOwner() ? 1 : 0));
        ContentValuesHelper.putString(dbVal, "metering_required", Integer.valueOf(this.getMeteringRequired() ? 1 : 0));

        return dbVal;
    }

    /**
     * Adds web_url in place, without rebuilding the table.
     */
    static ArrayList<String> webUrlMigration() {
        ArrayList<String> sql = new ArrayList<>();

        sql.add(SqlStatements.addColumn("tr_owner_data",
                "web_url", "TEXT"));
        return sql;
    }

    @Override
    public String[] getColumnNames() {
        // Index-aligned with getColumnTypes, eleven entries each. queryRecords requests exactly
        // these columns, so the table must already have all eleven.
        return new String[]{
                "id",
                "name",
                "system_code",
                "address",
                "email",
                "phone",
                "last_logo_update",
                "logo_path",
                "web_url",
                "is_inventory_owner",
                "metering_required"
        };
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{
                "INTEGER PRIMARY KEY AUTOINCREMENT",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "INTEGER(8)",
                "TEXT",
                "TEXT",
                "INTEGER(1)",
                "INTEGER(1)"
        };
    }

    @Override
    public final String getSelection() {
        // Paired with getSelectionArgs; for example, id 7 selects with "id = ?" and {"7"}.
        return String.format("%s = ?", "id");
    }

    @Override
    public final String[] getSelectionArgs() {
        return new String[]{String.valueOf(getId())};
    }

    @Override
    public final String getWhereClause() {
        // BaseDatabase's record helpers match rows through getSelection, not this method.
        return null;
    }

    @Override
    public final String getTableName() {
        return "tr_owner_data";
    }

    String getWebUrl() {
        return this.webUrl;
    }

    void setWebUrl(String value) {
        this.webUrl = value;
    }

    /**
     * Builds on columnTypes, adding web_url to make nine columns, for migrateToV3.
     */
    private static Map<String, String> columnTypesWithWebUrl() {
        Map<String, String> columnTypes = columnTypes();
        columnTypes.put("web_url", "TEXT");
        return columnTypes;
    }

    /**
     * The nine column names that migrateToV3 copies from the renamed table.
     */
    private static String[] columnNamesWithWebUrl() {
        return new String[]{
                "id",
                "name",
                "system_code",
                "address",
                "email",
                "phone",
                "last_logo_update",
                "logo_path",
                "web_url"
        };
    }

    static ArrayList<String> migrateToV3() {
        ArrayList<String> sql = new ArrayList<>();

        final String tempTableName = "tr_owner_data_old_v3";

        // Same rename, create, copy and drop sequence as migrateToV2, with web_url added to the
        // new table.
        sql.add(SqlStatements.renameTable("tr_owner_data", tempTableName));

        /// Create new table with additional columns
        sql.add(SqlStatements.createTable("tr_owner_data", columnTypesWithWebUrl(), null));

        //Migrate the data from the old table to the new one
        sql.add(SqlStatements.copyTable(tempTableName, "tr_owner_data", columnNamesWithWebUrl()));

        //Drop the old table
        sql.add(SqlStatements.dropTable(tempTableName));

        return sql;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    String getLogoKey() {
        // Locale.US keeps the digits ASCII; for example, id 42 gives "OwnerLogo_42".
        return String.format(Locale.US, "OwnerLogo_%d", id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    String getSystemCode() {
        return systemCode;
    }

    void setSystemCode(String systemCode) {
        this.systemCode = systemCode;
    }

    String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }


    long getLastLogoUpdate() {
        return lastLogoUpdate;
    }

    void setLastLogoUpdate(long lastLogoUpdate) {
        this.lastLogoUpdate = lastLogoUpdate;
    }

    String getEmail() {
        return email;
    }

    void setEmail(String email) {
        this.email = email;
    }

    String getPhone() {
        return phone;
    }

    void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getInventoryOwner() {
        return inventoryOwner;
    }

    public void setInventoryOwner(Boolean inventoryOwner) {
        this.inventoryOwner = inventoryOwner;
    }

    public Boolean getMeteringRequired() {
        return meteringRequired;
    }

    public void setMeteringRequired(Boolean meteringRequired) {
        this.meteringRequired = meteringRequired;
    }

    @Override
    public void fillFromCursor(Cursor c) {
        // Columns are found by name, so their order in the query does not matter. logo_path is not
        // read.
        setId(c.getLong(c.getColumnIndex("id")));
        setName(c.getString(c.getColumnIndex("name")));
        setSystemCode(c.getString(c.getColumnIndex("system_code")));

        setAddress(c.getString(c.getColumnIndex("address")));

        setWebUrl(c.getString(c.getColumnIndex("web_url")));

        setEmail(c.getString(c.getColumnIndex("email")));
        setPhone(c.getString(c.getColumnIndex("phone")));
        setLastLogoUpdate(c.getLong(c.getColumnIndex("last_logo_update")));

        // Only a stored 1 becomes true; any other value becomes false.
        setInventoryOwner(c.getInt(c.getColumnIndex("is_inventory_owner")) == 1);
        setMeteringRequired(c.getInt(c.getColumnIndex("metering_required")) == 1);
    }

    @Override
    public String toString() {
        try {
            // Any formatting failure falls back to Object.toString.
            return String.format(Locale.US, "id: %d, name: %s, systemCode: %s, phone: %s, address: %s, webUrl: %s, inventoryOwner: %s, meteringRequired: %s, lastLogoUpdate: %s",
                    this.id, this.name, this.systemCode, this.phone, this.address, this.webUrl, this.inventoryOwner,
                    this.meteringRequired, TimeUtils.formatTimestamp(this.lastLogoUpdate));
        } catch (Exception ignored) {
            return super.toString();
        }
    }


    @Override
    public final JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "ID", this.getId());

        final long logoUpdate;
        // The logo's update date is 0 when no file is stored under the logo key; otherwise it is
        // the saved timestamp.
        if (BinaryFileStore.doesFileExist(getLogoKey())) {
            logoUpdate = this.getLastLogoUpdate();
        } else {
            logoUpdate = 0;
        }

        JSONObject logoObj = new JSONObject();
        JsonUtils.put(logoObj, "BinaryUpdateDate", TimeUtils.toJsonDate(Long.valueOf(logoUpdate)));
        JsonUtils.put(obj, "Logo", logoObj);

        JSONArray imagesArray = new JSONArray();
        if (this.images != null) {
            for (ImageRecord imageRecord : this.images) {
                JSONObject imageObj = new JSONObject();
                JsonUtils.put(imageObj, "Name", imageRecord.name);

                // Each image follows the same rule: its saved time when a file exists under its
                // key, otherwise 0.
                final long imageUpdateTime = BinaryFileStore.doesFileExist(imageRecord.getFileKey()) ? imageRecord.lastUpdate : 0;
                JsonUtils.put(imageObj, "BinaryUpdateDate", TimeUtils.toJsonDate(Long.valueOf(imageUpdateTime)));

                imagesArray.put(imageObj);
            }
        }
        JsonUtils.put(obj, "Images", imagesArray);

        return obj;
    }


    @Override
    public final void fillFromJson(JSONObject obj) {
        // The id is set first, because the logo key and each image's ownerId below are derived
        // from it.
        this.setId(JsonUtils.getLong(obj, "ID"));
        this.setName(JsonUtils.getString(obj, "Name"));
        this.setSystemCode(JsonUtils.getString(obj, "SystemCode"));
        this.setAddress(JsonUtils.getString(obj, "Address"));

        this.setWebUrl(JsonUtils.getString(obj, "WebUrl"));

        this.setEmail(JsonUtils.getString(obj, "Email"));
        this.setPhone(JsonUtils.getString(obj, "Phone"));

        this.setInventoryOwner(JsonUtils.getBoolean(obj, "IsInventoryOwner"));
        this.setMeteringRequired(JsonUtils.getBoolean(obj, "MeteringRequired"));

        //A system code shorter than 8 characters is re-formatted as 8 hex digits
        if (this.systemCode != null && this.systemCode.length() < 8) {
            long systemCodeAdjusted = HexParser.parseLong(this.systemCode, 16, 0L);
            this.systemCode = String.format(Locale.US, "%08X", systemCodeAdjusted);
        }

        //Grab the logo
        JSONObject logoObj = JsonUtils.getJsonObject(obj, "Logo");
        if (logoObj != null) {
            byte[] logoData = JsonUtils.getBytes(logoObj, "BinaryData");
            // The date is taken whenever a Logo object is present, even if it carries no
            // BinaryData to save.
            this.setLastLogoUpdate(JsonUtils.getDate(logoObj, "BinaryUpdateDate"));
            if (logoData != null) {
                BinaryFileStore.saveBinaryFile(this.getLogoKey(), logoData);
            }
        }

        //Grab the images
        JSONArray imagesArray = JsonUtils.getJsonArray(obj, "Images");
        // Replaces any earlier image list with the parsed one.
        ArrayList<ImageRecord> images = JsonUtils.fromJsonArray(ImageRecord.class, imagesArray);
        this.images = images;

        //Save the images
        if (images != null) {
            for (ImageRecord imageRecord : images) {
                // Each image gets this owner's id before its bytes are saved under its file key.
                imageRecord.ownerId = this.getId();
                if (imageRecord.binaryData != null) {
                    BinaryFileStore.saveBinaryFile(imageRecord.getFileKey(), imageRecord.binaryData);
                }
            }
        }
    }


}
