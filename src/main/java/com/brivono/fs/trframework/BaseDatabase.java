/*
 * Wraps one process-wide SQLCipher database. initDatabase builds an instance of the given subclass
 * and opens it with a passphrase through a helper. Only on success does it publish the instance,
 * helper and context in static fields; failed opens and dropDatabase clear them again. Subclasses
 * supply the schema through SchemaDefinition and reuse the synchronized helpers here to query,
 * insert, update, delete and log rows, mostly driven by DbRecord objects that name their own
 * table, columns and selection. Most helpers catch their own exceptions, pass them to the onError
 * hook and return a fallback such as an empty list, null, -1 or a caller default.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Abstract, and it implements none of SchemaDefinition's methods, so each concrete subclass
 * supplies them and must have a no-argument constructor that Class.newInstance can call.
 */
abstract class BaseDatabase implements SchemaDefinition {
    /**
     * The single instance of the database.  Instantiated by initDatabase()
     */
    protected static BaseDatabase instance;

    /**
     * Helper that produced the open connection; it is assigned and cleared together with instance
     * and appContext.
     */
    protected static SQLiteOpenHelper openHelper;

    /**
     * Context from the last successful open, returned by getContext; null after dropDatabase or
     * after an open that threw.
     */
    protected static Context appContext;

    /**
     * The open database connection.
     */
    protected SQLiteDatabase database;

    /**
     * Protected so that only subclasses construct it; tryOpenDatabase and dropDatabase reach the
     * subclass constructor by reflection.
     */
    protected BaseDatabase() {
        super();
    }

    /**
     * Call to initialize the shared database.  If the first attempt fails a second attempt
     * is made with the helper flag set.
     *
     * @param passphrase The database passphrase.
     * @return A TRError if the password was incorrect or any other database problem; else null.
     */
    public static TRError initDatabase(Context context, Class<? extends BaseDatabase> clazz,
                                       String passphrase) {
        // The first attempt passes false as the helper's readWriteMode flag, and only an error
        // leads to a retry with true. The caller sees the second result, so a first failure
        // followed by a success still returns null.
        TRError error = tryOpenDatabase(context, clazz, passphrase, false);
        if (error != null) {
            error = tryOpenDatabase(context, clazz, passphrase, true);
        }
        return error;
    }

    /**
     * Safely close the shared database, if one is open.
     */
    private static void closeSharedDatabase() {
        try {
            // The static is read once into a local so that the null check and the close act on the
            // same object. A static method has no instance whose onError could run, so failures go
            // straight to Logger.
            BaseDatabase db = instance;
            if (db != null) {
                db.closeDatabase(db.database);
            }
        } catch (Exception e) {
            Logger.error(BaseDatabase.class, "safeCloseSharedDatabase", e);
        }
    }

