package com.brivono.fs.trframework;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Opens the schema's database: a new database gets one table for each of the schema's tables,
 * an older or newer one is migrated by the schema.
 */
class DatabaseHelper extends SQLiteOpenHelper {
    private final SchemaDefinition schema;

    DatabaseHelper(Context context, SchemaDefinition schema, boolean readWriteMode) {
        super(context, schema.getDatabaseName(), null, schema.getVersion());
        this.schema = schema;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DbRecord table : schema.getTables()) {
            db.execSQL(SqlStatements.createTable(table));
        }
        schema.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        schema.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        schema.onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        schema.onOpen(db);
    }
}
