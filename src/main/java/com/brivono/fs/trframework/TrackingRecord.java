/*
 * Holds one row of the tr_tracking SQLite table and moves it between a DeviceSummary, the database
 * and JSON. populateFrom fills the fields from a summary, toContentValues writes them to a row and
 * fillFromCursor reads them back by column name. buildJson renders the fields as JSON, either with
 * the compact keys packed into a single Notes string or spread across the top level. The
 * additionalNotes field is the shared channel: populateFrom writes a JSON string into it, and
 * getNotesString, getLongFromNotes and appendAdditionalNotes parse it again when JSON is built.
 * The static methods return ordered SQL statement lists that either add columns in place or
 * rebuild the table through rename, create, copy and drop.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A tracking record stored in the tr_tracking table
 */
final class TrackingRecord implements DbRecord, JsonParcelable {

    /**
     * Row key from the AUTOINCREMENT id column. It is the only value getSelectionArgs returns, so
     * selecting this record's row depends on it being set, usually by fillFromCursor.
     */
    private Long id;
    /**
     * Loaded from operation_code, but populateFrom never assigns it. getOperationCodeHex unboxes
     * it, so buildJson requires it to be non-null.
     */
    private Integer operationCode;
    /**
     * Loaded and stored only. buildJson exports it as KeySerial, and populateFrom never changes
     * it.
     */
    private Long keySerial;
    /**
     * Copied from summary.deviceSerial. When that is null or 0, populateFrom replaces it with the
     * serial of summary.device, if that device is present.
     */
    private Long deviceSerial;
    /**
     * Exported through DataUtils.toHexId as SystemCode, and replaced together with deviceSerial in
     * the populateFrom fallback.
     */
    private Long deviceSystemCode;
    /**
     * Taken from the summary, or overwritten with keyTimestamp when populateFrom finds no usable
     * device serial. buildJson exports it as ActivityDate.
     */
    private Long activityTimestamp;
    /**
     * Set to System.currentTimeMillis() in populateFrom, so it records when the record was filled,
     * not when the summary was created.
     */
    private Long keyTimestamp;
    /**
     * Raw battery bytes from the summary. getDeviceBatteryLevel reads them only when there are at
     * least two bytes; otherwise it falls back to beaconMfgData.
     */
    private byte[] deviceBatteryStatus;
    /**
     * The latitude, longitude, accuracy and location time are set only when summary.location is
     * non-null. Otherwise they keep their earlier values.
     */
    private Double latitude;
    private Double longitude;
    private Double locationAccuracy;
    /**
     * Set from Location.getTime(), a millisecond epoch time, and exported through formatTimestamp
     * as GpsDate.
     */
    private Long locationTimestamp;
    /**
     * Loaded from the cursor and exported as OperationReason. Nothing in this class assigns it
     * from a summary.
     */
    private String operationReason;
    /**
     * Exported under the JSON key Opt1, while optField1 goes out as Opt2; the field names and the
     * keys are offset by one.
     */
    private String optField0;
    private String optField1;
    /**
     * Exported as RemoteProgrammingCommandID. It is only ever read from the cursor.
     */
    private Long remoteProgrammingId;
    /**
     * Total duration from summary.stats.actionTimer, exported as OperationTotalDurationMS.
     */
    private Long actionDuration;
    /**
     * Communication time from the summary stats, exported as OperationCommDurationMS.
     */
    private Long keyboxCommDuration;
    /**
     * The only non-private setter among the descriptive text fields, so callers outside
     * populateFrom may set it directly.
     */
    private String keyholderInfo;
    /**
     * The constructor sets this to the Tracking download type; fillFromCursor overwrites it with
     * the stored value.
     */
    private Integer downloadType;
    /**
     * Exported through formatTimestamp as HostEventDate.
     */
    private Long brokerReferenceTime;
    /**
     * Cast from the int connect-retry count in the summary stats.
     */
    private Long connectRetries;
    /**
     * The raw summary.errorCode. A value of 0 sends mapResultCode to toProtocolCode and leaves
     * trErrorCode at 0. It is exported in hex as KeyboxErrorCode.
     */
    private Long keyboxErrorCode;
    /**
     * Reset to 0 on each populateFrom and replaced only when summary.errorCode is nonzero. It is
     * exported in hex as FrameworkErrorCode.
     */
    private Long trErrorCode;
    /**
     * Exported as upper-case hex under both LastCommand and the legacy key lastCmd.
     */
    private Long lastCommandId;
    /**
     * The rx and tx packet counters are cast from int summary stats into Long. They appear only in
     * the legacy JSON keys, not in the top-level buildJson keys.
     */
    private Long rxMissedPacketRequestCount;
    private Long rxTotalPackets;
    private Long txMissedPacketRequestCount;
    private Long txRetryPackets;
    private Long txTotalPackets;
    /**
     * Cast from summary.brokerTimeAdjustment. It is stored and loaded, but buildJson does not
     * export it.
     */
    private Long brokerTimeAdjustment;
    /**
     * Text tag copied from the summary. It appears in the legacy JSON as logTag.
     */
    private String logTag;
    /**
     * Numeric operation code from summary.command.code. describeOperation turns it into a display
     * name for the legacy kbAction key and for getKbActionName.
     */
    private Long kbAction;
    // v3 additions
    private String hostSessionId;
    // v4 additions
    private Long connectDuration;
    /**
     * The user-intent, active and connect durations come from the summary stats.
     * OperationDurationMS carries activeDuration, not actionDuration.
     */
    private Long userIntentDuration;
    private Long activeDuration;
    /**
     * Raw advertisement bytes. They are the second source for the battery level and are exported
     * as a string under the legacy key bcn.
     */
    private byte[] beaconMfgData;
    /**
     * Signal level copied from summary.rssi. It is exported only as the legacy key rssi.
     */
    private Integer deviceRssiLevel;
    /**
     * Holds the toString of summary.sessionIntent.reason and is exported as SessionStartReason.
     */
    private String sessionIntent;
    /**
     * Holds the name of the ConnectionState at intent time, or the text "None" when the state is
     * missing or unknown.
     */
    private String sessionStateOnIntent;
    // v5 additions
    private String additionalNotes;
    // v6 additions
    private Boolean installEvent;
    //v7 additions
    private Integer checksum;
    /**
     * Stored and loaded with the checksum column, but populateFrom never sets it; only
     * setKeySystemCode changes it.
     */
    private Long keySystemCode;
    // v8 additions
    private String correlationId;
    /**
     * Tri-state flag. It is null when the request had no authentication object, and true only when
     * the access code is non-empty. JSON output writes null and false both as 0.
     */
    private Boolean accessCodeUsed;
    /**
     * Reset to an empty string by populateFrom, then set to "pin" for codeType 0 and to "module"
     * for any other code type.
     */
    private String authType;
    // added by addIntentTypeColumns
    private String intentType;

    /**
     * The default download type makes a fresh record a tracking record before any other field is
     * set; fillFromCursor overwrites it.
     */
    TrackingRecord() {
        setDownloadType(DKDownloadType.Tracking.getValue());
    }

    //region Column Methods

    static Map<String, String> getBaseColumnMap() {
        // Builds a new HashMap on each call, so the derived map builders can add their columns
        // without changing any earlier map.
        Map<String, String> columnMap = new HashMap<>();
        // A HashMap keeps no order, so this map only supplies column types to createTable. The
        // copy steps name columns through the separate name arrays.
        columnMap.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columnMap.put("operation_code", "INTEGER(4)");
        columnMap.put("key_serial", "INTEGER(8)");
        columnMap.put("device_serial", "INTEGER(8)");
        columnMap.put("device_system_code", "INTEGER(8)");
        columnMap.put("activity_timestamp", "INTEGER(8)");
        columnMap.put("key_timestamp", "INTEGER(8)");
        columnMap.put("device_battery_status", "BLOB");
        columnMap.put("latitude", "REAL");
        columnMap.put("longitude", "REAL");
        columnMap.put("location_accuracy", "REAL");
        columnMap.put("location_timestamp", "INTEGER(8)");
        columnMap.put("operation_reason", "TEXT");
        columnMap.put("opt_field0", "TEXT");
        columnMap.put("opt_field1", "TEXT");
        columnMap.put("remote_programming_id", "INTEGER(8)");
        columnMap.put("action_duration", "INTEGER(8)");
        columnMap.put("keybox_comm_duration", "INTEGER(8)");
        columnMap.put("keyholder_info", "TEXT");
        columnMap.put("download_type", "INTEGER(4)");
        columnMap.put("broker_reference_time", "INTEGER(8)");
        return columnMap;
    }

