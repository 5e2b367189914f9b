package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The basic interface for a database row object.
 */
interface DbRecord {

    /**
     * Implementations need a no-arg constructor. getSelection together with getSelectionArgs must
     * identify one row for save and delete.
     */
    String getTableName();

    String[] getColumnNames();

    String[] getColumnTypes();

    /**
     * Return a where clause string for this object.
     */
    String getWhereClause();

    /**
     * Return the selection string which will be used in a query
     */
    String getSelection();

    /**
     * Return the selection arguments which are used with the selection string.
     */
    String[] getSelectionArgs();

    /**
     * Fill this object from the current row of a cursor.
     */
    void fillFromCursor(Cursor c);

    /**
     * Return the content values for this object.
     */
    ContentValues toContentValues();

}
