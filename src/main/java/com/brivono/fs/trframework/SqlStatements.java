/*
 * Builds SQLite schema statements as plain strings that each end in a semicolon. Names and types
 * are joined in unquoted and unescaped, so each must already be valid SQL text. recreateTable
 * chains renameTable, createTable, copyTable and dropTable into a migration that keeps existing
 * rows.
 */
package com.brivono.fs.trframework;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds the SQL text of the schema statements.
 */
final class SqlStatements {

    private SqlStatements() {
    }

    /**
     * Names and types are read in pairs by index, so columnTypes needs at least as many entries as
     * columnNames. For example, table t with names {id, v}, types {TEXT, ""} and no constraints
     * gives "CREATE TABLE t (id TEXT, v );".
     */
    static String createTable(String tableName, String[] columnNames, String[] columnTypes, String constraints) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(tableName).append(" (");
        for (int i = 0; i < columnNames.length; i++) {
            sql.append((i > 0) ? ", " : "").append(columnNames[i]).append(' ').append(columnTypes[i]);
        }
        // Table constraints follow the last column after a comma.
        if (constraints != null) {
            sql.append(", ").append(constraints);
        }
        return sql.append(");").toString();
    }

    /**
     * keySet and values of one unchanged map iterate in the same order, so each name stays paired
     * with its type; that order also sets the column order.
     */
    static String createTable(String tableName, Map<String, String> columnTypes, String constraints) {
        return createTable(tableName, columnNames(columnTypes), columnDefinitions(columnTypes), constraints);
    }

    static String createTable(DbRecord record) {
        return createTable(record.getTableName(), record.getColumnNames(), record.getColumnTypes(), null);
    }

    /** Adds the statements that rebuild the record's table with its current columns, keeping the rows. */
    static void recreateTable(ArrayList<String> lines, DbRecord record) {
        // The four statements must run in this order: move the old table aside, create the new one
        // from the record's columns, copy rows by those column names, then drop the old table.
        String tableName = record.getTableName();
        String oldName = tableName + "_old";
        lines.add(renameTable(tableName, oldName));
        lines.add(createTable(record));
        // Only the columns the record lists now are copied, so each must already exist in the old
        // table; columns found only in the old table are lost.
        lines.add(copyTable(oldName, tableName, record.getColumnNames()));
        lines.add(dropTable(oldName));
    }

    static String addColumn(String tableName, String columnName, String columnType) {
        return "ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType + ";";
    }

    static String renameTable(String oldName, String newName) {
        return "ALTER TABLE " + oldName + " RENAME TO " + newName + ";";
    }

    static String copyTable(String fromTable, String toTable, String[] columnNames) {
        String columns = DataUtils.joinStrings(columnNames, ", ");
        return "INSERT INTO " + toTable + " (" + columns + ") SELECT " + columns + " FROM " + fromTable + ";";
    }

    static String dropTable(String tableName) {
        // IF EXISTS here, and IF NOT EXISTS in createIndex, let these statements run again without
        // error.
        return "DROP TABLE IF EXISTS " + tableName + ";";
    }

    static String createIndex(String tableName, String indexName, String columnName) {
        return "CREATE INDEX IF NOT EXISTS " + indexName + " ON " + tableName + " (" + columnName + ");";
    }

    static String dropIndex(String indexName) {
        return "DROP INDEX IF EXISTS " + indexName + ";";
    }

    static String[] columnNames(Map<String, String> columnTypes) {
        return columnTypes.keySet().toArray(new String[0]);
    }

    static String[] columnDefinitions(Map<String, String> columnTypes) {
        return columnTypes.values().toArray(new String[0]);
    }
}