    /**
     * Run a SQL statement and collect the first column of every row as a long.
     */
    public synchronized ArrayList<Long> listSingleLongColumn(String sql, String[] sqlArgs) {
        // Rows are read until the cursor is exhausted. An empty result or an error gives an empty
        // list, never null, and a failure part way keeps the values already read.
        ArrayList<Long> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = this.getDatabase();
            // The hook receives the raw SQL text before it runs; bound arguments are not part of
            // it.
            onStatement(sql);

            cursor = db.rawQuery(sql, sqlArgs);
            while (cursor.moveToNext()) {
                results.add(Long.valueOf(cursor.getLong(0)));
            }
        } catch (Exception e) {
            onError("listSingleLongColumn", e);
        } finally {
            // The cursor is still null here if getDatabase or rawQuery threw, which closeCursor
            // tolerates.
            closeCursor(cursor);
        }
        return results;
    }

    protected Context getContext() {
        return appContext;
    }

    public SQLiteDatabase getDatabase() {
        return this.database;
    }

    /**
     * Returns the same field as getDatabase. The write helpers call this one and the read helpers
     * the other, with no difference in behavior.
     */
    public SQLiteDatabase getOpenDatabase() {
        return this.database;
    }

    public synchronized void resetDatabase() {
        try {
            // Empties every table the subclass lists in getTables by deleting its rows, leaving
            // the tables in place. truncateTable catches its own errors, so one failing table does
            // not stop the loop.
            final Vector<DbRecord> allTables = this.getTables();
            final int numTables = allTables.size();
            for (int i = 0; i < numTables; ++i) {
                DbRecord dbRecord = allTables.elementAt(i);
                this.truncateTable(dbRecord.getTableName());
            }
        } catch (Exception e) {
            onError("resetDatabase", e);
        }
    }

    /**
     * Insert the object if no row matches its selection, otherwise update the matching row.
     * Returns the object as read back from the database.
     */
    public synchronized <T extends DbRecord> T saveRecord(Class<T> clazz, T record) {
        // Both the existence check and the update use the record's own selection, for example "id
        // = ?" with its id. If that selection matches several rows, the update changes all of
        // them, but only the first is returned.
        final String selection = record.getSelection();
        final String[] selectionArgs = record.getSelectionArgs();
        // A null from queryRecord, including one caused by a query error, sends the record down
        // the insert path.
        if (queryRecord(clazz, selection, selectionArgs, null) == null) {
            return insertRecord(clazz, record);
        }
        updateRow(record.getTableName(), record.toContentValues(), selection, selectionArgs);
        return queryRecord(clazz, selection, selectionArgs, null);
    }

    /**
     * Whether ending commits or rolls back depends on the caller having reached
     * setTransactionSuccessful. db is null when no connection was open; in that case no
     * transaction was begun and nothing is ended.
     */
    protected void endTransactionSafely(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.endTransaction();
            } catch (Exception e) {
                onError("safeEndTransaction", e);
            }
        }
    }

    private static TRError tryOpenDatabase(Context context, Class<? extends BaseDatabase> clazz,
                                           String passphrase, boolean readWriteMode) {
        TRError retVal = null;
        try {
            // The native SQLCipher libraries must be loaded before any database can be opened.
            SQLiteDatabase.loadLibs(context);

            // A fresh subclass instance is made for each attempt; it becomes the shared instance
            // only if the open below returns a connection.
            BaseDatabase db = clazz.newInstance();
            SQLiteOpenHelper helper = new DatabaseHelper(context, db, readWriteMode);
            // A wrong key or any other open problem surfaces here, either as an exception or as a
            // null result.
            SQLiteDatabase testDb = helper.getWritableDatabase(passphrase);

            //a null database means the open failed
            if (testDb != null) {
                // The three statics and the instance's connection are published together, and only
                // after a successful open.
                appContext = context;
                instance = db;
                openHelper = helper;
                db.database = testDb;
            } else {
                // In this branch the statics keep whatever values an earlier successful open left.
                retVal = new TRError(TRFrameworkError.TRFrameworkErrorInitFailureIncorrectPassword,
                        null, null, null, null);
            }
        } catch (Exception e) {
            //Any failure to open is reported as an incorrect password
            appContext = null;
            // An exception clears all three statics, so getContext and the shared instance are
            // unusable until a later open succeeds.
            instance = null;
            openHelper = null;

            retVal = new TRError(TRFrameworkError.TRFrameworkErrorInitFailureIncorrectPassword,
                    null, null, e, null);
        }

        return retVal;
    }

    /**
     * Close a database which was opened.
     *
     * @param db the database to close
     */
    protected void closeDatabase(SQLiteDatabase db) {
        try {
            if (db != null) {
                // A null connection is skipped; close errors go to onError instead of propagating.
                db.close();
            }
        } catch (Exception e) {
            onError("closeDatabase", e);
        }
    }

    protected void truncateTable(String tableName) {
        try {
            // A delete with no where clause removes every row but keeps the table and its schema.
            this.getOpenDatabase().delete(tableName, null, null);
        } catch (Exception e) {
            onError("truncateTable", e);
        }
    }

    /**
     * Call to drop the database.  This will attempt to close the database if it is open
     * and then delete the database file.
     */
    public static TRError dropDatabase(Context context, Class<? extends BaseDatabase> clazz) {
        closeSharedDatabase();

        try {
            //The instance of the database which we will use to pull the database name
            // from is not relevant.  We just need to know the name of the database file.
            BaseDatabase dbInstance = clazz.newInstance();
            String databaseName = dbInstance.getDatabaseName();
            // The boolean result is not checked, so the method still returns null when no file by
            // that name existed.
            context.deleteDatabase(databaseName);
        } catch (Exception e) {
            return new TRError(TRFrameworkError.TRFrameworkErrorUndefined, null, null, e, null);
        } finally {
            //Invalidate the database
            appContext = null;
            instance = null;
            openHelper = null;
        }

        return null;
    }

    /**
     * Delete a previously saved object from the database, matched by its selection.
     */
    public synchronized <T extends DbRecord> void deleteRecord(Class<T> ignoredClass, T objectToDel) {
        // The class argument is not used. Every row matching the object's selection is removed,
        // not just one.
        final String selection = objectToDel.getSelection();
        final String[] selectionArgs = objectToDel.getSelectionArgs();
        this.deleteRows(objectToDel.getTableName(), selection, selectionArgs);
    }

    /**
     * Deletes all rows in the table which match the selection and selectionArgs
     */
    protected synchronized void deleteRows(final String tableName, final String selection,
                                           final String[] selectionArgs) {
        SQLiteDatabase db = null;
        try {
            db = this.getOpenDatabase();
            // The delete runs inside its own transaction.
            db.beginTransaction();

            db.delete(tableName, selection, selectionArgs);

            // This is reached only if the delete did not throw. endTransactionSafely then commits;
            // otherwise it rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            onError("delete", e);
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Log the content of a specific table.
     */
    public void logTableWithTag(String tableName, String tag) {
        // Passing null columns and selection logs every row together with its rowid.
        this.logTable(tableName, null, null, null, tag);
    }

    /**
     * Log the results of a database query which are defined by a Cursor.
     */
    public void logQueryResults(Cursor cursor) {
        try {
            // Rewinding to before the first row makes the whole result get logged, whatever
            // position earlier reads such as getCount left the cursor in.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                int columnCount = cursor.getColumnCount();
                // A LinkedHashMap keeps the logged text in the query's column order.
                HashMap<String, String> entry = new LinkedHashMap<>();

                for (int i = 0; i < columnCount; ++i) {
                    final String columnName = cursor.getColumnName(i);
                    final Object value = CursorReader.readValue(cursor, i, null);
                    final String valueStr;
                    // A null cell is shown as "<null>" and a byte array in hex; any other value
                    // uses its toString.
                    if (value == null) {
                        valueStr = "<null>";
                    } else if (value instanceof byte[]) {
                        valueStr = DataUtils.bytesToHex((byte[]) value);
                    } else {
                        valueStr = value.toString();
                    }
                    entry.put(columnName, valueStr);
                }

                Logger.debug(BaseDatabase.class, "logQueryResults", entry.toString());
            }
        } catch (Exception e) {
            onError("logQueryResults", e);
        }
    }

    public synchronized <T extends DbRecord> ArrayList<T> queryRecords(Class<T> clazz, String selection,
                                                                       String[] selectionArgs, String sortOrder, String limit) {
        // One throwaway instance supplies the table name and column list, then a new instance is
        // filled by fillFromCursor for each row. limit is SQLite LIMIT text such as "1", or null
        // for no limit. A failure returns the rows read before it.
        ArrayList<T> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = this.getDatabase();

            T exemplarObj = clazz.newInstance();
            String tableName = exemplarObj.getTableName();

            cursor = db.query(tableName, exemplarObj.getColumnNames(), selection,
                    selectionArgs, null, null, sortOrder, limit);

            while (cursor.moveToNext()) {
                T obj = clazz.newInstance();
                obj.fillFromCursor(cursor);
                records.add(obj);
            }
        } catch (Exception e) {
            onError("queryMultipleObjects", e);
        } finally {
            closeCursor(cursor);
        }
        return records;
    }

    public <T extends DbRecord> T queryRecord(Class<T> clazz, String selection, String[] selectionArgs, String orderBy) {
        synchronized (this) {
            // The limit "1" yields at most one row, and orderBy decides which row wins when
            // several match. Taking the same monitor again inside queryRecords is allowed because
            // Java locks are reentrant.
            ArrayList<T> ret = queryRecords(clazz, selection, selectionArgs, orderBy, "1");
            if (ret != null && ret.size() == 1) {
                return ret.get(0);
            }
            return null;
        }
    }

    /**
     * Use this method to run a generic SQL statement which returns a single string cell.
     */
    public synchronized String querySingleString(String sql, String[] sqlArgs, String defaultVal) {
        Cursor cursor = null;
        // Only the first column of the first row is read. An empty result keeps the caller's
        // default, and so does an error.
        String result = defaultVal;
        try {
            final SQLiteDatabase db = this.getDatabase();
            onStatement(sql);

            cursor = db.rawQuery(sql, sqlArgs);
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            onError("querySingleStringCell", e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Same as querySingleString, but it runs against the connection the caller passes instead of
     * the shared one.
     */
    public synchronized String querySingleStringOn(SQLiteDatabase db, String sql, String[] sqlArgs, String defaultVal) {
        Cursor cursor = null;
        String result = defaultVal;
        try {
            onStatement(sql);

            cursor = db.rawQuery(sql, sqlArgs);
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            onError("querySingleStringCell", e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Use this method to run a generic SQL statement which returns a single int cell.
     */
    public synchronized int querySingleInt(String sql, int defaultVal) {
        // No bind arguments are accepted, so any values must already be written into the SQL text.
        int result = defaultVal;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = this.getDatabase();
            onStatement(sql);

            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            }
        } catch (Exception e) {
            onError("querySingleIntCell", e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public synchronized Long querySingleLongOpt(String sql, String[] sqlArgs, Long defaultVal) {
        Long result = defaultVal;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = this.getDatabase();
            onStatement(sql);

            cursor = db.rawQuery(sql, sqlArgs);
            // The isNull check keeps the default for a NULL cell. For example, SELECT MAX(x) on an
            // empty table returns one NULL row, so the caller's default comes back rather than 0.
            if (cursor.moveToFirst() && (!cursor.isNull(0))) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            onError("querySingleLongOptCell", e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public synchronized byte[] querySingleBlob(String sql, byte[] defaultVal) {
        byte[] result = defaultVal;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = this.getDatabase();
            onStatement(sql);

            // Like querySingleInt, this takes no bind arguments, and an empty result or an error
            // returns defaultVal.
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                result = cursor.getBlob(0);
            }
        } catch (Exception e) {
            onError("querySingleBlobCell", e);
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * Insert the record and read it back by its new row id.
     */
    public synchronized <T extends DbRecord> T insertRecord(Class<T> clazz, T record) {
        // The row is read back by the id insertRow returned. When the insert fails, that id is -1
        // and the lookup searches for ROWID -1.
        long rowId = insertRow(record.getTableName(), record.toContentValues());
        return queryRecord(clazz, "ROWID = ?", new String[]{String.valueOf(rowId)}, null);
    }

    /**
     * Perform a bulk-insert operation on a group of objects.
     */
    public synchronized <T extends DbRecord> void bulkInsert(Class<T> ignoredClass, ArrayList<T> objects) {
        SQLiteDatabase db = null;
        try {
            db = this.getOpenDatabase();
            // All rows go in under one transaction, and each object chooses its own table, so one
            // batch may span tables. The class argument is not used.
            db.beginTransaction();

            for (DbRecord obj : objects) {
                db.insert(obj.getTableName(), null, obj.toContentValues());
            }

            // An exception from any insert skips this line, and endTransactionSafely then rolls
            // back the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            onError("bulkInsert", e);
        } finally {
            endTransactionSafely(db);
        }
    }

    protected void closeCursor(Cursor cursor) {
        try {
            // Close the cursor if it exists.
            if (cursor != null) {
                // The isClosed check keeps a cursor that was already closed from being closed a
                // second time.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            onError("closeCursor", e);
        }
    }

    /**
     * Return the number of rows in the specified table
     */
    protected synchronized int countRecords(String tableName, String constraintWhereClause) {
        // No arguments are bound here, so the clause must not contain ? placeholders.
        return countRecords(tableName, constraintWhereClause, null);
    }

    /**
     * Return the number of rows in the specified table
     */
    protected synchronized int countRecords(String tableName, String constraintWhereClause, String[] whereArgs) {
        int count = 0;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = this.getDatabase();
            // For example, ("orders", "status = ?", {"open"}) builds "SELECT COUNT(*) FROM orders
            // WHERE status = ?". A null or empty clause adds no WHERE. The table name is pasted
            // in, and only the clause's placeholders are bound.
            String sql = "SELECT COUNT(*) FROM " + tableName;
            if (constraintWhereClause != null && constraintWhereClause.length() > 0) {
                sql += " WHERE " + constraintWhereClause;
            }

            onStatement(sql);

            cursor = db.rawQuery(sql, whereArgs);

            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            onError("countRecordsInTable", e);
        } finally {
            closeCursor(cursor);
        }
        // Returns 0 on an error as well as for an empty table.
        return count;
    }

    protected synchronized long insertRow(final String tableName, final ContentValues values) {
        // -1 is the fallback when getOpenDatabase throws before any insert runs.
        long newRowId = -1;
        try {
            final SQLiteDatabase db = this.getOpenDatabase();
            newRowId = insertRowOn(db, tableName, values);
        } catch (Exception e) {
            onError("insertRow", e);
        }
        return newRowId;
    }

    protected synchronized long insertRowOn(SQLiteDatabase db, final String tableName, final ContentValues values) {
        long newRowId = -1;
        try {
            newRowId = db.insert(tableName, null, values);
            // insert reports failure by returning -1 rather than throwing, so that case is logged
            // here separately.
            if (newRowId == -1) {
                Logger.error(getClass(), "insertRow",
                        "DB insert returned -1, this indicates an error!");
            }
        } catch (Exception e) {
            onError("insertRow", e);
        }
        return newRowId;
    }

    protected synchronized void updateRow(String tableName, ContentValues values, String whereClause,
                                          String[] whereArgs) {
        try {
            final SQLiteDatabase db = this.getOpenDatabase();
            // Every row matching the where clause is updated; the count of affected rows is not
            // returned.
            db.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            onError("updateRow", e);
        }
    }

    protected void execSql(String sql) {
        try {
            final SQLiteDatabase db = this.getOpenDatabase();
            // This is for statements that return no rows, such as schema changes; errors go to
            // onError.
            db.execSQL(sql);
        } catch (Exception e) {
            onError("execSql", e);
        }
    }

    protected void execSql(String sql, String[] bindArgs) {
        try {
            final SQLiteDatabase db = this.getOpenDatabase();
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            onError("execSql", e);
        }
    }

    /**
     * Returns SQLite's "offset,count" LIMIT text. Offset -1 and limit 10 give "10"; offset 20 and
     * limit 10 give "20,10"; offset -1 and limit 0 give "", meaning no limit. Any offset other
     * than -1, including 0, is always followed by the limit, so offset 0 with limit 0 gives "0,0".
     */
    protected String buildLimitClause(long offset, long limit) {
        StringBuilder limitArgsBuilder = new StringBuilder();
        if (offset != -1) {
            limitArgsBuilder.append(offset);
        }

        if (limitArgsBuilder.length() > 0) {
            limitArgsBuilder.append(",");
            limitArgsBuilder.append(limit);
        } else if (limit > 0) {
            limitArgsBuilder.append(limit);
        }

        return limitArgsBuilder.toString();
    }

    /**
     * Log all records in a specific table.
     */
    public synchronized void logTable(String tableName, String[] columns, String selection,
                                      String[] selectionArgs, String tag) {
        Cursor cursor = null;

        try {
            SQLiteDatabase database = this.getDatabase();

            if (columns == null) {
                // With no column list, rowid is requested alongside all columns, because "*" does
                // not include it.
                columns = new String[]{"rowid", "*"};
            }

            cursor = database.query(tableName, columns, selection, selectionArgs,
                    null, null, null, null);

            Logger.debug(BaseDatabase.class, "logTable", " ********** BEGIN LOG TABLE " + "(" + tableName + ") ********** " + DataUtils.nullSafe(tag));
            Logger.debug(BaseDatabase.class, "logTable", "columns: " + DataUtils.joinStrings(columns, ",") +
                    ", where" + selection + ", whereArgs: " + DataUtils.joinStrings(selectionArgs, ","));

            // getCount moves the cursor, and logQueryResults rewinds it before reading.
            Logger.debug(BaseDatabase.class, "logTable", "There are " + cursor.getCount() + " records in " + tableName);
            logQueryResults(cursor);

            Logger.debug(BaseDatabase.class, "logTable", " ********** END LOG TABLE " + "(" + tableName + ") ********** " + DataUtils.nullSafe(tag));
        } catch (Exception e) {
            onError("logTable", e);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Called with the SQL text before the raw queries and counts. The default does nothing;
     * subclasses may override it.
     */
    protected void onStatement(String sql) {

    }

    /**
     * Every catch block in the instance methods reports here, passing a tag and the exception. The
     * default body is empty, so callers see only the fallback return values.
     */
    protected void onError(String tag, Exception e) {

    }

}
