/*
 * Holds one firmware set and maps it between JSON, a tr_firmware_set row and ContentValues.
 * fromUri reads a side-loaded JSON file through the content resolver and fills the set with
 * fillFromJson. It then marks the set as side-loaded, records the file's location in desc, and
 * makes sure a guid exists, copying it onto every image. Rows are matched by guid through
 * getWhereClause and getSelectionArgs, so the guid must be set before any lookup or update.
 * createStatements adds the guid column to an existing table, while dropStatements rebuilds the
 * table without it.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A firmware set (table tr_firmware_set) with its images. Server sets and side-loaded set files share
 * one JSON form: FirmwareSet_ID, Name, Version, Product, Guid, Images[] (FirmwareImage's form).
 * The product column holds "_" + the product code, as getFirmwareSets looks it up.
 */
class FirmwareSet implements DbRecord, JsonParcelable {
    private static final String TABLE = "tr_firmware_set";

    private Long firmwareSetId;
    private Long ownerId;
    private String name;
    private String version;
    /**
     * Starts as the server source. fromUri and fillFromCursor overwrite it, but fillFromJson
     * leaves it untouched.
     */
    private String source = TRFirmwareSet.SOURCE_SERVER;
    private String product;
    private String desc;
    private String guid;
    /**
     * Starts empty, and fillFromJson replaces it with a list that is never null. setImages,
     * however, stores whatever it is given.
     */
    private ArrayList<FirmwareImage> images = new ArrayList<>();

    /**
     * Returns null when the stream can't be read, the text isn't a JSON object, or any step
     * throws; the error is logged in the last case.
     */
    static FirmwareSet fromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 or 0. A null stream leaves the text
            // empty, which parse rejects, so the method returns null.
            for (int n; (in != null) && ((n = in.read(buffer)) > 0); ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = JsonUtils.parse(out.toString("UTF-8"));
            if (json == null) {
                return null;
            }
            FirmwareSet set = new FirmwareSet();
            set.fillFromJson(json);
            // Set after fillFromJson, because that method never touches source and the default
            // would otherwise say server.
            set.source = TRFirmwareSet.SOURCE_SIDELOAD;
            set.desc = FileUtil.getFilePath(context, uri);
            // A file without a Guid gets a fresh random one, so the row still has a key for
            // getSelectionArgs.
            if (set.guid == null) {
                set.guid = DataUtils.randomUuid();
            }
            // Each image is stamped with the set's guid, including a freshly generated one, so the
            // images point at this set.
            for (FirmwareImage image : set.images) {
                image.firmwareSetGuid = set.guid;
            }
            return set;
        } catch (Exception e) {
            Logger.logException(FirmwareSet.class, "fromUri", e);
            return null;
        }
    }

    @Override
    public void fillFromJson(JSONObject json) {
        // Absent or null keys leave the fields null. A missing Images array gives an empty list,
        // and array entries that aren't objects are skipped.
        firmwareSetId = JsonUtils.getLong(json, "FirmwareSet_ID");
        name = JsonUtils.getString(json, "Name");
        version = JsonUtils.getString(json, "Version");
        product = JsonUtils.getString(json, "Product");
        guid = JsonUtils.getString(json, "Guid");
        images = JsonUtils.parseList(FirmwareImage.class, JsonUtils.toObjectList(JsonUtils.getJsonArray(json, "Images")));
    }

    static ArrayList<String> createStatements() {
        ArrayList<String> lines = new ArrayList<>();
        // Adds only the guid column. The remaining columns are expected to exist already, matching
        // columnTypes(false).
        lines.add(SqlStatements.addColumn(TABLE, "guid", "TEXT"));
        return lines;
    }

    static ArrayList<String> dropStatements() {
        ArrayList<String> lines = new ArrayList<>();
        // Uses the seven columns without guid, so the rebuilt table and the copy both leave guid
        // out and its values are lost.
        Map<String, String> columns = columnTypes(false);
        // The order matters. The rename frees the name for the new table, the copy runs while the
        // old table still exists, and the drop comes last.
        lines.add(SqlStatements.renameTable(TABLE, TABLE + "_old"));
        lines.add(SqlStatements.createTable(TABLE, columns, null));
        lines.add(SqlStatements.copyTable(TABLE + "_old", TABLE, SqlStatements.columnNames(columns)));
        lines.add(SqlStatements.dropTable(TABLE + "_old"));
        return lines;
    }

    /**
     * A LinkedHashMap keeps insertion order, so the column names, definitions and copy list all
     * come out in the same order.
     */
    private static Map<String, String> columnTypes(boolean withGuid) {
        Map<String, String> columns = new LinkedHashMap<>();
        columns.put("firmware_set_id", "INTEGER(8)");
        columns.put("owner_id", "INTEGER(8)");
        columns.put("name", "TEXT");
        columns.put("version", "TEXT");
        columns.put("source", "TEXT");
        columns.put("product", "TEXT");
        columns.put("desc", "TEXT");
        if (withGuid) {
            columns.put("guid", "TEXT");
        }
        return columns;
    }

    String getName() {
        return name;
    }

    String getVersion() {
        return version;
    }

    String getSource() {
        return source;
    }

    String getProduct() {
        return product;
    }

    String getGuid() {
        return guid;
    }

    /**
     * Returns the same value as getGuid.
     */
    String getFirmwareSetGuid() {
        return guid;
    }

    String getDesc() {
        return desc;
    }

    Long getFirmwareSetId() {
        return firmwareSetId;
    }

    ArrayList<FirmwareImage> getImages() {
        return images;
    }

    void setImages(ArrayList<FirmwareImage> images) {
        this.images = images;
    }

    void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Stores the code with a leading underscore, for example "A12" becomes "_A12".
     */
    void setProductCode(String productCode) {
        this.product = "_" + productCode;
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public String[] getColumnNames() {
        // Includes guid, giving eight columns, unlike the table rebuilt by dropStatements.
        return SqlStatements.columnNames(columnTypes(true));
    }

    @Override
    public String[] getColumnTypes() {
        return SqlStatements.columnDefinitions(columnTypes(true));
    }

    @Override
    public String getWhereClause() {
        return "guid = ?";
    }

    @Override
    public String getSelection() {
        return getWhereClause();
    }

    @Override
    public String[] getSelectionArgs() {
        // A null guid is passed as a null argument.
        return new String[]{guid};
    }

    @Override
    public void fillFromCursor(Cursor c) {
        // Reads all eight columns. The images are not stored in this row and keep whatever value
        // they had.
        firmwareSetId = CursorReader.getLong(c, "firmware_set_id");
        ownerId = CursorReader.getLong(c, "owner_id");
        name = CursorReader.getString(c, "name");
        version = CursorReader.getString(c, "version");
        source = CursorReader.getString(c, "source");
        product = CursorReader.getString(c, "product");
        desc = CursorReader.getString(c, "desc");
        guid = CursorReader.getString(c, "guid");
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Writes the set's own eight fields only; the images are not part of this row.
        ContentValuesHelper.putLong(values, "firmware_set_id", firmwareSetId);
        ContentValuesHelper.putLong(values, "owner_id", ownerId);
        ContentValuesHelper.putString(values, "name", name);
        ContentValuesHelper.putString(values, "version", version);
        ContentValuesHelper.putString(values, "source", source);
        ContentValuesHelper.putString(values, "product", product);
        ContentValuesHelper.putString(values, "desc", desc);
        ContentValuesHelper.putString(values, "guid", guid);
        return values;
    }
}
