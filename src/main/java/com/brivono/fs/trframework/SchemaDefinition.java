/*
 * Declares what a database subclass supplies: its file name, version, table list, and create,
 * upgrade and open callbacks.
 */
package com.brivono.fs.trframework;

import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;

interface SchemaDefinition {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    int getVersion();

    Vector<DbRecord> getTables();

    String getDatabaseName();

    void onOpen(SQLiteDatabase db);

}