    /**
     * Lists exactly the 21 keys of getBaseColumnMap. buildV1Migration copies these columns from
     * the renamed table, so the old table must already contain all of them.
     */
    private static String[] getBaseColumnNames() {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time"
        };
    }

    /**
     * Extends the 21 base columns with 12 connection columns, giving 33. Each later map builder
     * calls the one before it, so the column set grows step by step.
     */
    private static Map<String, String> getConnectionColumnMap() {
        Map<String, String> columnMap = getBaseColumnMap();
        columnMap.put("connect_retries","INTEGER(8)");
        columnMap.put("keybox_error_code","INTEGER(8)");
        columnMap.put("tr_error_code","INTEGER(8)");
        columnMap.put("last_command_id", "INTEGER(8)");
        columnMap.put("rx_missed_packet_request_count", "INTEGER(8)");
        columnMap.put("rx_total_packets", "INTEGER(8)");
        columnMap.put("tx_missed_packet_request_count", "INTEGER(8)");
        columnMap.put("tx_retry_packets", "INTEGER(8)");
        columnMap.put("tx_total_packets", "INTEGER(8)");
        columnMap.put("broker_time_adjustment", "INTEGER(8)");
        columnMap.put("log_tag", "INTEGER(8)");
        columnMap.put("kb_action", "TEXT");
        return columnMap;
    }

    /**
     * The 33 names here match the keys of getConnectionColumnMap. buildV2Migration copies these
     * columns, so the renamed table must already hold the connection columns.
     */
    private static String[] getColumnNamesV2() {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action"
        };
    }

    /**
     * The V2 list plus host_session_id, 34 names in all. buildV3Migration copies exactly these.
     */
    private static String[] getColumnNamesV3() {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id"
        };
    }

    /**
     * The connection map plus the TEXT column host_session_id, 34 entries. It is the column source
     * for buildV3Migration and the base of getSessionColumnMap.
     */
    private static Map<String, String> getHostSessionColumnMap() {
        Map<String, String> columnMap = getConnectionColumnMap();
        columnMap.put("host_session_id", "TEXT");
        return columnMap;
    }

    /**
     * The V3 names plus the seven session columns, 41 in all, matching the keys of
     * getSessionColumnMap.
     */
    private static String[] getColumnNamesV4() {
        return new String[] {
            "id",
            "operation_code",
            "key_serial",
            "device_serial",
            "device_system_code",
            "activity_timestamp",
            "key_timestamp",
            "device_battery_status",
            "latitude",
            "longitude",
            "location_accuracy",
            "location_timestamp",
            "operation_reason",
            "opt_field0",
            "opt_field1",
            "remote_programming_id",
            "action_duration",
            "keybox_comm_duration",
            "keyholder_info",
            "download_type",
            "broker_reference_time",
            "connect_retries",
            "keybox_error_code",
            "tr_error_code",
            "last_command_id",
            "rx_missed_packet_request_count",
            "rx_total_packets",
            "tx_missed_packet_request_count",
            "tx_retry_packets",
            "tx_total_packets",
            "broker_time_adjustment",
            "log_tag",
            "kb_action",
            "host_session_id",
            "connect_duration",
            "user_intent_duration",
            "active_duration",
            "beacon_mfg_data",
            "device_rssi_level",
            "session_intent",
            "session_state_on_intent"
        };
    }

    /**
     * The host-session map plus seven session columns, 41 entries. Among them is a BLOB for beacon
     * data and INTEGER(4) for the signal level.
     */
    private static Map<String, String> getSessionColumnMap() {
        Map<String, String> columnMap = getHostSessionColumnMap();
        columnMap.put("connect_duration","INTEGER(8)");
        columnMap.put("user_intent_duration","INTEGER(8)");
        columnMap.put("active_duration","INTEGER(8)");
        columnMap.put("beacon_mfg_data","BLOB");
        columnMap.put("device_rssi_level","INTEGER(4)");
        columnMap.put("session_intent", "TEXT");
        columnMap.put("session_state_on_intent", "TEXT");
        return columnMap;
    }

    /**
     * The 41 V4 names plus additional_notes, 42 in all. buildV5Migration copies exactly these.
     */
    private static String[] getColumnNamesV5() {
        return new String[] {
                "id",
                "operation_code",
                "key_serial",
                "device_serial",
                "device_system_code",
                "activity_timestamp",
                "key_timestamp",
                "device_battery_status",
                "latitude",
                "longitude",
                "location_accuracy",
                "location_timestamp",
                "operation_reason",
                "opt_field0",
                "opt_field1",
                "remote_programming_id",
                "action_duration",
                "keybox_comm_duration",
                "keyholder_info",
                "download_type",
                "broker_reference_time",
                "connect_retries",
                "keybox_error_code",
                "tr_error_code",
                "last_command_id",
                "rx_missed_packet_request_count",
                "rx_total_packets",
                "tx_missed_packet_request_count",
                "tx_retry_packets",
                "tx_total_packets",
                "broker_time_adjustment",
                "log_tag",
                "kb_action",
                "host_session_id",
                "connect_duration",
                "user_intent_duration",
                "active_duration",
                "beacon_mfg_data",
                "device_rssi_level",
                "session_intent",
                "session_state_on_intent",
                "additional_notes"
        };
    }

    /**
     * The session map plus additional_notes, 42 entries. This column later holds the JSON text
     * that populateFrom writes.
     */
    private static Map<String, String> getNotesColumnMap() {
        Map<String, String> columnMap = getSessionColumnMap();
        columnMap.put("additional_notes","TEXT");
        return columnMap;
    }

    /**
     * The notes map plus install_event, stored as INTEGER(1) and read back with
     * CursorReader.getBoolean.
     */
    private static Map<String, String> getInstallEventColumnMap() {
        Map<String, String> columnMap = getNotesColumnMap();
        columnMap.put("install_event", "INTEGER(1)");
        return columnMap;
    }

    /**
     * The V5 names plus install_event, 43 in all, matching getInstallEventColumnMap.
     */
    private static String[] getColumnNamesV6() {
        return new String[] {
                "id",
                "operation_code",
                "key_serial",
                "device_serial",
                "device_system_code",
                "activity_timestamp",
                "key_timestamp",
                "device_battery_status",
                "latitude",
                "longitude",
                "location_accuracy",
                "location_timestamp",
                "operation_reason",
                "opt_field0",
                "opt_field1",
                "remote_programming_id",
                "action_duration",
                "keybox_comm_duration",
                "keyholder_info",
                "download_type",
                "broker_reference_time",
                "connect_retries",
                "keybox_error_code",
                "tr_error_code",
                "last_command_id",
                "rx_missed_packet_request_count",
                "rx_total_packets",
                "tx_missed_packet_request_count",
                "tx_retry_packets",
                "tx_total_packets",
                "broker_time_adjustment",
                "log_tag",
                "kb_action",
                "host_session_id",
                "connect_duration",
                "user_intent_duration",
                "active_duration",
                "beacon_mfg_data",
                "device_rssi_level",
                "session_intent",
                "session_state_on_intent",
                "additional_notes",
                "install_event"
        };
    }

    /**
     * The install-event map plus checksum and key_system_code, 45 entries, used by
     * buildV7Migration.
     */
    private static Map<String, String> getChecksumColumnMap() {
        Map<String, String> columnMap = getInstallEventColumnMap();
        columnMap.put("checksum", "INTEGER(4)");
        columnMap.put("key_system_code", "INTEGER(8)");
        return columnMap;
    }

    /**
     * The V6 names plus checksum and key_system_code, 45 in all. A column copied by
     * buildV7Migration must appear here to survive the rebuild.
     */
    private static String[] getColumnNamesV7() {
        return new String[] {
                "id",
                "operation_code",
                "key_serial",
                "device_serial",
                "device_system_code",
                "activity_timestamp",
                "key_timestamp",
                "device_battery_status",
                "latitude",
                "longitude",
                "location_accuracy",
                "location_timestamp",
                "operation_reason",
                "opt_field0",
                "opt_field1",
                "remote_programming_id",
                "action_duration",
                "keybox_comm_duration",
                "keyholder_info",
                "download_type",
                "broker_reference_time",
                "connect_retries",
                "keybox_error_code",
                "tr_error_code",
                "last_command_id",
                "rx_missed_packet_request_count",
                "rx_total_packets",
                "tx_missed_packet_request_count",
                "tx_retry_packets",
                "tx_total_packets",
                "broker_time_adjustment",
                "log_tag",
                "kb_action",
                "host_session_id",
                "connect_duration",
                "user_intent_duration",
                "active_duration",
                "beacon_mfg_data",
                "device_rssi_level",
                "session_intent",
                "session_state_on_intent",
                "additional_notes",
                "install_event",
                "checksum",
                "key_system_code"
        };
    }

    /**
     * The checksum map plus three authentication columns, 48 entries. This is the widest map here,
     * and it has no intent_type.
     */
    private static Map<String, String> getAuthColumnMap() {
        Map<String, String> columnMap = getChecksumColumnMap();
        columnMap.put("correlation_id", "TEXT");
        columnMap.put("access_code_used", "INTEGER(1)");
        columnMap.put("auth_type", "TEXT");
        return columnMap;
    }

    /**
     * 48 names matching getAuthColumnMap. The 49th live column, intent_type, appears only in
     * getColumnNames.
     */
    private static String[] getColumnNamesV8() {
        return new String[] {
                "id",
                "operation_code",
                "key_serial",
                "device_serial",
                "device_system_code",
                "activity_timestamp",
                "key_timestamp",
                "device_battery_status",
                "latitude",
                "longitude",
                "location_accuracy",
                "location_timestamp",
                "operation_reason",
                "opt_field0",
                "opt_field1",
                "remote_programming_id",
                "action_duration",
                "keybox_comm_duration",
                "keyholder_info",
                "download_type",
                "broker_reference_time",
                "connect_retries",
                "keybox_error_code",
                "tr_error_code",
                "last_command_id",
                "rx_missed_packet_request_count",
                "rx_total_packets",
                "tx_missed_packet_request_count",
                "tx_retry_packets",
                "tx_total_packets",
                "broker_time_adjustment",
                "log_tag",
                "kb_action",
                "host_session_id",
                "connect_duration",
                "user_intent_duration",
                "active_duration",
                "beacon_mfg_data",
                "device_rssi_level",
                "session_intent",
                "session_state_on_intent",
                "additional_notes",
                "install_event",
                "checksum",
                "key_system_code",
                "correlation_id",
                "access_code_used",
                "auth_type"
        };
    }

    //endregion

    //region DB Migrations

    static ArrayList<String> buildV1Migration() {
        // The statements must run in list order: the rename frees the table name, create uses it,
        // copy reads from the renamed table, and drop removes it last.
        ArrayList<String> sql = new ArrayList<>();
        // Renaming first keeps the existing rows in tr_tracking_old while a table with the wanted
        // column types is created under the original name.
        sql.add(SqlStatements.renameTable("tr_tracking", "tr_tracking_old"));
        sql.add(SqlStatements.createTable("tr_tracking", getBaseColumnMap(), null));
        // Only the named base columns are copied. Any other column in the old table is lost when
        // the next statement drops it.
        sql.add(SqlStatements.copyTable("tr_tracking_old", "tr_tracking", getBaseColumnNames()));
        // Dropping must come after the copy. If the copy failed partway and the drop still ran,
        // the old rows would be gone.
        sql.add(SqlStatements.dropTable("tr_tracking_old"));
        return sql;
    }

    /**
     * Adds the twelve connection columns to the existing table in place, so no rows are copied.
     * The result is one statement per column, in a fixed order.
     */
    static ArrayList<String> addConnectionColumns() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_tracking", "connect_retries", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "keybox_error_code", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "tr_error_code", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "last_command_id", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "rx_missed_packet_request_count", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "rx_total_packets", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "tx_missed_packet_request_count", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "tx_retry_packets", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "tx_total_packets", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "broker_time_adjustment", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "log_tag", "TEXT"));
        sql.add(SqlStatements.addColumn("tr_tracking", "kb_action", "INTEGER(8)"));
        return sql;
    }

    /**
     * Same rename, create, copy and drop sequence as V1, using the 33-column connection schema and
     * the temporary name tr_tracking_old_v2.
     */
    static ArrayList<String> buildV2Migration() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.renameTable("tr_tracking", "tr_tracking_old_v2"));
        sql.add(SqlStatements.createTable("tr_tracking", getConnectionColumnMap(), null));
        sql.add(SqlStatements.copyTable("tr_tracking_old_v2", "tr_tracking", getColumnNamesV2()));
        sql.add(SqlStatements.dropTable("tr_tracking_old_v2"));
        return sql;
    }

    /**
     * A one-statement list that adds host_session_id as TEXT in place.
     */
    static ArrayList<String> addHostSessionColumns() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_tracking", "host_session_id", "TEXT"));
        return sql;
    }

    /**
     * Rebuilds onto the 34-column host-session schema. The copy list expects the renamed table to
     * already have host_session_id.
     */
    static ArrayList<String> buildV3Migration() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.renameTable("tr_tracking", "tr_tracking_old_v3"));
        sql.add(SqlStatements.createTable("tr_tracking", getHostSessionColumnMap(), null));
        sql.add(SqlStatements.copyTable("tr_tracking_old_v3", "tr_tracking", getColumnNamesV3()));
        sql.add(SqlStatements.dropTable("tr_tracking_old_v3"));
        return sql;
    }

    /**
     * Adds the seven session columns in place, with the same types that getSessionColumnMap
     * declares for them.
     */
    static ArrayList<String> addSessionColumns() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_tracking", "connect_duration", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "user_intent_duration", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "active_duration", "INTEGER(8)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "beacon_mfg_data", "BLOB"));
        sql.add(SqlStatements.addColumn("tr_tracking", "device_rssi_level", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "session_intent", "TEXT"));
        sql.add(SqlStatements.addColumn("tr_tracking", "session_state_on_intent", "TEXT"));
        return sql;
    }

    /**
     * Rebuilds onto the 41-column session schema through the temporary table tr_tracking_old_v4.
     */
    static ArrayList<String> buildV4Migration() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.renameTable("tr_tracking", "tr_tracking_old_v4"));
        sql.add(SqlStatements.createTable("tr_tracking", getSessionColumnMap(), null));
        sql.add(SqlStatements.copyTable("tr_tracking_old_v4", "tr_tracking", getColumnNamesV4()));
        sql.add(SqlStatements.dropTable("tr_tracking_old_v4"));
        return sql;
    }

    /**
     * Adds additional_notes as TEXT in place, in a single statement.
     */
    static ArrayList<String> addNotesColumns() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_tracking", "additional_notes", "TEXT"));
        return sql;
    }

    /**
     * Rebuilds onto the 42-column notes schema. It renames to tr_tracking_old_v4 and drops that
     * name at the end.
     */
    static ArrayList<String> buildV5Migration() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.renameTable("tr_tracking", "tr_tracking_old_v4"));
        sql.add(SqlStatements.createTable("tr_tracking", getNotesColumnMap(), null));
        sql.add(SqlStatements.copyTable("tr_tracking_old_v4", "tr_tracking", getColumnNamesV5()));
        sql.add(SqlStatements.dropTable("tr_tracking_old_v4"));
        return sql;
    }

    /**
     * Adds install_event as INTEGER(1), the type getInstallEventColumnMap also uses.
     */
    static ArrayList<String> addInstallEventColumns() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_tracking", "install_event", "INTEGER(1)"));
        return sql;
    }

    /**
     * Rebuilds onto the 43-column schema through tr_tracking_old_v6.
     */
    static ArrayList<String> buildV6Migration() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.renameTable("tr_tracking", "tr_tracking_old_v6"));
        sql.add(SqlStatements.createTable("tr_tracking", getInstallEventColumnMap(), null));
        sql.add(SqlStatements.copyTable("tr_tracking_old_v6", "tr_tracking", getColumnNamesV6()));
        sql.add(SqlStatements.dropTable("tr_tracking_old_v6"));
        return sql;
    }

    /**
     * Adds checksum and key_system_code in place, in that order.
     */
    static ArrayList<String> addChecksumColumns() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_tracking", "checksum", "INTEGER(4)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "key_system_code", "INTEGER(8)"));
        return sql;
    }

    /**
     * Rebuilds onto the 45-column checksum schema through tr_tracking_old_v7.
     */
    static ArrayList<String> buildV7Migration() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.renameTable("tr_tracking", "tr_tracking_old_v7"));
        sql.add(SqlStatements.createTable("tr_tracking", getChecksumColumnMap(), null));
        sql.add(SqlStatements.copyTable("tr_tracking_old_v7", "tr_tracking", getColumnNamesV7()));
        sql.add(SqlStatements.dropTable("tr_tracking_old_v7"));
        return sql;
    }

    /**
     * Adds correlation_id, access_code_used and auth_type in place. access_code_used is INTEGER(1)
     * to hold the flag.
     */
    static ArrayList<String> addAuthColumns() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_tracking", "correlation_id", "TEXT"));
        sql.add(SqlStatements.addColumn("tr_tracking", "access_code_used", "INTEGER(1)"));
        sql.add(SqlStatements.addColumn("tr_tracking", "auth_type", "TEXT"));
        return sql;
    }

    /**
     * Rebuilds onto the 48-column authentication schema through tr_tracking_old_v8.
     */
    static ArrayList<String> buildV8Migration() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.renameTable("tr_tracking", "tr_tracking_old_v8"));
        sql.add(SqlStatements.createTable("tr_tracking", getAuthColumnMap(), null));
        sql.add(SqlStatements.copyTable("tr_tracking_old_v8", "tr_tracking", getColumnNamesV8()));
        sql.add(SqlStatements.dropTable("tr_tracking_old_v8"));
        return sql;
    }

    /**
     * Adds intent_type in place. toContentValues and fillFromCursor both use this column, so they
     * rely on it existing.
     */
    static ArrayList<String> addIntentTypeColumns() {
        ArrayList<String> sql = new ArrayList<>();
        sql.add(SqlStatements.addColumn("tr_tracking", "intent_type", "TEXT"));
        return sql;
    }
    //endregion

    // region Support Methods

    private String describeSessionState(Integer sessionState) {
        // A null state skips the lookup, and a code that ConnectionState.fromCode cannot map
        // returns null. Both cases end in "None".
        if (sessionState != null) {
            ConnectionState state = ConnectionState.fromCode(sessionState);
            if (state != null) return state.toString();
        }
        return "None";
    }

    /**
     * Starts at 0, so with no battery bytes and no beacon data the result is the text "0".
     */
    private String getDeviceBatteryLevel() {
        int batteryLevel = 0;
        // A battery array of length 0 or 1 is skipped and the beacon parser is tried instead.
        // Battery bytes of length two or more always take priority.
        if (deviceBatteryStatus != null && deviceBatteryStatus.length > 1) {
            batteryLevel = ByteUtils.readInt(deviceBatteryStatus, 0);
        } else if (beaconMfgData != null) {
            batteryLevel = AdvertisementParser.parseBatteryLevel(beaconMfgData);
        }
        return String.valueOf(batteryLevel);
    }

    /**
     * Serialises the legacy compact keys, with the note entries merged in, into one string for the
     * Notes field of the upload JSON. It logs the length and the full text on each call.
     */
    private String buildUploadNotes() {
        JSONObject json = new JSONObject();
        appendLegacyJson(json);
        String notes = json.toString();
        Logger.log(TrackingRecord.class, "formatNotesForUpload",
            String.format(Locale.US, "Notes for upload (%d) - %s", notes.length(), notes));
        return notes;
    }

    /**
     * Null stays null. Otherwise the value becomes upper-case hex, for example 255 becomes "FF",
     * and a negative long such as -1 becomes sixteen F characters.
     */
    private String formatHexId(Long value) {
        String result = null;
        if (value != null) result = Long.toHexString(value).toUpperCase();
        return result;
    }

    /**
     * Passes null through unchanged, so an unset timestamp becomes a null JSON value instead of a
     * formatted date.
     */
    private String formatTimestamp(Long timestamp) {
        String result = null;
        if (timestamp != null) result = TimeFormat.format(timestamp);
        return result;
    }

    /**
     * Integer.toHexString gives lower case with no padding, for example 10 becomes "a" and then
     * "A". padLeft is called with '0' and width 2.
     */
    private String getOperationCodeHex() {
        String hex = Integer.toHexString(operationCode).toUpperCase();
        return DataUtils.padLeft(hex, '0', 2);
    }

    /**
     * Returns "Unknown" only when kbAction is null. A code that describeOperation cannot name
     * comes back as "Unknown-" followed by the number.
     */
    String getKbActionName() {
        String result = "Unknown";
        if (kbAction != null) result = describeOperation(kbAction.intValue());
        return result;
    }

    /**
     * Parses additionalNotes again on every call. Parse failures and lookup failures are logged
     * and give null, so a missing or bad notes string never stops buildJson.
     */
    private String getNotesString(String key) {
        String result = null;
        try {
            JSONObject json = JsonUtils.parse(additionalNotes);
            if (json != null) {
                result = JsonUtils.getString(json, key);
            }
        } catch (Exception e) {
            Logger.logException(TrackingRecord.class, "getStringFromNotes", e);
        }
        return result;
    }

    /**
     * Works like getNotesString but reads a Long, for example the pId value that populateFrom
     * stored. A parse failure is logged and gives null.
     */
    private Long getLongFromNotes(String key) {
        Long result = null;
        try {
            JSONObject json = JsonUtils.parse(additionalNotes);
            if (json != null) {
                result = JsonUtils.getLong(json, key);
            }
        } catch (Exception e) {
            Logger.logException(TrackingRecord.class, "getLongFromNotes", e);
        }
        return result;
    }
    // endregion

    //region DbRecord overrides

    @Override
    public String getTableName() {
        // Must match the table name used by every migration statement above.
        return "tr_tracking";
    }

    /**
     * Lists 49 columns: the 48 V8 names plus intent_type. The array is parallel by index to
     * getColumnTypes, so an added column needs an entry at the same position in both.
     */
    @Override
    public String[] getColumnNames() {
        return new String[] {
                "id",
                "operation_code",
                "key_serial",
                "device_serial",
                "device_system_code",
                "activity_timestamp",
                "key_timestamp",
                "device_battery_status",
                "latitude",
                "longitude",
                "location_accuracy",
                "location_timestamp",
                "operation_reason",
                "opt_field0",
                "opt_field1",
                "remote_programming_id",
                "action_duration",
                "keybox_comm_duration",
                "keyholder_info",
                "download_type",
                "broker_reference_time",
                "connect_retries",
                "keybox_error_code",
                "tr_error_code",
                "last_command_id",
                "rx_missed_packet_request_count",
                "rx_total_packets",
                "tx_missed_packet_request_count",
                "tx_retry_packets",
                "tx_total_packets",
                "broker_time_adjustment",
                "log_tag",
                "kb_action",
                "host_session_id",
                "connect_duration",
                "user_intent_duration",
                "active_duration",
                "beacon_mfg_data",
                "device_rssi_level",
                "session_intent",
                "session_state_on_intent",
                "additional_notes",
                "install_event",
                "checksum",
                "key_system_code",
                "correlation_id",
                "access_code_used",
                "auth_type",
                "intent_type"
        };
    }

    /**
     * Each entry is the type for the name at the same index in getColumnNames; for example index 0
     * is the AUTOINCREMENT key for id and index 48 is TEXT for intent_type.
     */
    @Override
    public String[] getColumnTypes() {
        return new String[] {
                "INTEGER PRIMARY KEY AUTOINCREMENT",
                "INTEGER(4)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "BLOB",
                "REAL",
                "REAL",
                "REAL",
                "INTEGER(8)",
                "TEXT",
                "TEXT",
                "TEXT",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "TEXT",
                "INTEGER(4)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "TEXT",
                "TEXT",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "BLOB",
                "INTEGER(4)",
                "TEXT",
                "TEXT",
                "TEXT",
                "INTEGER(1)",
                "INTEGER(4)",
                "INTEGER(8)",
                "TEXT",
                "INTEGER(1)",
                "TEXT",
                "TEXT"
        };
    }

    /**
     * Declared final and returns null. Row selection goes through getSelection and
     * getSelectionArgs instead.
     */
    @Override
    public final String getWhereClause() {
        return null;
    }

    /**
     * The placeholder is filled from getSelectionArgs, so the two methods must keep the same
     * number of arguments.
     */
    @Override
    public String getSelection() {
        return "id = ?";
    }

    /**
     * String.valueOf on a null Long gives the text "null", so a record that has no id yields that
     * string as its argument.
     */
    @Override
    public String[] getSelectionArgs() {
        return new String[] {String.valueOf(getId())};
    }

    /**
     * Writes one entry per column using the same keys as getColumnNames, including id. Keys and
     * column names must stay in step, or the write targets a missing column.
     */
    @Override
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        ContentValuesUtil.putLong(contentValues, "id", getId());
        ContentValuesUtil.putInt(contentValues, "operation_code", getOperationCode());
        ContentValuesUtil.putLong(contentValues, "key_serial", getKeySerial());
        ContentValuesUtil.putLong(contentValues, "device_serial", getDeviceSerial());
        ContentValuesUtil.putLong(contentValues, "device_system_code", getDeviceSystemCode());
        ContentValuesUtil.putLong(contentValues, "activity_timestamp", getActivityTimestamp());
        ContentValuesUtil.putLong(contentValues, "key_timestamp", getKeyTimestamp());
        ContentValuesUtil.putBytes(contentValues, "device_battery_status", getDeviceBatteryStatus());
        ContentValuesUtil.putDouble(contentValues, "latitude", getLatitude());
        ContentValuesUtil.putDouble(contentValues, "longitude", getLongitude());
        ContentValuesUtil.putDouble(contentValues, "location_accuracy", getLocationAccuracy());
        ContentValuesUtil.putLong(contentValues, "location_timestamp", getLocationTimestamp());
        ContentValuesUtil.putString(contentValues, "operation_reason", getOperationReason());
        ContentValuesUtil.putString(contentValues, "opt_field0", getOptField0());
        ContentValuesUtil.putString(contentValues, "opt_field1", getOptField1());
        ContentValuesUtil.putLong(contentValues, "remote_programming_id", getRemoteProgrammingId());
        ContentValuesUtil.putLong(contentValues, "action_duration", getActionDuration());
        ContentValuesUtil.putLong(contentValues, "keybox_comm_duration", getKeyboxCommDuration());
        ContentValuesUtil.putString(contentValues, "keyholder_info", getKeyholderInfo());
        ContentValuesUtil.putInt(contentValues, "download_type", getDownloadType());
        ContentValuesUtil.putLong(contentValues, "broker_reference_time", getBrokerReferenceTime());
        ContentValuesUtil.putLong(contentValues, "connect_retries", getConnectRetries());
        ContentValuesUtil.putLong(contentValues, "keybox_error_code", getKeyboxErrorCode());
        ContentValuesUtil.putLong(contentValues, "tr_error_code", getTrErrorCode());
        ContentValuesUtil.putLong(contentValues, "last_command_id", getLastCommandId());
        ContentValuesUtil.putLong(contentValues, "rx_missed_packet_request_count", getRxMissedPacketRequestCount());
        ContentValuesUtil.putLong(contentValues, "rx_total_packets", getRxTotalPackets());
        ContentValuesUtil.putLong(contentValues, "tx_missed_packet_request_count", getTxMissedPacketRequestCount());
        ContentValuesUtil.putLong(contentValues, "tx_retry_packets", getTxRetryPackets());
        ContentValuesUtil.putLong(contentValues, "tx_total_packets", getTxTotalPackets());
        ContentValuesUtil.putLong(contentValues, "broker_time_adjustment", getBrokerTimeAdjustment());
        ContentValuesUtil.putString(contentValues, "log_tag", getLogTag());
        ContentValuesUtil.putLong(contentValues, "kb_action", getKbAction());
        ContentValuesUtil.putString(contentValues, "host_session_id", getHostSessionId());
        ContentValuesUtil.putLong(contentValues, "connect_duration", getConnectDuration());
        ContentValuesUtil.putLong(contentValues, "user_intent_duration", getUserIntentDuration());
        ContentValuesUtil.putLong(contentValues, "active_duration", getActiveDuration());
        ContentValuesUtil.putBytes(contentValues, "beacon_mfg_data", getBeaconMfgData());
        ContentValuesUtil.putInt(contentValues, "device_rssi_level", getDeviceRssiLevel());
        ContentValuesUtil.putString(contentValues, "session_intent", getSessionIntent());
        ContentValuesUtil.putString(contentValues, "session_state_on_intent", getSessionStateOnIntent());
        ContentValuesUtil.putString(contentValues, "additional_notes", getAdditionalNotes());
        // The install, correlation, access-code, auth and intent fields are read directly because
        // they have no getters.
        ContentValuesUtil.putBoolean(contentValues, "install_event", installEvent);
        ContentValuesUtil.putInt(contentValues, "checksum", getChecksum());
        ContentValuesUtil.putLong(contentValues, "key_system_code", getKeySystemCode());
        ContentValuesUtil.putString(contentValues, "correlation_id", correlationId);
        ContentValuesUtil.putBoolean(contentValues, "access_code_used", accessCodeUsed);
        ContentValuesUtil.putString(contentValues, "auth_type", authType);
        ContentValuesUtil.putString(contentValues, "intent_type", intentType);
        return contentValues;
    }

    /**
     * Reads each column by name, so the cursor must include every column in getColumnNames; the
     * migrations are what add them to older tables.
     */
    @Override
    public void fillFromCursor(Cursor cursor) {
        setId(CursorReader.getLong(cursor, "id"));
        setOperationCode(CursorReader.getInt(cursor, "operation_code"));
        setKeySerial(CursorReader.getLong(cursor, "key_serial"));
        setDeviceSerial(CursorReader.getLong(cursor, "device_serial"));
        setDeviceSystemCode(CursorReader.getLong(cursor, "device_system_code"));
        setActivityTimestamp(CursorReader.getLong(cursor, "activity_timestamp"));
        setKeyTimestamp(CursorReader.getLong(cursor, "key_timestamp"));
        setDeviceBatteryStatus(CursorReader.getBlob(cursor, "device_battery_status"));
        setLatitude(CursorReader.getDouble(cursor, "latitude"));
        setLongitude(CursorReader.getDouble(cursor, "longitude"));
        setLocationAccuracy(CursorReader.getDouble(cursor, "location_accuracy"));
        // location_timestamp uses getNullableLong where the other longs use getLong, and
        // access_code_used uses getNullableBoolean where install_event uses getBoolean.
        setLocationTimestamp(CursorReader.getNullableLong(cursor, "location_timestamp"));
        setOperationReason(CursorReader.getString(cursor, "operation_reason"));
        setOptField0(CursorReader.getString(cursor, "opt_field0"));
        setOptField1(CursorReader.getString(cursor, "opt_field1"));
        setRemoteProgrammingId(CursorReader.getLong(cursor, "remote_programming_id"));
        setActionDuration(CursorReader.getLong(cursor, "action_duration"));
        setKeyboxCommDuration(CursorReader.getLong(cursor, "keybox_comm_duration"));
        setKeyholderInfo(CursorReader.getString(cursor, "keyholder_info"));
        setDownloadType(CursorReader.getInt(cursor, "download_type"));
        setBrokerReferenceTime(CursorReader.getLong(cursor, "broker_reference_time"));
        setConnectRetries(CursorReader.getLong(cursor, "connect_retries"));
        setKeyboxErrorCode(CursorReader.getLong(cursor, "keybox_error_code"));
        setTrErrorCode(CursorReader.getLong(cursor, "tr_error_code"));
        setLastCommandId(CursorReader.getLong(cursor, "last_command_id"));
        setRxMissedPacketRequestCount(CursorReader.getLong(cursor, "rx_missed_packet_request_count"));
        setRxTotalPackets(CursorReader.getLong(cursor, "rx_total_packets"));
        setTxMissedPacketRequestCount(CursorReader.getLong(cursor, "tx_missed_packet_request_count"));
        setTxRetryPackets(CursorReader.getLong(cursor, "tx_retry_packets"));
        setTxTotalPackets(CursorReader.getLong(cursor, "tx_total_packets"));
        setBrokerTimeAdjustment(CursorReader.getLong(cursor, "broker_time_adjustment"));
        setLogTag(CursorReader.getString(cursor, "log_tag"));
        setKbAction(CursorReader.getLong(cursor, "kb_action"));
        setHostSessionId(CursorReader.getString(cursor, "host_session_id"));
        setConnectDuration(CursorReader.getLong(cursor, "connect_duration"));
        setUserIntentDuration(CursorReader.getLong(cursor, "user_intent_duration"));
        setActiveDuration(CursorReader.getLong(cursor, "active_duration"));
        setBeaconMfgData(CursorReader.getBlob(cursor, "beacon_mfg_data"));
        setDeviceRssiLevel(CursorReader.getInt(cursor, "device_rssi_level"));
        setSessionIntent(CursorReader.getString(cursor, "session_intent"));
        setSessionStateOnIntent(CursorReader.getString(cursor, "session_state_on_intent"));
        setAdditionalNotes(CursorReader.getString(cursor, "additional_notes"));
        // Assigned directly because setInstallEvent takes a primitive boolean, which would not
        // accept a null from the reader.
        installEvent = CursorReader.getBoolean(cursor, "install_event");
        setChecksum(CursorReader.getInt(cursor, "checksum"));
        setKeySystemCode(CursorReader.getLong(cursor, "key_system_code"));
        correlationId = CursorReader.getString(cursor, "correlation_id");
        accessCodeUsed = CursorReader.getNullableBoolean(cursor, "access_code_used");
        authType = CursorReader.getString(cursor, "auth_type");
        intentType = CursorReader.getString(cursor, "intent_type");
    }
    //endregion


    //region JsonParcelable Methods
    private void appendAdditionalNotes(JSONObject json) {
        // Copies each top-level key of the notes JSON into the target object. Parse and copy
        // errors are logged and ignored, so a bad notes string only drops these keys.
        try {
            JSONObject noteJson = JsonUtils.parse(additionalNotes);
            if (noteJson != null) {
                Iterator iterator = noteJson.keys();
                while (iterator.hasNext()) {
                    String key = (String)iterator.next();
                    // These keys are written after the legacy keys, so a note key with the same
                    // name as a legacy key is put last.
                    JsonUtils.put(json, key, noteJson.get(key));
                }
            }
        } catch (Exception e) {
            Logger.logException(TrackingRecord.class, "appendAdditionalNotes", e);
        }
    }
    /**
     * Builds the compact key set used both inside the upload Notes string and at the top level of
     * the non-upload JSON.
     */
    private void appendLegacyJson(JSONObject json) {
        JsonUtils.put(json, "connRetry", getConnectRetries());
        JsonUtils.put(json, "txTot", getTxTotalPackets());
        JsonUtils.put(json, "rxTot", getRxTotalPackets());
        JsonUtils.put(json, "txMiss", getTxMissedPacketRequestCount());
        JsonUtils.put(json, "rxMiss", getRxMissedPacketRequestCount());
        JsonUtils.put(json, "txRetry", getTxRetryPackets());
        JsonUtils.put(json, "lastCmd", formatHexId(getLastCommandId()));
        // The kbAction key is written only when the code is set; it then holds the display name,
        // for example "Open Device" for ObtainKey.
        if (kbAction != null) {JsonUtils.put(json, "kbAction", describeOperation(kbAction.intValue()));}
        JsonUtils.put(json, "logTag", getLogTag());
        JsonUtils.put(json, "hsId", hostSessionId);
        JsonUtils.put(json, "rssi", getDeviceRssiLevel());
        JsonUtils.put(json, "bcn", DataUtils.bytesToString(getBeaconMfgData()));
        // Written as 1 only when the flag is true, so both null and false give 0.
        JsonUtils.put(json, "acUsed", (accessCodeUsed != null && accessCodeUsed ? 1 : 0));
        JsonUtils.put(json, "corId", correlationId);
        JsonUtils.put(json, "auth", authType);
        JsonUtils.put(json, "intent", intentType);
        // The notes come last so that the session details, such as plat, osv, fwv, pId and
        // retryErrors, are merged into the same object.
        appendAdditionalNotes(json);
    }

    /**
     * The top-level keys are the same for both modes. forUpload only chooses whether the legacy
     * keys are packed into a Notes string or placed at the top level.
     */
    public JSONObject buildJson(boolean forUpload) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "DeviceSerial", getDeviceSerial());
        JsonUtils.put(json, "KeySerial", getKeySerial());
        JsonUtils.put(json, "ActivityDate", formatTimestamp(getActivityTimestamp()));
        JsonUtils.put(json, "OperationCode", getOperationCodeHex());
        JsonUtils.put(json, "DownloadType", getDownloadType());
        JsonUtils.put(json, "DeviceBatteryLevel", getDeviceBatteryLevel());
        JsonUtils.put(json, "KeyholderInfo", getKeyholderInfo());
        JsonUtils.put(json, "SystemCode", DataUtils.toHexId(getDeviceSystemCode()));
        JsonUtils.put(json, "KeyTime", formatTimestamp(getKeyTimestamp()));
        JsonUtils.put(json, "Opt1", getOptField0());
        JsonUtils.put(json, "Opt2", getOptField1());
        JsonUtils.put(json, "GpsLatitude", getLatitude());
        JsonUtils.put(json, "GpsLongitude", getLongitude());
        JsonUtils.put(json, "GpsAccuracy", getLocationAccuracy());
        JsonUtils.put(json, "GpsDate", formatTimestamp(getLocationTimestamp()));
        JsonUtils.put(json, "OperationReason", getOperationReason());
        JsonUtils.put(json, "RemoteProgrammingCommandID", getRemoteProgrammingId());
        // OperationDurationMS takes activeDuration, and OperationTotalDurationMS takes
        // actionDuration.
        JsonUtils.put(json, "OperationDurationMS", getActiveDuration());
        JsonUtils.put(json, "OperationCommDurationMS", getKeyboxCommDuration());
        JsonUtils.put(json, "OperationConnectDurationMS", getConnectDuration());
        JsonUtils.put(json, "OperationTotalDurationMS", getActionDuration());
        JsonUtils.put(json, "OperationUserIntentDurationMS", getUserIntentDuration());
        JsonUtils.put(json, "HostEventDate", formatTimestamp(getBrokerReferenceTime()));
        // KeyEntryDate is the time buildJson runs, not a stored value, so two calls on the same
        // record give different dates.
        JsonUtils.put(json, "KeyEntryDate", formatTimestamp(System.currentTimeMillis()));
        JsonUtils.put(json, "KeyboxErrorCode", formatHexId(getKeyboxErrorCode()));
        JsonUtils.put(json, "FrameworkErrorCode", formatHexId(getTrErrorCode()));
        JsonUtils.put(json, "SessionStartReason", getSessionIntent());
        JsonUtils.put(json, "SessionStateOnIntent", getSessionStateOnIntent());
        // A null or false installEvent is written as 0 and true as 1.
        JsonUtils.put(json, "InstallEvent", (installEvent != null && installEvent ? 1 : 0));
        JsonUtils.put(json, "CorrelationId", correlationId);
        JsonUtils.put(json, "AuthType", authType);
        JsonUtils.put(json, "AccessCodeUsed", (accessCodeUsed != null && accessCodeUsed? 1 : 0));
        // PermissionId, OSVersion and LibraryVersion are read back from the notes JSON under pId,
        // osv and fwv, the keys that populateFrom writes.
        JsonUtils.put(json, "PermissionId", getLongFromNotes("pId"));
        JsonUtils.put(json, "IntentType", intentType);
        JsonUtils.put(json, "LastCommand", formatHexId(getLastCommandId()));
        JsonUtils.put(json, "OSVersion", getNotesString("osv"));
        JsonUtils.put(json, "LibraryVersion", getNotesString("fwv"));
        // The upload form keeps the compact keys nested in one string. The other form flattens
        // them beside the named keys.
        if (forUpload) {
            JsonUtils.put(json, "Notes", buildUploadNotes());
        } else {
            appendLegacyJson(json);
        }
        return json;
    }

    @Override
    public JSONObject toJsonObject() {
        // The JsonParcelable form is always the upload form, with the Notes string.
        return buildJson(true);
    }

    @Override
    public String toString() {
        // Falls back to Object.toString if building the ContentValues throws.
        try {
            return toContentValues().toString();
        } catch (Exception e) {
            return super.toString();
        }
    }
    //endregion

    static int mapResultCode(DeviceSummary summary) {
        // Returns -1 when the intent has no session state. Otherwise a zero error code maps the
        // command through toProtocolCode and a nonzero code maps through mapErrorCategory.
        int result = -1;
        if (summary.sessionIntent.sessionState != null) {
            // For example, errorCode 36940 gives 37, while errorCode 0 with command HostCommand
            // gives 0x33, which is 51.
            result = (summary.errorCode == 0 ? TrackingRecord.toProtocolCode(summary.command) : mapErrorCategory(summary.errorCode));
        }
        return result;
    }


    /**
     * Overwrites the record from one summary in a fixed order. Later steps depend on earlier ones:
     * the error code is reset before it is conditionally replaced, and keyTimestamp is set before
     * the device fallback copies it.
     */
    void populateFrom(DeviceSummary summary) {

        setDeviceBatteryStatus(summary.batteryStatus);
        setDeviceSerial(summary.deviceSerial);
        setDeviceSystemCode(summary.deviceSystemCode);
        setActivityTimestamp(summary.activityTimestamp);
        // Durations and counters are read from summary.stats, so a summary with null stats cannot
        // be used here.
        setActionDuration(summary.stats.actionTimer.getDuration());
        setKeyboxCommDuration(summary.stats.getCommDuration());
        setActiveDuration(summary.stats.getActiveDuration());
        setUserIntentDuration(summary.stats.userIntentTimer.getDuration());
        setConnectDuration(summary.stats.getConnectDuration());
        setBrokerReferenceTime(summary.brokerReferenceTime);
        setConnectRetries((long) summary.stats.getConnectRetries());
        setTxMissedPacketRequestCount((long) summary.stats.txMissedPacketRequestCount);
        setTxRetryPackets((long) summary.stats.txRetryPackets);
        setTxTotalPackets((long) summary.stats.txTotalPackets);
        setRxMissedPacketRequestCount((long) summary.stats.rxMissedPacketRequestCount);
        setRxTotalPackets((long) summary.stats.rxTotalPackets);
        setBrokerTimeAdjustment((long) summary.brokerTimeAdjustment);
        setKeyboxErrorCode((long) summary.errorCode);
        setLastCommandId((long) summary.lastCommand);
        setKbAction((long) summary.command.code);
        setLogTag(summary.logTag);
        // Reset to 0 so a reused record does not keep an error from an earlier summary; the block
        // below replaces it when summary.errorCode is nonzero.
        setTrErrorCode(0L);
        setHostSessionId(summary.hostSessionId);
        setBeaconMfgData(summary.beaconMfgData);
        setDeviceRssiLevel(summary.rssi);
        setSessionIntent(summary.sessionIntent.reason.toString());
        setSessionStateOnIntent(describeSessionState(summary.sessionIntent.sessionState));
        // Must run before the serial fallback, which copies this value into activityTimestamp.
        setKeyTimestamp(System.currentTimeMillis());
        // The authentication fields default to empty strings and null, so a request without
        // authentication still writes defined values. intentType has no reset and keeps its
        // earlier value when there is no request.
        correlationId = "";
        authType = "";
        accessCodeUsed = null;
        if (summary.sessionIntent != null) {
            DKOperationRequest rqst = summary.sessionIntent.request;
            if (rqst!= null) {
                correlationId = rqst.correlationId;
                DKOperationAuthentication auth = rqst.authentication;
                if (auth != null) {
                    // True when the access code is non-empty and false when it is empty. It stays
                    // null only when no authentication object exists.
                    accessCodeUsed = !DataUtils.isEmpty(auth.getAccessCode());
                    // Code type 0 is written as "pin"; every other value is written as "module".
                    authType = (summary.sessionIntent.request.authentication.codeType == 0 ? "pin" : "module");
                }
                intentType = summary.sessionIntent.request.intentType;
            }
        }
        // Prefers the error code carried by summary.error. When that is missing it derives one
        // from the numeric code through TRError.errorCodeFor.
        if (summary.errorCode != 0) {
            if (summary.error!= null && summary.error.getErrorCode()!= null) {
                setTrErrorCode((long)summary.error.getErrorCode().intVal());
            } else {
                setTrErrorCode((long)TRError.errorCodeFor(summary.errorCode).intVal());
            }
        }
        // The fallback runs when deviceSerial is null or 0. It always resets activityTimestamp to
        // keyTimestamp, even when summary.device is null and the serial stays unset.
        if (deviceSerial == null || deviceSerial == 0) {
            if (summary.device != null) {
                deviceSerial = summary.device.getSerialNumberAsLong();
                deviceSystemCode = summary.device.getSystemCode();
            }
            setActivityTimestamp(getKeyTimestamp());
        }
        // Without a location the four location fields keep whatever they held before.
        Location location = summary.location;
        if (location != null) {
            setLatitude(location.getLatitude());
            setLongitude(location.getLongitude());
            setLocationAccuracy((double)location.getAccuracy());
            setLocationTimestamp(location.getTime());
        }
        // Session details are kept as JSON in the additional notes
        JSONObject notes = summary.sessionIntent.toJson();
        // Adds platform, OS version, library version, permission id, connection mode and MTU to
        // the intent's JSON. buildJson later reads pId, osv and fwv from it.
        JsonUtils.put(notes, "plat", DeviceInfo.getPlatform());
        JsonUtils.put(notes, "osv", DeviceInfo.getOsVersion());
        JsonUtils.put(notes, "fwv", TRFramework.VERSION_STRING);
        JsonUtils.put(notes, "pId", summary.permissionId);
        JsonUtils.put(notes, "connMode", summary.connectionMode);
        JsonUtils.put(notes, "mtu", summary.mtuSize);
        // Each retry error becomes one string in the JSON array, so an empty list gives [].
        ArrayList<String> retries = summary.getRetryErrors();
        JSONArray retryValues = new JSONArray();
        for (String err : retries)
            retryValues.put(err);
        JsonUtils.put(notes, "retryErrors", retryValues);
        // The serialised notes replace any earlier additionalNotes, becoming the text that
        // getNotesString and appendAdditionalNotes parse later.
        setAdditionalNotes(notes.toString());
    }

    /**
     * Groups numeric error codes into a small set of result codes. For example 36901 and 36989
     * both give 36, 39447 gives 35, and any unlisted code such as 1 gives 40.
     */
    private static int mapErrorCategory(int errorCode) {
        int result;
        switch (errorCode) {
            case 36901:
            case 36903:
            case 36982:
            case 36983:
            case 36984:
            case 36985:
            case 36986:
            case 36989:
                result = 36;
                break;
            case 36940:
                result = 37;
                break;
            case 36977:
            case 36978:
            case 36979:
                result = 38;
                break;
            case 36992:
                result = 39;
                break;
            case 39447:
                result = 35;
                break;
            case 39457:
            case 39466:
            case 39468:
            case 39469:
            case 39470:
                result = 34;
                break;
            default:
                result = 40;
                break;
        }
        return result;
    }

    /**
     * Maps a command to its result code. For example ReadBrokerConfig and ReadAuditLog both give
     * 2, RemoteRtcUpdate gives 0x30, which is 48, and a command not listed, such as FlashFirmware,
     * gives -1.
     */
    private static int toProtocolCode(BrokerOperation command) {
        int result;
        switch (command) {
            case ObtainKey:
                result = 0;
                break;
            case SecondaryOpen:
                result = 1;
                break;
            case ReadBrokerConfig:
            case ReadAuditLog:
                result = 2;
                break;
            case WriteBrokerConfig:
            case ProgramBroker:
                result = 3;
                break;
            case RemoteRtcUpdate:
                result = 0x30;
                break;
            case StartHostSession:
                result = 0x31;
                break;
            case EndHostSession:
                result = 0x32;
                break;
            case HostCommand:
                result = 0x33;
                break;
            default:
                result = -1;
                break;
        }
        return result;
    }

    /**
     * An unmapped code, or a command with no case here such as ReadAuditLog, falls through to the
     * formatted text, for example "Unknown-99".
     */
    private static String describeOperation(int operationCode) {
        BrokerOperation command = BrokerOperation.fromCode(operationCode);
        if (command != null) {
            switch (command) {
                case ObtainKey:
                    return "Open Device";
                case ReadBrokerConfig:
                    return "Read Broker Config";
                case WriteBrokerConfig:
                    return "Write Broker Config";
                case ReadOneVersion:
                    return "Read One Version";
                case ReadAllVersions:
                    return "Read All Versions";
                case WriteRtc:
                    return "Write RTC";
                case ProgramBroker:
                    return "Program Broker";
                case SecondaryOpen:
                    return "Secondary Open";
                case None:
                    return "None";
                case RemoteRtcUpdate:
                    return "Remote RTC Update";
                case StartHostSession:
                    return "Start Host Session";
                case EndHostSession:
                    return "End Host Session";
                case HostCommand:
                    return "Host Command";
                case FlashFirmware:
                    return "Flash Firmware";
                case RemoteProgram:
                    return "Remote Program";
                case VerifyAuthPermission:
                    return "Verify Auth Permission";
            }
        }
        return String.format(Locale.US, "Unknown-%d", operationCode);
    }


    Long getId() {
        return id;
    }

    void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the boxed value, which can be null; getOperationCodeHex unboxes it.
     */
    Integer getOperationCode() {
        return operationCode;
    }

    void setOperationCode(Integer operationCode) {
        this.operationCode = operationCode;
    }

    Long getKeySerial() {
        return keySerial;
    }

    void setKeySerial(Long keySerial) {
        this.keySerial = keySerial;
    }

    Long getDeviceSerial() {
        return deviceSerial;
    }

    void setDeviceSerial(Long deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    Long getDeviceSystemCode() {
        return deviceSystemCode;
    }

    /**
     * Private, so outside the class only populateFrom and fillFromCursor can change the system
     * code.
     */
    private void setDeviceSystemCode(Long deviceSystemCode) {
        this.deviceSystemCode = deviceSystemCode;
    }

    Long getActivityTimestamp() {
        return activityTimestamp;
    }

    void setActivityTimestamp(Long activityTimestamp) {
        this.activityTimestamp = activityTimestamp;
    }

    Long getKeyTimestamp() {
        return keyTimestamp;
    }

    void setKeyTimestamp(Long keyTimestamp) {
        this.keyTimestamp = keyTimestamp;
    }

    byte[] getDeviceBatteryStatus() {
        return deviceBatteryStatus;
    }

    private void setDeviceBatteryStatus(byte[] deviceBatteryStatus) {
        this.deviceBatteryStatus = deviceBatteryStatus;
    }

    Double getLatitude() {
        return latitude;
    }

    private void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    Double getLongitude() {
        return longitude;
    }

    private void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    Double getLocationAccuracy() {
        return locationAccuracy;
    }

    private void setLocationAccuracy(Double locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    Long getLocationTimestamp() {
        return locationTimestamp;
    }

    private void setLocationTimestamp(Long locationTimestamp) {
        this.locationTimestamp = locationTimestamp;
    }

    String getOperationReason() {
        return operationReason;
    }

    private void setOperationReason(String operationReason) {
        this.operationReason = operationReason;
    }

    private String getOptField0() {
        return optField0;
    }

    private void setOptField0(String optField0) {
        this.optField0 = optField0;
    }

    private String getOptField1() {
        return optField1;
    }

    private void setOptField1(String optField1) {
        this.optField1 = optField1;
    }

    Long getRemoteProgrammingId() {
        return remoteProgrammingId;
    }

    private void setRemoteProgrammingId(Long remoteProgrammingId) {
        this.remoteProgrammingId = remoteProgrammingId;
    }

    private Long getActionDuration() {
        return actionDuration;
    }

    private void setActionDuration(Long actionDuration) {
        this.actionDuration = actionDuration;
    }

    private Long getKeyboxCommDuration() {
        return keyboxCommDuration;
    }

    private void setKeyboxCommDuration(Long keyboxCommDuration) {
        this.keyboxCommDuration = keyboxCommDuration;
    }

    String getKeyholderInfo() {
        return keyholderInfo;
    }

    void setKeyholderInfo(String keyholderInfo) {
        this.keyholderInfo = keyholderInfo;
    }

    /**
     * Never null after construction unless fillFromCursor reads a null from the download_type
     * column.
     */
    Integer getDownloadType() {
        return downloadType;
    }

    Long getBrokerReferenceTime() {
        return brokerReferenceTime;
    }

    void setBrokerReferenceTime(Long brokerReferenceTime) {
        this.brokerReferenceTime = brokerReferenceTime;
    }

    private Long getConnectRetries() {
        return connectRetries;
    }

    private void setConnectRetries(Long connectRetries) {
        this.connectRetries = connectRetries;
    }

    private Long getKeyboxErrorCode() {
        return keyboxErrorCode;
    }

    private void setKeyboxErrorCode(Long keyboxErrorCode) {
        this.keyboxErrorCode = keyboxErrorCode;
    }

    private Long getTrErrorCode() {
        return trErrorCode;
    }

    private void setTrErrorCode(Long trErrorCode) {
        this.trErrorCode = trErrorCode;
    }

    private Long getLastCommandId() {
        return lastCommandId;
    }

    private void setLastCommandId(Long lastCommandId) {
        this.lastCommandId = lastCommandId;
    }

    private Long getRxMissedPacketRequestCount() {
        return rxMissedPacketRequestCount;
    }

    private void setRxMissedPacketRequestCount(Long rxMissedPacketRequestCount) {
        this.rxMissedPacketRequestCount = rxMissedPacketRequestCount;
    }

    private Long getRxTotalPackets() {
        return rxTotalPackets;
    }

    private void setRxTotalPackets(Long rxTotalPackets) {
        this.rxTotalPackets = rxTotalPackets;
    }

    private Long getTxMissedPacketRequestCount() {
        return txMissedPacketRequestCount;
    }

    private void setTxMissedPacketRequestCount(Long txMissedPacketRequestCount) {
        this.txMissedPacketRequestCount = txMissedPacketRequestCount;
    }

    private Long getTxRetryPackets() {
        return txRetryPackets;
    }

    private void setTxRetryPackets(Long txRetryPackets) {
        this.txRetryPackets = txRetryPackets;
    }

    private Long getTxTotalPackets() {
        return txTotalPackets;
    }

    private void setTxTotalPackets(Long txTotalPackets) {
        this.txTotalPackets = txTotalPackets;
    }

    private Long getBrokerTimeAdjustment() {
        return brokerTimeAdjustment;
    }

    private void setBrokerTimeAdjustment(Long brokerTimeAdjustment) {
        this.brokerTimeAdjustment = brokerTimeAdjustment;
    }

    String getLogTag() {
        return logTag;
    }

    private void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    private Long getKbAction() {
        return kbAction;
    }

    private void setKbAction(Long kbAction) {
        this.kbAction = kbAction;
    }

    Long getKeySystemCode() {
        return keySystemCode;
    }

    void setKeySystemCode(Long keySystemCode) {
        this.keySystemCode = keySystemCode;
    }

    /**
     * Package-private so callers can change the type the constructor set, for example before the
     * record is stored.
     */
    void setDownloadType(Integer downloadType) {
        this.downloadType = downloadType;
    }

    private String getHostSessionId() {
        return hostSessionId;
    }

    private void setHostSessionId(String hostSessionId) {
        this.hostSessionId = hostSessionId;
    }

    private Long getConnectDuration() {
        return connectDuration;
    }

    private void setConnectDuration(Long connectDuration) {
        this.connectDuration = connectDuration;
    }

    private Long getUserIntentDuration() {
        return userIntentDuration;
    }

    private void setUserIntentDuration(Long userIntentDuration) {
        this.userIntentDuration = userIntentDuration;
    }

    private Long getActiveDuration() {
        return activeDuration;
    }

    private void setActiveDuration(Long activeDuration) {
        this.activeDuration = activeDuration;
    }

    private byte[] getBeaconMfgData() {
        return beaconMfgData;
    }

    private void setBeaconMfgData(byte[] beaconMfgData) {
        this.beaconMfgData = beaconMfgData;
    }

    private Integer getDeviceRssiLevel() {
        return deviceRssiLevel;
    }

    private void setDeviceRssiLevel(Integer deviceRssiLevel) {
        this.deviceRssiLevel = deviceRssiLevel;
    }

    private String getSessionIntent() {
        return sessionIntent;
    }

    private void setSessionIntent(String sessionIntent) {
        this.sessionIntent = sessionIntent;
    }

    private String getSessionStateOnIntent() {
        return sessionStateOnIntent;
    }

    private void setSessionStateOnIntent(String sessionStateOnIntent) {
        this.sessionStateOnIntent = sessionStateOnIntent;
    }

    private String getAdditionalNotes() {
        return additionalNotes;
    }

    private void setAdditionalNotes(String additionalNotes) {
        this.additionalNotes = additionalNotes;
    }

    /**
     * Takes a primitive, so a caller can only set true or false; null comes only from a fresh
     * record or a stored null.
     */
    void setInstallEvent(boolean isInstall) { installEvent = isInstall; }

    Integer getChecksum() {
        return checksum;
    }

    /**
     * Package-private; no method here computes the checksum, and the value is only stored, loaded
     * and set here.
     */
    void setChecksum(Integer cs) {
        checksum = cs;
    }
}
