/*
 * Keeps the framework's local state in an encrypted SQLCipher database: authorization cookies and
 * their meta data, key-value configuration, tracking and debug log records, beacons, owners,
 * devices and firmware. One shared instance, reached through getInstance, offers typed accessors
 * that build SQL where clauses and hand the row work to BaseDatabase helpers such as queryRecords,
 * insertRecord and deleteRows. Configuration lives in TRConfig rows keyed by a string id, and
 * several secrets are encrypted under an installation key before they are stored. Schema changes
 * go through onUpgrade, which gathers versioned migration statements and runs them in one
 * transaction; getVersion, getTables and the upgrade steps all end at version 17 and must move
 * together.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.util.JsonReader;
import android.util.JsonToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Supplies BaseDatabase with this schema through its overrides of getVersion, getDatabaseName,
 * getTables, onOpen, onCreate and onUpgrade, and adds the domain accessors on top.
 */
final class BrokerManager extends BaseDatabase {
    /**
     * Lazily loaded copy of the debug_logging_enabled config flag; null means it has not been read
     * yet. Only setDebugLoggingEnabled updates it after the first read.
     */
    private Boolean debugLoggingEnabledCache;
    /**
     * Lazily loaded copy of the serial_number config value that goes into each debug log record;
     * setSerialNumber resets it to null so the next log write reads it again.
     */
    private Long serialNumberCache;

    public BrokerManager() {
    }

    /**
     * Casts the instance held by BaseDatabase to this class; the cast throws ClassCastException if
     * that shared instance is of another type.
     */
    public static BrokerManager getInstance() {
        return (BrokerManager) instance;
    }

    /**
     * Passes this class to the base helper so the drop acts on this subclass's database.
     */
    static TRError dropDatabase(Context context) {
        return BaseDatabase.dropDatabase(context, BrokerManager.class);
    }

    /**
     * Forwards the passphrase together with this class, so the base class opens this subclass's
     * encrypted database.
     */
    static TRError initDatabase(Context context, String passphrase) {
        return BaseDatabase.initDatabase(context, BrokerManager.class, passphrase);
    }

    @Override
    public Vector<DbRecord> getTables() {
        // Reports the table set for version 17, the same number getVersion returns. A schema bump
        // needs both numbers changed together with a new upgrade step.
        return getTablesForVersion(17);
    }

    /**
     * The four level helpers differ only in the level they pass to writeLogEntry, so each one does
     * nothing while debug logging is off.
     */
    void logInfo(String tag, String method, long operationDuration, long cookieSerialNumber, String message, String details) {
        writeLogEntry(tag, method, TRDebugLogV1.Level.Info, operationDuration, cookieSerialNumber, message, details);
    }

    void logDebug(String tag, String method, long operationDuration, long cookieSerialNumber, String message, String details) {
        writeLogEntry(tag, method, TRDebugLogV1.Level.Debug, operationDuration, cookieSerialNumber, message, details);
    }

    void logError(String tag, String method, long operationDuration, long cookieSerialNumber, String message, String details) {
        writeLogEntry(tag, method, TRDebugLogV1.Level.Error, operationDuration, cookieSerialNumber, message, details);
    }

    void logWarning(String tag, String method, long operationDuration, long cookieSerialNumber, String message, String details) {
        writeLogEntry(tag, method, TRDebugLogV1.Level.Warning, operationDuration, cookieSerialNumber, message, details);
    }

    /**
     * Stores the data in the local db when debug logging is enabled.
     *
     * @param tag                 to use for filtering logs
     * @param method              method that logs the value
     * @param level               Log level. Error, Info, Debug, Warning etc
     * @param operationDuration   duration of an operation
     * @param cookieSerialNumber  cookie serial number
     * @param message             the value to log
     * @param details             Extra information
     */
    public void writeLogEntry(String tag, String method, TRDebugLogV1.Level level, long operationDuration, long cookieSerialNumber, String message, String details) {
        // Checks the cached flag first, so a disabled logger builds no record and writes nothing.
        if (isDebugLoggingEnabled()) {
            DebugLogRecord debugLogRecord = new DebugLogRecord();
            debugLogRecord.setTimestamp(System.currentTimeMillis());
            debugLogRecord.setLevel(level);
            debugLogRecord.setSource("TRFramework_Android");
            debugLogRecord.setTag(tag);
            debugLogRecord.setMethod(method);
            // Every stored message starts with the status prefix, for example "AppState: X,
            // PhoneLocked: Y, Battery: Z, " followed by the caller's text.
            debugLogRecord.setMessage(getStatusSummary() + message);
            debugLogRecord.setDetails(details);
            debugLogRecord.setDeviceId(DeviceInfo.getAndroidId(getContext()));
            // The cookie serial number is kept in the record's line number field; no separate
            // cookie column is set here.
            debugLogRecord.setLineNumber(cookieSerialNumber);
            // Reads through the serial number cache, so a burst of log writes does not query
            // config each time.
            debugLogRecord.setSerialNumber(getCachedSerialNumber());
            debugLogRecord.setDuration(operationDuration);
            // prepare runs once every field has been set, just before the insert.
            debugLogRecord.prepare();

            insertRecord(DebugLogRecord.class, debugLogRecord);
        }
    }

    public int getBeaconCount() {
        // Counts every beacon row, since no where clause or arguments are passed.
        return countRecords("tr_beacon", null, null);
    }

    public void clearBeacons() {
        truncateTable("tr_beacon");
    }

    void saveBeacon(BeaconRecord beacon) {
        insertRecord(BeaconRecord.class, beacon);
    }

    /**
     * Replaces an owner's firmware. Existing sets and images for ownerId are deleted first, then
     * each incoming set and every image in it is stamped with that owner. Sets are inserted first,
     * and then the images of all sets are flattened into one bulk insert. An empty list leaves the
     * deletion as the only effect.
     */
    void saveFirmwareSets(ArrayList<FirmwareSet> setsFromServer, long ownerId) {
        // delete all existing firmware images/sets first, before saving the new set(s)
        deleteFirmwareForOwner(ownerId);

        for (FirmwareSet set : setsFromServer) {
            set.setOwnerId(Long.valueOf(ownerId));
            for (FirmwareImage image : set.getImages()) {
                image.setOwnerId(Long.valueOf(ownerId));
            }
        }

        bulkInsert(FirmwareSet.class, setsFromServer);
        ArrayList<FirmwareImage> tempImages = new ArrayList<>();

        for (FirmwareSet set : setsFromServer) {
            tempImages.addAll(set.getImages());
        }
        bulkInsert(FirmwareImage.class, tempImages);
    }

    /**
     * Unlike saveFirmwareSets, clears no earlier rows and stamps no owner id; the set and its
     * images are inserted with whatever owner values they already carry.
     */
    void saveFirmwareSet(FirmwareSet set) {
        insertRecord(FirmwareSet.class, set);
        bulkInsert(FirmwareImage.class, set.getImages());
    }

    /**
     * Both firmware tables carry owner_id, so one bound id clears sets and images alike with two
     * separate deletes.
     */
    void deleteFirmwareForOwner(long ownerId) {
        Locale locale = Locale.US;
        deleteRows("tr_firmware_set", String.format(locale, "%s = ?", "owner_id"), new String[]{String.valueOf(ownerId)});
        deleteRows("tr_firmware_image", String.format(locale, "%s = ?", "owner_id"), new String[]{String.valueOf(ownerId)});
    }

    /**
     * Images point to their set through firmware_set_guid, so the set's guid removes the set row
     * and its images.
     */
    void deleteFirmwareSet(TRFirmwareSet set) {
        Locale locale = Locale.US;
        deleteRows("tr_firmware_set", String.format(locale, "%s = ?", "guid"), new String[]{set.guid});
        deleteRows("tr_firmware_image", String.format(locale, "%s = ?", "firmware_set_guid"), new String[]{set.guid});
    }

    /**
     * Returns the stored image bytes as a list of byte arrays. The list stays empty when the image
     * has no firmwareImageId, in which case no query runs, or when no row has that id.
     */
    ArrayList<byte[]> getFirmwareImageData(TRFirmwareImage image) {
        ArrayList<byte[]> bytes = new ArrayList<>();

        if (image.firmwareImageId != null) {
            FirmwareImage firmwareImage = queryRecord(FirmwareImage.class,
                    String.format(Locale.US, "%s = ?", "firmware_image_id"),
                    new String[]{String.valueOf(image.firmwareImageId)},
                    null);

            if (firmwareImage != null) {
                bytes.addAll(firmwareImage.getImageBytes());
            }
        }
        return bytes;
    }

    /**
     * True when at least one firmware set has exactly this desc value.
     */
    boolean hasFirmwareSetWithDesc(String desc) {
        return countRecords("tr_firmware_set", String.format(Locale.US, "%s = ?", "desc"), new String[]{desc}) > 0;
    }


    /**
     * The parent row must be inserted first, because the device id it comes back with becomes
     * device_row_id on each timed access row. The children are bulk inserted only once that id is
     * known.
     */
    void saveDevice(DeviceEntity deviceEntity) {
        // save the parent information
        DeviceEntity entityResult = insertRecord(DeviceEntity.class, deviceEntity);

        // link the timed accesses to the saved device row
        for (DeviceEntityRecord record : deviceEntity.timedAccesses) {
            record.deviceRowId = entityResult.getDeviceId();
        }

        bulkInsert(DeviceEntityRecord.class, deviceEntity.timedAccesses);
        logTableWithTag("tr_device_entity", "addDeviceEntity");
        logTableWithTag("dk_timed_access", "addDeviceEntity");
    }

    /**
     * Removes the entity row, then its timed access rows matched by device_row_id, the same link
     * saveDevice writes.
     */
    void deleteDevice(DeviceEntity device) {
        deleteRecord(DeviceEntity.class, device);
        deleteRows("dk_timed_access", String.format(Locale.US, "%s = ?", "device_row_id"), new String[]{String.valueOf(device.getDeviceId())});
        logTableWithTag("tr_device_entity", "deleteDeviceEntity");
        logTableWithTag("dk_timed_access", "deleteDeviceEntity");
    }

    /**
     * Get a page of debug logs, newest first
     *
     * @param start offset of the first log
     * @param max   the max number of logs to load
     * @return DebugLogRecord List
     */
    final ArrayList<DebugLogRecord> getDebugLogsInRange(long start, long max) {
        // Newest first; start and max become the limit clause, so start 0 and max 50 reads the 50
        // most recent entries.
        return queryRecords(DebugLogRecord.class,
                null,
                null,
                String.format(Locale.US, "%s DESC", "timestamp"),
                buildLimitClause(start, max));
    }

    /**
     * Drains the caller's list by removing records from its front in batches of up to 100, so the
     * list is empty afterwards. Each batch is deleted with one statement; 250 records give batches
     * of 100, 100 and 50. The batch size bounds how many ? arguments a single statement binds.
     */
    final void deleteDebugLogs(ArrayList<DebugLogRecord> recordsToDelete) {
        ArrayList<DebugLogRecord> batch;

        while (recordsToDelete.size() > 0) {
            batch = new ArrayList<>();

            for (int i = 0; i < 100 && recordsToDelete.size() > 0; i++) {
                batch.add(recordsToDelete.remove(0));
            }

            if (batch.size() > 0) {
                deleteDebugLogRows(batch);
            }
        }
    }

    /**
     * Builds "id IN (?,?,...)" with one placeholder per record and binds each id as a string;
     * three records give "id IN (?,?,?)". Every record must carry a non-null id, since
     * getId().toString() is called on it.
     */
    private void deleteDebugLogRows(ArrayList<DebugLogRecord> batch) {
        StringBuilder where = new StringBuilder();
        where.append("id IN (");
        int count = batch.size();
        String[] args = new String[count];
        for (int i = 0; i < count; i++) {
            where.append("?");
            args[i] = batch.get(i).getId().toString();
            if (i < count - 1) {
                where.append(",");
            }
        }
        where.append(")");
        deleteRows("tr_debug_log", where.toString(), args);
    }

    /**
     * Counts rows whose upload_state is 1, the value markAllDebugLogsNotUploaded writes and
     * getUnuploadedDebugLogs selects.
     */
    final int countUnuploadedDebugLogs() {
        return countRecords("tr_debug_log", "upload_state = ?", new String[]{String.valueOf(1)});
    }

    /**
     * Records a programming completion for the broker: its serial number and system code, the
     * owner id, and the current wall-clock time in milliseconds.
     */
    void saveRemoteProgrammingCompletion(DeviceSummary broker, long ownerId) {
        RemoteProgrammingCompletion completion = new RemoteProgrammingCompletion();
        completion.setDeviceSerialNumber(Long.valueOf(broker.serialNumber));
        completion.setProgrammedDate(Long.valueOf(System.currentTimeMillis()));
        completion.setProgrammedOwnerId(Long.valueOf(ownerId));
        completion.setProgrammedSystemCode(Long.valueOf(broker.systemCode));
        insertRecord(RemoteProgrammingCompletion.class, completion);
    }

    /**
     * Same id IN clause as the debug log helper, run against tr_remote_programming_completion.
     */
    private void deleteRemoteProgrammingCompletionRows(ArrayList<RemoteProgrammingCompletion> batch) {
        StringBuilder where = new StringBuilder();
        where.append("id IN (");
        int count = batch.size();
        String[] args = new String[count];
        for (int i = 0; i < count; i++) {
            where.append("?");
            args[i] = batch.get(i).getId().toString();
            if (i < count - 1) {
                where.append(",");
            }
        }
        where.append(")");
        deleteRows("tr_remote_programming_completion", where.toString(), args);
    }

    /**
     * Drains the list in batches of up to 100, in the same way as deleteDebugLogs.
     */
    final void deleteRemoteProgrammingCompletions(ArrayList<RemoteProgrammingCompletion> recordsToDelete) {
        ArrayList<RemoteProgrammingCompletion> batch;

        while (recordsToDelete.size() > 0) {
            batch = new ArrayList<>();

            for (int i = 0; i < 100 && recordsToDelete.size() > 0; i++) {
                batch.add(recordsToDelete.remove(0));
            }

            if (batch.size() > 0) {
                deleteRemoteProgrammingCompletionRows(batch);
            }
        }
    }

    /**
     * Truncates the firmware, device name, device entity and remote programming tables one after
     * another; cookies, config, tracking and logs are left as they are.
     */
    void clearFirmwareAndDeviceTables() {
        truncateTable("tr_firmware_image");
        truncateTable("tr_firmware_set");
        truncateTable("tr_device_name");
        truncateTable("tr_device_entity");
        truncateTable("tr_remote_programming_cookie");
        truncateTable("tr_remote_programming_completion");
    }

    /**
     * True only when a secondary cookie exists, either legacy type 1 or protobuf_type 2, and the
     * secondary cookie's access window contains the current time.
     */
    final boolean isCookieUsable() {
        return hasCookieOfType1Or2() && isConfigCookieValidToday();
    }

    /**
     * Compares System.currentTimeMillis with the secondary cookie's access start and end, both
     * inclusive. With start 1000 and end 2000, a now of 2000 is valid and 2001 is not. With no
     * secondary cookie the result is false.
     */
    private boolean isConfigCookieValidToday() {
        AuthCookieRecord record = getSecondaryCookie();
        boolean valid = false;
        if (record != null) {
            long cookieStart = record.getAccessStart();
            long cookieEnd = record.getAccessEnd();
            long now = System.currentTimeMillis();
            Logger.debug(BrokerManager.class, "isConfigCookieUpdatedForToday",
                    "CookieStart: " + TimeUtils.format(cookieStart) + ", CookieEnd: " + TimeUtils.format(cookieEnd) + ", UTCNow: "
                            + TimeUtils.format(now));
            if (now >= cookieStart && now <= cookieEnd) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Newest first, paged through buildLimitClause like getDebugLogsInRange.
     */
    public final ArrayList<BeaconRecord> getBeaconsInRange(long start, long max) {
        return queryRecords(BeaconRecord.class,
                null,
                null,
                String.format(Locale.US, "%s DESC", "timestamp"),
                buildLimitClause(start, max));
    }

    /**
     * Oldest first, strictly before timestamp, at most max rows; a row stamped exactly at
     * timestamp is left out.
     */
    final ArrayList<BeaconRecord> getBeaconsOlderThan(int max, long timestamp) {
        return queryRecords(BeaconRecord.class,
                "timestamp < ?",
                new String[]{String.valueOf(timestamp)},
                String.format(Locale.US, "%s ASC", "timestamp"),
                String.valueOf(max));
    }

    /**
     * Finds the owner through the primary cookie's system code. Returns null when no code can be
     * read, which shows up as code 0, or when no tr_owner_data row has that hex code.
     */
    final TROwner getOwner() {
        String systemCodeHex = getSystemCodeHex();
        if (systemCodeHex == null) {
            return null;
        }

        final OwnerData record = queryRecord(OwnerData.class,
                "system_code = ?",
                new String[]{systemCodeHex},
                null);

        if (record != null) {
            return new TROwner(record);
        }

        return null;
    }

    /**
     * Formats the code as at least eight uppercase hex digits, the form tr_owner_data's
     * system_code is queried with; 0x1A2B becomes "00001A2B". Zero is taken to mean no code and
     * gives null.
     */
    final String getSystemCodeHex() {
        long scLong = readSystemCodeFromCredential();

        if (scLong != 0L) {
            return String.format(Locale.US, "%08X", Long.valueOf(scLong));
        }

        return null;
    }

    /**
     * Oldest first by key_timestamp, at most max rows.
     */
    final ArrayList<TrackingRecord> getTrackingEntries(int max) {
        return queryRecords(TrackingRecord.class,
                null,
                null,
                String.format(Locale.US, "%s ASC", "key_timestamp"),
                String.valueOf(max));
    }

    /**
     * Drains the list in batches of up to 100, each passed to deleteTrackingRows.
     */
    final void deleteTrackings(ArrayList<TrackingRecord> recordsToDelete) {
        ArrayList<TrackingRecord> batch;

        while (recordsToDelete.size() > 0) {
            batch = new ArrayList<>();

            for (int i = 0; i < 100 && recordsToDelete.size() > 0; i++) {
                batch.add(recordsToDelete.remove(0));
            }

            if (batch.size() > 0) {
                deleteTrackingRows(batch);
            }
        }
    }


    /**
     * Drains the list in batches of up to 100, each passed to deleteBeaconRows.
     */
    final void deleteBeacons(ArrayList<BeaconRecord> recordsToDelete) {
        ArrayList<BeaconRecord> batch;

        while (recordsToDelete.size() > 0) {
            batch = new ArrayList<>();

            for (int i = 0; i < 100 && recordsToDelete.size() > 0; i++) {
                batch.add(recordsToDelete.remove(0));
            }

            if (batch.size() > 0) {
                deleteBeaconRows(batch);
            }
        }
    }

    /**
     * Same id IN clause with one bound id per beacon, against tr_beacon.
     */
    private void deleteBeaconRows(ArrayList<BeaconRecord> batch) {
        StringBuilder where = new StringBuilder();
        where.append("id IN (");
        int count = batch.size();
        String[] args = new String[count];
        for (int i = 0; i < count; i++) {
            where.append("?");
            args[i] = batch.get(i).getId().toString();
            if (i < count - 1) {
                where.append(",");
            }
        }
        where.append(")");
        deleteRows("tr_beacon", where.toString(), args);
    }

    /**
     * Same id IN clause with one bound id per tracking record, against tr_tracking.
     */
    private void deleteTrackingRows(ArrayList<TrackingRecord> batch) {
        StringBuilder where = new StringBuilder();
        where.append("id IN (");
        int count = batch.size();
        String[] args = new String[count];
        for (int i = 0; i < count; i++) {
            where.append("?");
            args[i] = batch.get(i).getId().toString();
            if (i < count - 1) {
                where.append(",");
            }
        }
        where.append(")");
        deleteRows("tr_tracking", where.toString(), args);
    }


    /**
     * A mapped code of -1 means this summary produces no tracking entry, and null comes back
     * without any write. Otherwise the record is filled from the summary and stamped with the
     * mapped code and the serial number stored in config. It is then inserted and mirrored into
     * the debug log.
     */
    TrackingRecord addTrackingEntry(DeviceSummary bRec) {
        int resultCode = TrackingRecord.mapResultCode(bRec);

        if (resultCode != -1) {
            TrackingRecord trackingRecord = new TrackingRecord();
            trackingRecord.populateFrom(bRec);
            trackingRecord.setOperationCode(Integer.valueOf(resultCode));
            trackingRecord.setKeySerial(readSerialNumber());
            insertRecord(TrackingRecord.class, trackingRecord);
            String message = trackingRecord.getKbActionName();
            String details = trackingRecord.buildJson(false).toString();

            // The arguments sit in shifted slots: the action name fills the method parameter, the
            // JSON details fill the message, and the record's log tag fills the details. They go
            // under tag "TRTracking", with duration 0 and the device serial as the cookie serial
            // number.
            logDebug(
                    "TRTracking",
                    message,
                    0L,
                    bRec.serialNumber,
                    details,
                    trackingRecord.getLogTag());

            return trackingRecord;
        }
        return null;
    }

    /**
     * Writes a tracking record with operation code 1, flagged as an install event and stamped with
     * the caller's activity timestamp, then logs it the same way addTrackingEntry does.
     */
    void trackEvent(DeviceSummary bRec, long timestampMs) {
        TrackingRecord rec = new TrackingRecord();
        rec.populateFrom(bRec);
        rec.setOperationCode(Integer.valueOf(1));
        rec.setKeySerial(readSerialNumber());
        rec.setActivityTimestamp(Long.valueOf(timestampMs));
        rec.setInstallEvent(true);
        insertRecord(TrackingRecord.class, rec);
        String trackingMessage = rec.getKbActionName();
        String details = rec.buildJson(false).toString();
        logDebug(
                "TRTracking",
                trackingMessage,
                0L,
                bRec.serialNumber,
                details,
                rec.getLogTag());
    }

    /**
     * Matches trackEvent except that the operation code is 13.
     */
    void trackAlternateEvent(DeviceSummary bRec, long timestampMs) {
        TrackingRecord rec = new TrackingRecord();
        rec.populateFrom(bRec);
        rec.setOperationCode(Integer.valueOf(13));
        rec.setKeySerial(readSerialNumber());

        rec.setActivityTimestamp(Long.valueOf(timestampMs));
        rec.setInstallEvent(true);
        insertRecord(TrackingRecord.class, rec);
        String trackingMessage = rec.getKbActionName();
        String details = rec.buildJson(false).toString();
        logDebug(
                "TRTracking",
                trackingMessage,
                0L,
                bRec.serialNumber,
                details,
                rec.getLogTag());
    }

    /**
     * Uses operation code 3 and sets neither an activity timestamp nor the install flag; those
     * stay as populateFrom leaves them.
     */
    void trackSimpleEvent(DeviceSummary bRec) {
        TrackingRecord trackingRecord = new TrackingRecord();
        trackingRecord.populateFrom(bRec);
        trackingRecord.setOperationCode(Integer.valueOf(3));
        trackingRecord.setKeySerial(readSerialNumber());

        insertRecord(TrackingRecord.class, trackingRecord);
        String trackingMessage = trackingRecord.getKbActionName();
        String details = trackingRecord.buildJson(false).toString();
        logDebug(
                "TRTracking",
                trackingMessage,
                0L,
                bRec.serialNumber,
                details,
                trackingRecord.getLogTag());
    }

    /**
     * Builds the prefix writeLogEntry puts before every message; the trailing ", " separates it
     * from the caller's text.
     */
    private String getStatusSummary() {
        return
                String.format(
                        Locale.US,
                        "AppState: %s, PhoneLocked: %s, Battery: %s, ",
                        TRAppLifecycleObserver.getAppStateName(),
                        TRAppLifecycleObserver.getDeviceLockedText(),
                        DeviceInfo.getBatteryStatus(getContext())
                );
    }


    final void setServerApiVersion(int serverApiVersion) {
        saveConfigInt("server_api_version", serverApiVersion);
    }

    /**
     * Reads back the server API version, or 0 when none has been stored.
     */
    final int getServerApiVersion() {
        return getConfigInt("server_api_version", 0);
    }

    /**
     * Counts secondary cookies of either kind, legacy type 1 or protobuf_type 2, with the
     * constants formatted into the SQL text. The fallback passed to querySingleInt is -1, which
     * also fails the greater-than-zero test.
     */
    private boolean hasCookieOfType1Or2() {
        String sql = String.format(Locale.US,
                "SELECT COUNT(*) FROM %s WHERE %s = %d OR %s = %d;",
                "tr_cookie",
                "type",
                Integer.valueOf(1),
                "protobuf_type",
                Integer.valueOf(2));

        return querySingleInt(sql, -1) > 0;
    }


    /**
     * Runs on every open. createInitialTables for version 17 skips the version 1 block and adds
     * only the upgradeTo3 statement, the timestamp index on tr_debug_log, which then runs in its
     * own transaction.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        ArrayList<String> lines = new ArrayList<>();
        createInitialTables(lines, 17);
        executeStatements(db, lines);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        verifyCipher(db);
    }

    private void verifyCipher(SQLiteDatabase db) {
        querySingleStringOn(db, "PRAGMA cipher_version;", null, null);
    }

    /**
     * Gathers every migration statement first and runs them together at the end, so a failing step
     * rolls back the whole migration. Upgrade steps run in ascending order and downgrade steps in
     * descending order. Going from 14 to 17 runs upgradeTo15, upgradeTo16 and upgradeTo17, while
     * 17 to 15 runs downgradeFrom17 and then downgradeFrom16.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.debug(BrokerManager.class, "handleUpgrade", "Upgrading database from version " + oldVersion + " to " + newVersion);

        ArrayList<String> lines = new ArrayList<>();

        // Each step runs only when the range crosses its version: oldVersion below N and
        // newVersion at or above it.
        if (oldVersion < 2 && newVersion >= 2) {
            upgradeTo2(lines);
        }

        if (oldVersion < 3 && newVersion >= 3) {
            upgradeTo3(lines);
        }

        if (oldVersion < 4 && newVersion >= 4) {
            upgradeTo4(lines);
        }

        if (oldVersion < 5 && newVersion >= 5) {
            upgradeTo5(lines);
        }

        if (oldVersion < 6 && newVersion >= 6) {
            upgradeTo6(lines);
        }

        if (oldVersion < 7 && newVersion >= 7) {
            upgradeTo7(lines);
        }

        if (oldVersion < 8 && newVersion >= 8) {
            upgradeTo8(lines);
        }

        if (oldVersion < 9 && newVersion >= 9) {
            upgradeTo9(lines);
        }

        if (oldVersion < 10 && newVersion >= 10) {
            upgradeTo10(lines);
        }

        if (oldVersion < 11 && newVersion >= 11) {
            upgradeTo11(lines);
        }

        if (oldVersion < 12 && newVersion >= 12) {
            upgradeTo12(lines);
        }

        if (oldVersion < 13 && newVersion >= 13) {
            upgradeTo13(lines);
        }

        if (oldVersion < 14 && newVersion >= 14) {
            upgradeTo14(lines);
        }

        if (oldVersion < 15 && newVersion >= 15) {
            upgradeTo15(lines);
        }

        if (oldVersion < 16 && newVersion >= 16) {
            upgradeTo16(lines);
        }

        if (oldVersion < 17 && newVersion >= 17) {
            upgradeTo17(lines);
        }

        // Downgrades start at the highest version, so later schema changes are unwound before the
        // earlier ones they were built on.
        if (newVersion < 17 && oldVersion >= 17) {
            downgradeFrom17(lines);
        }

        if (newVersion < 16 && oldVersion >= 16) {
            downgradeFrom16(lines);
        }

        if (newVersion < 15 && oldVersion >= 15) {
            downgradeFrom15(lines);
        }

        if (newVersion < 14 && oldVersion >= 14) {
            downgradeFrom14(lines);
        }

        if (newVersion < 13 && oldVersion >= 13) {
            downgradeFrom13(lines);
        }

        if (newVersion < 12 && oldVersion >= 12) {
            downgradeFrom12(lines);
        }

        if (newVersion < 11 && oldVersion >= 11) {
            downgradeFrom11(lines);
        }

        if (newVersion < 10 && oldVersion >= 10) {
            downgradeFrom10(lines);
        }

        if (newVersion < 9 && oldVersion >= 9) {
            downgradeFrom9(lines);
        }

        if (newVersion < 8 && oldVersion >= 8) {
            downgradeFrom8(lines);
        }

        if (newVersion < 7 && oldVersion >= 7) {
            downgradeFrom7(lines);
        }

        if (newVersion < 6 && oldVersion >= 6) {
            downgradeFrom6(lines);
        }

        if (newVersion < 5 && oldVersion >= 5) {
            downgradeFrom5(lines);
        }

        if (newVersion < 4 && oldVersion >= 4) {
            downgradeFrom4(lines);
        }

        if (newVersion < 3 && oldVersion >= 3) {
            downgradeFrom3(lines);
        }

        if (newVersion < 2 && oldVersion >= 2) {
            downgradeFrom2(lines);
        }

        // Executes everything collected in one transaction; when the two versions are equal the
        // list is empty.
        executeStatements(db, lines);
    }

    /**
     * Only version 1 and versions 3 and above add statements here. Version 1 creates the two log
     * tables and tr_tracking from its base columns, and version 3 or later adds the debug log
     * timestamp index. Version 2 adds nothing.
     */
    private void createInitialTables(ArrayList<String> lines, int dbVersion) {
        if (dbVersion == 1) {
            lines.add(
                    "CREATE TABLE tr_keybox_log (" +
                            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "start_time INTEGER(8), " +
                            "end_time INTEGER(8), " +
                            "keybox_serial_number INTEGER(8), " +
                            "keybox_system_code INTEGER(8), " +
                            "keybox_timestamp INTEGER(8), " +
                            "action INTEGER(4), " +
                            "exit_code INTEGER(4), " +
                            "exit_state INTEGER(4), " +
                            "last_command_id INTEGER(4), " +
                            "battery_status TEXT" +
                            ");");

            lines.add(
                    "CREATE TABLE tr_server_log (" +
                            "id INTEGER PRIMARY KEY, " +
                            "start_time INTEGER(8), " +
                            "end_time INTEGER(8), " +
                            "end_network_time INTEGER(8), " +
                            "endpoint TEXT, " +
                            "http_status_code INTEGER(4), " +
                            "http_method TEXT," +
                            "app_error_code INTEGER(4), " +
                            "app_error_message TEXT, " +
                            "server_error_code TEXT, " +
                            "server_error_message TEXT" +
                            ");");

            lines.add(
                    SqlStatements.createTable(
                            "tr_tracking",
                            TrackingRecord.getBaseColumnMap(),
                            null));
        }

        if (dbVersion >= 3) {
            upgradeTo3(lines);
        }
    }

    /**
     * Hands each statement to onStatement and then execSQL inside one transaction. A failing
     * statement is logged and rethrown before setTransactionSuccessful is reached, so ending the
     * transaction in finally discards every statement already run.
     */
    private void executeStatements(SQLiteDatabase db, ArrayList<String> lines) {
        try {
            db.beginTransaction();

            for (String statement : lines) {
                onStatement(statement);
                db.execSQL(statement);
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.error(BrokerManager.class, "execSqlLines", e);
            throw e;
        } finally {
            endTransactionSafely(db);
        }
    }

    /**
     * Adds connection columns to tracking, creates the TRDebugLogV1 table and drops the two
     * version 1 log tables.
     */
    private void upgradeTo2(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.addConnectionColumns());
        lines.add(SqlStatements.createTable(new TRDebugLogV1()));
        lines.add(SqlStatements.dropTable("tr_keybox_log"));
        lines.add(SqlStatements.dropTable("tr_server_log"));
    }

    /**
     * Reverts the tracking columns through buildV1Migration and drops tr_debug_log.
     */
    private void downgradeFrom2(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.buildV1Migration());
        lines.add(SqlStatements.dropTable("tr_debug_log"));
    }

    /**
     * The only version 3 change is the timestamp index on tr_debug_log; createInitialTables reuses
     * this step.
     */
    private void upgradeTo3(ArrayList<String> lines) {
        lines.add(SqlStatements.createIndex("tr_debug_log", "idx_tr_debug_log_timestamp", "timestamp"));
    }

    private void downgradeFrom3(ArrayList<String> lines) {
        lines.add(SqlStatements.dropIndex("idx_tr_debug_log_timestamp"));
    }

    private void upgradeTo4(ArrayList<String> lines) {
        // Adds upload_state, the column the debug log upload queries filter on.
        lines.add(SqlStatements.addColumn("tr_debug_log", "upload_state", "INTEGER(4)"));
    }

    private void downgradeFrom4(ArrayList<String> lines) {
        // Reverts the added column by recreating the debug log table from TRDebugLogV1.
        SqlStatements.recreateTable(lines, new TRDebugLogV1());
    }

    private void upgradeTo5(ArrayList<String> lines) {
        lines.addAll(AuthCookieRecord.cardCategoryColumns());
        lines.add(SqlStatements.createTable(new OwnerData()));
    }

    private void downgradeFrom5(ArrayList<String> lines) {
        lines.addAll(AuthCookieRecord.migrationStatementsV1());
        lines.add(SqlStatements.dropTable("tr_owner_data"));
    }

    private void upgradeTo6(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.addHostSessionColumns());
    }

    private void downgradeFrom6(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.buildV2Migration());
    }


    private void upgradeTo7(ArrayList<String> lines) {
        lines.add(SqlStatements.createTable(new CookieMetaDataRecord()));
    }

    private void downgradeFrom7(ArrayList<String> lines) {
        lines.add(SqlStatements.dropTable("tr_cookie_meta_data"));
    }

    private void upgradeTo8(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.addSessionColumns());
        lines.addAll(AuthCookieRecord.setIdColumns());
        lines.addAll(OwnerData.webUrlMigration());
        lines.add(SqlStatements.createTable(new MetaDataRow()));
        lines.add(SqlStatements.createTable(new ImageRecord()));
    }

    private void downgradeFrom8(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.buildV3Migration());
        lines.addAll(AuthCookieRecord.migrationStatementsV2());
        lines.addAll(OwnerData.migrateToV2());
        lines.add(SqlStatements.dropTable("tr_client_meta_data"));
        lines.add(SqlStatements.dropTable("tr_owner_photo"));
    }

    private void upgradeTo9(ArrayList<String> lines) {
        lines.addAll(AuthCookieRecord.locationColumns());
        lines.addAll(TrackingRecord.addNotesColumns());
    }

    private void downgradeFrom9(ArrayList<String> lines) {
        lines.addAll(AuthCookieRecord.migrationStatementsV3());
        lines.addAll(TrackingRecord.buildV4Migration());
    }

    /**
     * Creates the six device, firmware and remote programming tables and adds install event
     * columns to tracking; downgradeFrom10 drops the same six tables.
     */
    private void upgradeTo10(ArrayList<String> lines) {
        lines.add(SqlStatements.createTable(new DeviceEntity()));
        lines.add(SqlStatements.createTable(new DeviceName()));
        lines.add(SqlStatements.createTable(new FirmwareImage()));
        lines.add(SqlStatements.createTable(new FirmwareSet()));
        lines.add(SqlStatements.createTable(new RemoteProgrammingCookie()));
        lines.add(SqlStatements.createTable(new RemoteProgrammingCompletion()));
        lines.addAll(TrackingRecord.addInstallEventColumns());
    }

    private void downgradeFrom10(ArrayList<String> lines) {
        lines.add(SqlStatements.dropTable("tr_device_entity"));
        lines.add(SqlStatements.dropTable("tr_device_name"));
        lines.add(SqlStatements.dropTable("tr_firmware_image"));
        lines.add(SqlStatements.dropTable("tr_firmware_set"));
        lines.add(SqlStatements.dropTable("tr_remote_programming_cookie"));
        lines.add(SqlStatements.dropTable("tr_remote_programming_completion"));
        lines.addAll(TrackingRecord.buildV5Migration());
    }

    private void upgradeTo11(ArrayList<String> lines) {
        lines.add(SqlStatements.createTable(new BeaconRecord()));
    }

    private void downgradeFrom11(ArrayList<String> lines) {
        lines.add(SqlStatements.dropTable("tr_beacon"));
    }

    private void upgradeTo12(ArrayList<String> lines) {
        lines.addAll(OwnerData.inventoryMigration());
    }

    private void downgradeFrom12(ArrayList<String> lines) {
        lines.addAll(OwnerData.migrateToV3());
    }

    private void upgradeTo13(ArrayList<String> lines) {
        lines.addAll(AuthCookieRecord.ownerColumns());
    }

    private void downgradeFrom13(ArrayList<String> lines) {
        lines.addAll(AuthCookieRecord.migrationStatementsV4());
    }


    private void upgradeTo14(ArrayList<String> lines) {
        // Version 14 brings the environment key table that importCookiesFromJson fills and
        // getEnvironmentKey reads.
        lines.add(SqlStatements.createTable(new DkEnvironmentKey()));
        lines.addAll(TrackingRecord.addChecksumColumns());
        lines.addAll(AuthCookieRecord.migrationStatementsV5());
    }

    private void downgradeFrom14(ArrayList<String> lines) {
        lines.add(SqlStatements.dropTable("dk_environment_key"));
        lines.addAll(TrackingRecord.buildV6Migration());
        lines.addAll(AuthCookieRecord.migrationStatementsV6());
    }

    private void upgradeTo15(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.addAuthColumns());
        lines.addAll(FirmwareImage.getUpgradeStatementsV1());
        lines.addAll(FirmwareSet.createStatements());
        lines.addAll(BeaconRecord.getVersion2Columns());
        lines.addAll(DeviceEntity.buildAddColumnSql());
    }

    private void downgradeFrom15(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.buildV7Migration());
        lines.addAll(FirmwareImage.getUpgradeStatementsV2());
        lines.addAll(FirmwareSet.dropStatements());
        lines.addAll(BeaconRecord.getVersion2Migrations());
        lines.addAll(DeviceEntity.buildMigrationSql());
    }

    private void upgradeTo16(ArrayList<String> lines) {
        lines.addAll(AuthCookieRecord.tetheringColumns());
    }

    private void downgradeFrom16(ArrayList<String> lines) {
        lines.addAll(AuthCookieRecord.migrationStatementsV7());
    }

    private void upgradeTo17(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.addIntentTypeColumns());
    }

    private void downgradeFrom17(ArrayList<String> lines) {
        lines.addAll(TrackingRecord.buildV8Migration());
    }

    private String getStoredString(String id) {
        return getConfigString(id, null);
    }

    private void saveConfigString(String id, String value) {
        saveRecord(TRConfig.class, new TRConfig(id, value));
    }

    private void saveConfigInt(String id, int value) {
        saveRecord(TRConfig.class, new TRConfig(id, value));
    }

    private void saveConfigLong(String id, long value) {
        saveRecord(TRConfig.class, new TRConfig(id, value));
    }

    private void saveConfigBoolean(String id, boolean value) {
        saveRecord(TRConfig.class, new TRConfig(id, value));
    }

    private void saveConfigDouble(String id, double value) {
        saveRecord(TRConfig.class, new TRConfig(id, value));
    }

    private void saveConfigBytes(String id, byte[] value) {
        saveRecord(TRConfig.class, new TRConfig(id, value));
    }

    /**
     * Removing the row makes every typed getter for this id return its default again.
     */
    public final void deleteConfig(String id) {
        deleteRecord(TRConfig.class, new TRConfig(id, ""));
    }

    private String getConfigString(String id, String defaultValue) {
        TRConfig record = getConfigRecord(id);
        if (record != null) {
            return record.getStringValue();
        }

        return defaultValue;
    }

    private int getConfigInt(String id, int defaultValue) {
        TRConfig record = getConfigRecord(id);
        if (record != null) {
            return record.getIntValue();
        }

        return defaultValue;
    }

    private long getConfigLong(String id, long defaultValue) {
        TRConfig record = getConfigRecord(id);
        if (record != null) {
            return record.getLongValue();
        }

        return defaultValue;
    }

    private boolean getConfigBoolean(String id, boolean defaultValue) {
        TRConfig record = getConfigRecord(id);
        if (record != null) {
            return record.getBooleanValue();
        }

        return defaultValue;
    }

    private Boolean getConfigNullableBoolean(String id, Boolean defaultValue) {
        TRConfig record = getConfigRecord(id);
        if (record != null) {
            return record.getNullableBooleanValue();
        }

        return defaultValue;
    }

    private float getConfigFloat(String id, float defaultValue) {
        TRConfig record = getConfigRecord(id);
        if (record != null) {
            return record.getFloatValue();
        }

        return defaultValue;
    }

    private byte[] getConfigBytes(String id, byte[] defaultValue) {
        TRConfig record = getConfigRecord(id);
        if (record != null) {
            return record.getBytesValue();
        }

        return defaultValue;
    }

    /**
     * Each config id maps to at most one row fetched here. Every typed getter falls back to its
     * default only when no row exists, not when the stored value is empty.
     */
    private TRConfig getConfigRecord(String id) {
        return queryRecord(
                TRConfig.class,
                String.format(Locale.US, "%s = ?", "id"),
                new String[]{id},
                null);
    }

    /**
     * The getStored helpers fix the defaults at false, 0, 0L, or null for strings and bytes.
     */
    private boolean getStoredBoolean(String id) {
        return getConfigBoolean(id, false);
    }


    private int getStoredInt(String id) {
        return getConfigInt(id, 0);
    }

    private long getStoredLong(String id) {
        return getConfigLong(id, 0L);
    }

    /**
     * Versions share table sets through case fallthrough. Versions 14 to 17 list sixteen records,
     * 11 to 13 the same set without DkEnvironmentKey, and so on down to version 1 with only
     * cookies and config. Versions 2 and 3 list TRDebugLogV1 where later versions list
     * DebugLogRecord. A version outside 1 to 17 matches no case.
     */
    private Vector<DbRecord> getTablesForVersion(int version) {
        Vector<DbRecord> records = new Vector<>();

        switch (version) {
            case 14:
            case 15:
            case 16:
            case 17:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                records.add(new TrackingRecord());
                records.add(new DebugLogRecord());
                records.add(new OwnerData());
                records.add(new CookieMetaDataRecord());
                records.add(new MetaDataRow());
                records.add(new ImageRecord());
                records.add(new DeviceEntity());
                records.add(new DeviceName());
                records.add(new FirmwareImage());
                records.add(new FirmwareSet());
                records.add(new RemoteProgrammingCookie());
                records.add(new RemoteProgrammingCompletion());
                records.add(new BeaconRecord());
                records.add(new DkEnvironmentKey());
                break;

            case 13:
            case 12:
            case 11:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                records.add(new TrackingRecord());
                records.add(new DebugLogRecord());
                records.add(new OwnerData());
                records.add(new CookieMetaDataRecord());
                records.add(new MetaDataRow());
                records.add(new ImageRecord());
                records.add(new DeviceEntity());
                records.add(new DeviceName());
                records.add(new FirmwareImage());
                records.add(new FirmwareSet());
                records.add(new RemoteProgrammingCookie());
                records.add(new RemoteProgrammingCompletion());
                records.add(new BeaconRecord());
                break;

            case 10:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                records.add(new TrackingRecord());
                records.add(new DebugLogRecord());
                records.add(new OwnerData());
                records.add(new CookieMetaDataRecord());
                records.add(new MetaDataRow());
                records.add(new ImageRecord());
                records.add(new DeviceEntity());
                records.add(new DeviceName());
                records.add(new FirmwareImage());
                records.add(new FirmwareSet());
                records.add(new RemoteProgrammingCookie());
                records.add(new RemoteProgrammingCompletion());
                break;

            case 9:
            case 8:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                records.add(new TrackingRecord());
                records.add(new DebugLogRecord());
                records.add(new OwnerData());
                records.add(new CookieMetaDataRecord());
                records.add(new MetaDataRow());
                records.add(new ImageRecord());
                break;

            case 7:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                records.add(new TrackingRecord());
                records.add(new DebugLogRecord());
                records.add(new OwnerData());
                records.add(new CookieMetaDataRecord());
                break;

            case 6:
            case 5:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                records.add(new TrackingRecord());
                records.add(new DebugLogRecord());
                records.add(new OwnerData());
                break;

            case 4:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                records.add(new TrackingRecord());
                records.add(new DebugLogRecord());
                break;

            case 3:
            case 2:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                records.add(new TrackingRecord());
                records.add(new TRDebugLogV1());
                break;

            case 1:
                records.add(new AuthCookieRecord());
                records.add(new TRConfig());
                break;

            default:
                break;
        }

        // Appended after the switch for version 15 and above, so it is the last entry from 15 on;
        // a version above 17 gets only this record.
        if (version >= 15) {
            records.add(new DeviceEntityRecord());
        }

        return records;
    }

    @Override
    public int getVersion() {
        // Must equal the version passed to getTablesForVersion and the highest step handled in
        // onUpgrade.
        return 17;
    }

    @Override
    public String getDatabaseName() {
        return "trframework_db";
    }

    /**
     * Only cookies that have a device name, in ascending number order; meta data is not attached
     * here, unlike the typed getters below.
     */
    final ArrayList<AuthCookieRecord> getCookiesSortedByNumber() {
        return queryRecords(
                AuthCookieRecord.class,
                String.format(Locale.US, "%s IS NOT NULL", "device_name"),
                null,
                "number",
                null);
    }


    /**
     * Counts authorization cookies in both encodings: legacy type 52, or protobuf_type 5 with
     * protobuf_auth_type 53. getType52CookiesInRange uses the same clause, so this count equals
     * the total that paging through it returns.
     */
    final int countAuthCookies() {
        return countRecords(
                "tr_cookie",
                String.format(Locale.US, "%s = ? OR (%s = ? AND %s = ?)",
                        "type",
                        "protobuf_type",
                        "protobuf_auth_type"),
                new String[]{
                        String.valueOf(52),
                        String.valueOf(5),
                        String.valueOf(53)
                });
    }

    /**
     * Legacy type 52 cookies for one serial number in ascending number order, each with its meta
     * data loaded. The type is formatted into the SQL and the serial is bound.
     */
    final ArrayList<AuthCookieRecord> getType52Cookies(long serialNumber) {
        ArrayList<AuthCookieRecord> records = queryRecords(
                AuthCookieRecord.class,
                String.format(Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(52), "serial_number"),
                new String[]{String.valueOf(serialNumber)},
                "number",
                null);

        attachCookieMetaData(records);

        return records;
    }

    /**
     * The protobuf counterpart of getType52Cookies: protobuf_type 5 with auth type 53 for the
     * serial number, with meta data attached.
     */
    final ArrayList<AuthCookieRecord> getProtobuf53Cookies(long serialNumber) {
        ArrayList<AuthCookieRecord> records = queryRecords(
                AuthCookieRecord.class,
                String.format(Locale.US, "%s = %d AND %s = %d AND %s = ?",
                        "protobuf_type", Integer.valueOf(5),
                        "protobuf_auth_type", Integer.valueOf(53),
                        "serial_number"),
                new String[]{String.valueOf(serialNumber)},
                "number",
                null);

        attachCookieMetaData(records);

        return records;
    }

    /**
     * Legacy type 51 cookies are keyed by system code rather than by serial number.
     */
    final ArrayList<AuthCookieRecord> getType51Cookies(long systemCode) {
        ArrayList<AuthCookieRecord> records = queryRecords(
                AuthCookieRecord.class,
                String.format(Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(51), "system_code"),
                new String[]{String.valueOf(systemCode)},
                "number",
                null);

        attachCookieMetaData(records);

        return records;
    }

    /**
     * The protobuf counterpart of getType51Cookies: protobuf_type 5 with auth type 54, matched on
     * system code.
     */
    final ArrayList<AuthCookieRecord> getProtobuf54Cookies(long systemCode) {
        ArrayList<AuthCookieRecord> records = queryRecords(
                AuthCookieRecord.class,
                String.format(Locale.US, "%s = %d AND %s = %d AND %s = ?",
                        "protobuf_type", Integer.valueOf(5),
                        "protobuf_auth_type", Integer.valueOf(54),
                        "system_code"),
                new String[]{String.valueOf(systemCode)},
                "number",
                null);

        attachCookieMetaData(records);

        return records;
    }

    /**
     * Broader than countAuthCookies: any protobuf_type 5 row counts, including auth type 54, so
     * this can be true while countAuthCookies returns 0.
     */
    final boolean hasAuthCookie() {
        String whereParams = String.format(Locale.US, "%s = %d OR %s = %d",
                "type", Integer.valueOf(52),
                "protobuf_type", Integer.valueOf(5));
        return countRecords("tr_cookie", whereParams, null) > 0;
    }

    /**
     * Pages over legacy type 51 and protobuf 5/54 cookies together, in number order.
     */
    final ArrayList<AuthCookieRecord> getType51CookiesInRange(long offset, long max) {
        ArrayList<AuthCookieRecord> records = queryRecords(
                AuthCookieRecord.class,
                String.format(Locale.US, "%s = ? OR (%s = ? AND %s = ?)",
                        "type",
                        "protobuf_type",
                        "protobuf_auth_type"),
                new String[]{
                        String.valueOf(51),
                        String.valueOf(5),
                        String.valueOf(54)
                },
                "number",
                buildLimitClause(offset, max));

        attachCookieMetaData(records);

        return records;
    }

    final ArrayList<AuthCookieRecord> getType52CookiesInRange(long offset, long max) {
        ArrayList<AuthCookieRecord> records = queryRecords(
                AuthCookieRecord.class,
                String.format(Locale.US, "%s = ? OR (%s = ? AND %s = ?)",
                        "type",
                        "protobuf_type",
                        "protobuf_auth_type"),
                new String[]{
                        String.valueOf(52),
                        String.valueOf(5),
                        String.valueOf(53)
                },
                "number",
                buildLimitClause(offset, max));

        attachCookieMetaData(records);

        return records;
    }

    /**
     * Runs one meta data query per cookie, matching cookie_number against the cookie's row id, so
     * the cost grows with the number of cookies returned.
     */
    private void attachCookieMetaData(ArrayList<AuthCookieRecord> records) {
        final String queryWhere = String.format(Locale.US, "%s = ?", "cookie_number");
        for (AuthCookieRecord record : records) {
            record.setMetaDataEntries(queryRecords(CookieMetaDataRecord.class,
                    queryWhere,
                    new String[]{String.valueOf(record.getRowId())},
                    null,
                    null));
        }
    }

    /**
     * First legacy type 51 cookie for the system code, in number order.
     */
    final AuthCookieRecord getType51Cookie(long systemCode) {
        return queryRecord(AuthCookieRecord.class,
                String.format(Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(51), "system_code"),
                new String[]{String.valueOf(systemCode)},
                "number");
    }

    final AuthCookieRecord getProtobuf53Cookie(long serialNumber) {
        return queryRecord(AuthCookieRecord.class,
                String.format(
                        Locale.US,
                        "%s = %d AND %s = %d AND %s = ?",
                        "protobuf_type",
                        Integer.valueOf(5),
                        "protobuf_auth_type",
                        Integer.valueOf(53),
                        "serial_number"
                ),
                new String[]{String.valueOf(serialNumber)},
                "number");
    }

    /**
     * Prefers the protobuf encoding: a protobuf 5/53 cookie for the serial wins, and the legacy
     * type 52 lookup runs only when there is none.
     */
    final AuthCookieRecord getCookieForSerialNumber(long serialNumber) {
        final AuthCookieRecord protobufCookie = getProtobuf53Cookie(serialNumber);
        if (protobufCookie != null) {
            return protobufCookie;
        }

        return getType52Cookie(serialNumber);
    }

    final AuthCookieRecord getType52Cookie(long serialNumber) {
        return queryRecord(AuthCookieRecord.class,
                String.format(Locale.US, "%s = %d AND %s = ?", "type", Integer.valueOf(52), "serial_number"),
                new String[]{String.valueOf(serialNumber)},
                "number");
    }

    /**
     * Secondary cookie: the first protobuf_type 2 row by row_id, or else the first legacy type 1
     * row. Legacy numbering is one lower than protobuf numbering here and in getPrimaryCookie.
     */
    final AuthCookieRecord getSecondaryCookie() {
        AuthCookieRecord record = queryRecord(AuthCookieRecord.class,
                String.format(Locale.US, "%s = ?", "protobuf_type"),
                new String[]{String.valueOf(2)},
                "row_id");

        if (record == null) {
            return queryRecord(AuthCookieRecord.class,
                    String.format(Locale.US, "%s = ?", "type"),
                    new String[]{String.valueOf(1)},
                    "row_id");
        }

        return record;
    }

    /**
     * Primary cookie: the first protobuf_type 1 row by row_id, or else the first legacy type 0
     * row; readSystemCodeFromCredential reads from it.
     */
    final AuthCookieRecord getPrimaryCookie() {
        AuthCookieRecord record = queryRecord(AuthCookieRecord.class,
                String.format(Locale.US, "%s = ?", "protobuf_type"),
                new String[]{String.valueOf(1)},
                "row_id");

        if (record == null) {
            return queryRecord(AuthCookieRecord.class,
                    String.format(Locale.US, "%s = ?", "type"),
                    new String[]{String.valueOf(0)},
                    "row_id");
        }

        return record;
    }

    // Keeps only the primary and secondary cookies, legacy or protobuf
    final void deleteNonKeyCookies() {
        // Deletes a row only when exactly one encoding column is set and its value is not a key
        // cookie. That means legacy rows with type outside 0 and 1 and no protobuf_type, or
        // protobuf rows with protobuf_type outside 1 and 2 and no type. Rows with both columns
        // set, or neither, never match, because NOT IN on NULL is not true.
        deleteRows("tr_cookie",
                String.format(Locale.US, "(%s NOT IN (?, ?) AND %s IS NULL) OR (%s NOT IN (?, ?) AND %s IS NULL)",
                        "type", "protobuf_type", "protobuf_type", "type"),
                new String[]{String.valueOf(0), String.valueOf(1), String.valueOf(1), String.valueOf(2)});
    }

    /**
     * Reads config on the first call only; later calls return the cached value.
     */
    final boolean isDebugLoggingEnabled() {
        if (debugLoggingEnabledCache == null) {
            debugLoggingEnabledCache = readDebugLoggingSetting();
        }

        return debugLoggingEnabledCache;
    }

    private boolean readDebugLoggingSetting() {
        return getStoredBoolean("debug_logging_enabled");
    }

    /**
     * Writes config before updating the cache, so the cache never holds a value that was not
     * saved.
     */
    final void setDebugLoggingEnabled(boolean setting) {
        saveConfigBoolean("debug_logging_enabled", setting);
        debugLoggingEnabledCache = setting;
    }


    /**
     * Runs synchronized and in one transaction. The cookie, meta data and environment key tables
     * are emptied, then each top-level name of the JSON object is read. EnvironmentPublicKeys
     * values go to dk_environment_key and everything else to tr_cookie; a value may be one object
     * or an array of them. A null reader does nothing at all.
     */
    final synchronized void importCookiesFromJson(JsonReader reader) {
        if (reader != null) {
            SQLiteDatabase db = null;
            try {
                db = getOpenDatabase();
                db.beginTransaction();
                // The tables are cleared inside the transaction, so a failed import keeps their
                // previous contents.
                db.delete("tr_cookie", null, null);
                db.delete("tr_cookie_meta_data", null, null);
                db.delete("dk_environment_key", null, null);

                // a single record of each kind is reused for every entry read
                AuthCookieRecord record = new AuthCookieRecord();
                DkEnvironmentKey key = new DkEnvironmentKey();

                reader.beginObject();
                String tag;
                int proto = 0;
                int leg = 0;
                //cookie meta data container
                CookieMetaDataRecord cmdRecord = new CookieMetaDataRecord();
                while (reader.hasNext()) {
                    // read in cookies from json input
                    JsonToken peek;
                    tag = reader.nextName();
                    // Entries under ProtoCredentials, EnvironmentPublicKeys or
                    // KeyDevicePermissionCredentials count as protobuf and any other name as
                    // legacy. The two counts feed only the debug message.
                    boolean protobuf = tag.equals("ProtoCredentials") || tag.equals("EnvironmentPublicKeys") || tag.equals("KeyDevicePermissionCredentials");
                    boolean environmentKey = tag.equals("EnvironmentPublicKeys");
                    peek = reader.peek();
                    if (peek == JsonToken.BEGIN_OBJECT) {
                        if (environmentKey) {
                            insertEnvironmentKeyFromJson(db, key, reader);
                        } else {
                            insertCookieFromJson(db, record, cmdRecord, reader);
                        }

                        if (protobuf) {
                            proto++;
                        } else {
                            leg++;
                        }
                    } else if (peek == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();

                        while (reader.hasNext()) {
                            if (environmentKey) {
                                insertEnvironmentKeyFromJson(db, key, reader);
                            } else {
                                insertCookieFromJson(db, record, cmdRecord, reader);
                            }

                            if (protobuf) {
                                proto++;
                            } else {
                                leg++;
                            }
                        }

                        reader.endArray();
                    }
                }

                reader.endObject();
                Logger.debug(BrokerManager.class, "bulkInsertCookiesFromJsonReader", "Processed " + (leg + proto) + " cookies from json (" + leg + " legacy cookies, " + proto + " protobuf cookies)");
                // Marked successful only after the closing brace has been read, so any parse or
                // insert failure leaves the three tables as they were.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                // Errors go to onError and are not rethrown, so the method returns normally
                // whether or not the import succeeded.
                onError("bulkInsertCookiesFromJsonReader", e);
            } finally {
                // Runs on success and on failure, so the credential cache reloads even after a
                // rolled-back transaction.
                endTransactionSafely(db);
                // Force the credentials to reload
                CredentialCache.getInstance().reloadAll();
            }
        }
    }

    /**
     * db.insert returns the new row id, which is narrowed to int and set as the cookie id on the
     * shared meta data record. One meta data row is then inserted per key in the cookie's meta
     * data map, each carrying that id.
     */
    private void insertCookieFromJson(SQLiteDatabase db, AuthCookieRecord record, CookieMetaDataRecord cmdRecord, JsonReader reader) {
        record.fillFromJsonReader(reader);
        record.storeData(record.getData());
        cmdRecord.setCookieId(Integer.valueOf((int) db.insert(record.getTableName(), null, record.toContentValues())));
        for (String key : record.getMetaData().keySet()) {
            String value = record.getMetaData().get(key);
            cmdRecord.setKey(key);
            cmdRecord.setValue(value);
            db.insert(cmdRecord.getTableName(), null, cmdRecord.toContentValues());
        }

    }

    /**
     * Fills the shared key record from the reader and inserts it through the database handle of
     * the open transaction.
     */
    private void insertEnvironmentKeyFromJson(SQLiteDatabase db, DkEnvironmentKey key, JsonReader reader) {
        key.fillFromJsonReader(reader);
        db.insert(key.getTableName(), null, key.toContentValues());
    }

    /**
     * A null value removes the config row, so getIncludeOwnerPermissions falls back to its
     * default, which differs from storing false.
     */
    final void setIncludeOwnerPermissions(Boolean value) {
        if (value == null) {
            deleteConfig("include_owner_permissions");
        } else {
            saveConfigBoolean("include_owner_permissions", value.booleanValue());
        }
    }

    /**
     * Reads config on the first call; setSerialNumber clears the cache so the value is read again.
     */
    private long getCachedSerialNumber() {
        if (serialNumberCache == null) {
            serialNumberCache = readSerialNumber();
        }

        return serialNumberCache;
    }

    final long readSerialNumber() {
        return getStoredLong("serial_number");
    }

    /**
     * Clears the cache before saving, so the next debug log write reads the new serial number.
     */
    final void setSerialNumber(long serialNumber) {
        serialNumberCache = null;
        saveConfigLong("serial_number", serialNumber);
    }

    final void setNumBackReads(int numBackReads) {
        saveConfigInt("num_back_reads", numBackReads);
    }


    final long getLastCredentialSyncTime() {
        return getStoredLong("last_credential_sync_time");
    }


    final void setLastCredentialSyncTime(long lastSyncTime) {
        saveConfigLong("last_credential_sync_time", lastSyncTime);
    }

    final void setAutoSyncEnabled(boolean autoSyncEnabled) {
        saveConfigBoolean("auto_sync_enabled", autoSyncEnabled);
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    final boolean isAutoSyncEnabled() {
        return getConfigBoolean("auto_sync_enabled", true);
    }

    final void setLastAutoSyncTime(long lastSyncTime) {
        saveConfigLong("last_auto_sync_time", lastSyncTime);
    }

    final void setAuthorizationId(byte[] authorizationId) {
        saveConfigBytes("authorization_id", authorizationId);
    }

    final void setDns(String dns) {
        saveConfigString("dns", dns);
    }

    final void setEncryptionKey(byte[] encryptionKey) {
        saveConfigBytes("encryption_key", encryptionKey);
    }

    final void setAuthKey(byte[] authKey) {
        saveConfigBytes("auth_key", authKey);
    }

    final byte[] getAuthKey() {
        return getStoredBytes("auth_key");
    }

    final void setAuthIv(byte[] authIv) {
        saveConfigBytes("auth_iv", authIv);
    }

    final byte[] getAuthIv() {
        return getStoredBytes("auth_iv");
    }

    final String getPendingUserPin() {
        return getStoredString("pending_user_pin");
    }

    final void setPendingUserPin(String pin) {
        saveConfigString("pending_user_pin", pin);
    }

    /**
     * Stores the token encrypted under the installation key with a fresh random IV as long as the
     * key, so a 16-byte key gives a 16-byte IV. Ciphertext and IV go to separate config ids.
     * Nothing is written when the key, IV or token is null, which leaves any earlier token in
     * place.
     */
    final void setKpinToken(byte[] kpinToken) {
        byte[] key = CryptoUtil.getInstallationKey(getContext());
        if (key != null) {
            byte[] iv = CryptoUtil.randomBytes(key.length);

            if (iv != null && kpinToken != null) {
                saveConfigBytes("kpin_token", CryptoUtil.encryptCbcZeroPad(key, iv, kpinToken));
                saveConfigBytes("kpin_token_iv", iv);
            }
        }
    }

    /**
     * Decrypts with the stored IV; returns null when the installation key or either stored value
     * is missing.
     */
    final byte[] getKpinToken() {
        byte[] key = CryptoUtil.getInstallationKey(getContext());
        byte[] iv = getStoredBytes("kpin_token_iv");
        byte[] kpinToken = getStoredBytes("kpin_token");

        if (key != null && iv != null && kpinToken != null) {
            return CryptoUtil.decryptWithMode(key, iv, kpinToken, true);
        }

        return null;
    }

    // Places the kpin token into a 16 byte block; a 12 byte token is preceded by the given value
    final byte[] getKpinTokenBlock(long value) {
        // Returns null when no kpin token can be decrypted; otherwise the block is 16 bytes.
        byte[] kpinToken = getKpinToken();
        if (kpinToken == null) {
            return null;
        }

        byte[] output = new byte[16];
        int offset;
        // A 12-byte token goes into bytes 4 to 15, after writeLong places value at the start. A
        // token of any other length is copied from byte 0, so a 16-byte token fills the block
        // exactly.
        if (kpinToken.length == 12) {
            ByteUtils.writeLong(1, output, 0, value);
            offset = 4;
        } else {
            offset = 0;
        }
        ByteUtils.copyBytes(kpinToken, 0, output, offset, kpinToken.length);
        return output;
    }

    /**
     * Same scheme as setKpinToken, applied to the UTF-8 bytes of the string.
     */
    final void setSyncToken(String syncToken) {
        byte[] key = CryptoUtil.getInstallationKey(getContext());
        if (key != null) {
            byte[] iv = CryptoUtil.randomBytes(key.length);
            byte[] bytes = DataUtils.stringToUtf8Bytes(syncToken);

            if (iv != null && bytes != null) {
                saveConfigBytes("sync_token", CryptoUtil.encryptCbcZeroPad(key, iv, bytes));
                saveConfigBytes("sync_token_iv", iv);
            }
        }
    }

    /**
     * Returns null when any stored piece is missing or decryption returns null; otherwise the
     * decrypted bytes are read as UTF-8.
     */
    final String getSyncToken() {
        byte[] key = CryptoUtil.getInstallationKey(getContext());
        byte[] iv = getStoredBytes("sync_token_iv");
        byte[] syncToken = getStoredBytes("sync_token");

        if (key != null && iv != null && syncToken != null) {
            byte[] bytes = CryptoUtil.decryptWithMode(key, iv, syncToken, true);
            if (bytes != null) {
                return DataUtils.bytesToUtf8(bytes);
            }
        }
        return null;
    }

    /**
     * Same scheme as setKpinToken, with the key and IV under their own config ids.
     */
    final void setPhonePrivateKey(byte[] privateKey) {
        byte[] key = CryptoUtil.getInstallationKey(getContext());
        if (key != null) {
            byte[] iv = CryptoUtil.randomBytes(key.length);

            if (iv != null && privateKey != null) {
                saveConfigBytes("phone_private_key", CryptoUtil.encryptCbcZeroPad(key, iv, privateKey));
                saveConfigBytes("phone_private_iv_key", iv);
            }
        }
    }

    /**
     * Returns null unless the installation key, IV and ciphertext are all present.
     */
    final byte[] getPhonePrivateKey() {
        byte[] key = CryptoUtil.getInstallationKey(getContext());
        byte[] iv = getStoredBytes("phone_private_iv_key");
        byte[] phonePrivateKey = getStoredBytes("phone_private_key");

        if (key != null && iv != null && phonePrivateKey != null) {
            return CryptoUtil.decryptWithMode(key, iv, phonePrivateKey, true);
        }

        return null;
    }


    /**
     * Same scheme as setPhonePrivateKey, under the public key ids.
     */
    final void setPhonePublicKey(byte[] publicKey) {
        byte[] key = CryptoUtil.getInstallationKey(getContext());
        if (key != null) {
            byte[] iv = CryptoUtil.randomBytes(key.length);

            if (iv != null && publicKey != null) {
                saveConfigBytes("phone_public_key", CryptoUtil.encryptCbcZeroPad(key, iv, publicKey));
                saveConfigBytes("phone_public_iv_key", iv);
            }
        }
    }

    final byte[] getPhonePublicKey() {
        byte[] key = CryptoUtil.getInstallationKey(getContext());
        byte[] iv = getStoredBytes("phone_public_iv_key");
        byte[] phonePublicKey = getStoredBytes("phone_public_key");

        if (key != null && iv != null && phonePublicKey != null) {
            return CryptoUtil.decryptWithMode(key, iv, phonePublicKey, true);
        }

        return null;
    }

    final void setDefaultFilterByPermission(boolean value) {
        saveConfigBoolean("default_filter_by_permission", value);
    }

    /**
     * Float values are stored through saveConfigDouble and read back with getConfigFloat.
     */
    final void setDefaultIntentToOpenRssi(float defaultIntentToOpenRssi) {
        saveConfigDouble("default_intent_to_open_rssi", defaultIntentToOpenRssi);
    }

    final void setDefaultIntentToOpenTime(float defaultIntentToOpenTime) {
        saveConfigDouble("default_intent_to_open_time", defaultIntentToOpenTime);
    }

    final void setDefaultRssiFilterLevel(int rssiFilterLevel) {
        saveConfigInt("default_rssi_filter_level", rssiFilterLevel);
    }

    final void setDefaultRssiOutOfRangeFilterLevel(int rssiFilterLevel) {
        saveConfigInt("default_rssi_out_of_range_filter_level", rssiFilterLevel);
    }

    final void setDefaultOutOfRangeTimeout(float defaultOutOfRangeTimeout) {
        saveConfigDouble("default_out_of_range_timeout", defaultOutOfRangeTimeout);
    }

    final void setDefaultRssiAvgParam(float defaultRssiAvgParam) {
        saveConfigDouble("default_rssi_avg_param", defaultRssiAvgParam);
    }

    final void setDefaultScanRestartWatchdog(float defaultScanRestartWatchdog) {
        saveConfigDouble("default_scan_restart_watchdog", defaultScanRestartWatchdog);
    }

    final void setDefaultUpdateFrequency(float defaultUpdateFrequency) {
        saveConfigDouble("default_update_frequencey", defaultUpdateFrequency);
    }

    final void setBrokerConnectAttempts(int brokerConnectAttempts) {
        saveConfigInt("broker_connect_attempts", brokerConnectAttempts);
    }

    final void setBrokerConnectTimeout(long brokerConnectTimeout) {
        saveConfigLong("broker_connect_timeout", brokerConnectTimeout);
    }

    final void setBtlePostConnectSleep(int btlePostConnectSleep) {
        saveConfigInt("btle_post_connect_sleep", btlePostConnectSleep);
    }

    final void setBtleMessageTimeout(int btleMessageTimeout) {
        saveConfigInt("btle_message_timeout", btleMessageTimeout);
    }


    final void setSyncTimeout(long syncTimeout) {
        saveConfigLong("sync_timeout", syncTimeout);
    }

    final void setBrokerCommSetupTimeout(long brokerCommSetupTimeout) {
        saveConfigLong("broker_comm_setup_timeout", brokerCommSetupTimeout);
    }

    final void setNoDeviceOnScanSyncDelay(int noDeviceOnScanSyncDelay) {
        saveConfigInt("no_device_on_scan_sync_delay", noDeviceOnScanSyncDelay);
    }

    /**
     * Depends on the secondary cookie's PIN release shackle permission. When it is allowed, the
     * stored value or a fixed default comes back; otherwise the result is an empty string.
     */
    final String getInventoryDns() {
        // the inventory DNS is only available when PIN shackle release is allowed
        if (isPinReleaseShackleAllowed()) {
            return getConfigString("inventory_dns", "inventoryapi.example");
        } else {
            return "";
        }
    }

    /**
     * Ignored while the permission is off, so the stored value stays unchanged.
     */
    final void setInventoryDns(String inventoryDns) {
        if (isPinReleaseShackleAllowed()) {
            saveConfigString("inventory_dns", inventoryDns);
        }
    }

    void setInvalidFrameAckLimit(int limit) {
        saveConfigInt("invalid_frame_ack_limit", limit);
    }

    /**
     * Stored by enum name; getBeaconLoggingMode parses it back with valueOf.
     */
    final void setBeaconLoggingMode(TRBeaconLoggingMode beaconLoggingMode) {
        saveConfigString("beacon_logging_mode", beaconLoggingMode.name());
    }

    final void setTrustKeyTime(boolean trustKeyTime) {
        saveConfigBoolean("trust_key_time", trustKeyTime);
    }

    final void setCredentialSyncFrequency(int credentialSyncFrequency) {
        saveConfigInt("credential_sync_frequency", credentialSyncFrequency);
    }

    final String getDns() {
        return getStoredString("dns");
    }

    final byte[] getEncryptionKey() {
        return getStoredBytes("encryption_key");
    }

    /**
     * dns, authorization id and encryption key must all be present and non-empty; the first one
     * missing returns false.
     */
    final boolean hasRegistrationKeys() {
        String dns = getDns();
        if (dns == null || dns.length() <= 0) {
            return false;
        }
        byte[] installationId = getAuthorizationId();
        if (installationId == null || installationId.length <= 0) {
            return false;
        }

        byte[] encryptionKey = getEncryptionKey();
        if (encryptionKey == null || encryptionKey.length <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Adds a kpin token that can be decrypted to the registration requirements.
     */
    final boolean isAuthorizationReady() {
        if (!hasRegistrationKeys()) {
            return false;
        }

        byte[] kpinKey = getKpinToken();
        if (kpinKey == null || kpinKey.length <= 0) {
            return false;
        }
        return true;
    }

    final boolean hasPhonePrivateKey() {
        byte[] key = getPhonePrivateKey();
        return (key != null && key.length > 0);
    }

    final boolean hasPhonePublicKey() {
        byte[] key = getPhonePublicKey();
        return (key != null && key.length > 0);
    }

    final int getNumBackReads() {
        return getStoredInt("num_back_reads");
    }

    final boolean isDefaultFilterByPermission() {
        return getConfigBoolean("default_filter_by_permission", true);
    }

    final Boolean getIncludeOwnerPermissions() {
        return getConfigNullableBoolean("include_owner_permissions", TRDiscoveryRequest.DEFAULT_INCLUDE_OWNER_PERMISSIONS);
    }

    /**
     * Default of -60 when unset; each getter below returns its own fixed default when the config
     * row is missing.
     */
    final float getDefaultIntentToOpenRssi() {
        return getConfigFloat("default_intent_to_open_rssi", -60f);
    }

    final float getDefaultIntentToOpenTime() {
        return getConfigFloat("default_intent_to_open_time", 1f);
    }

    final int getDefaultRssiFilterLevel() {
        return getConfigInt("default_rssi_filter_level", -120);
    }

    final int getDefaultRssiOutOfRangeFilterLevel() {
        return getConfigInt("default_rssi_out_of_range_filter_level", -130);
    }

    final float getDefaultOutOfRangeTimeout() {
        return getConfigFloat("default_out_of_range_timeout", 10f);
    }

    final float getDefaultRssiAvgParam() {
        return getConfigFloat("default_rssi_avg_param", 0.75f);
    }

    final float getDefaultScanRestartWatchdog() {
        return getConfigFloat("default_scan_restart_watchdog", 6f);
    }

    final float getDefaultUpdateFrequency() {
        return getConfigFloat("default_update_frequencey", 1f);
    }

    final int getBrokerConnectAttempts() {
        return getConfigInt("broker_connect_attempts", 5);
    }

    final long getBrokerConnectTimeout() {
        return getConfigLong("broker_connect_timeout", 10000L);
    }

    final int getBtlePostConnectSleep() {
        return getConfigInt("btle_post_connect_sleep", 500);
    }

    final int getBtleMessageTimeout() {
        return getConfigInt("btle_message_timeout", 2000);
    }


    final long getSyncTimeout() {
        return getConfigLong("sync_timeout", 60000L);
    }

    final long getBrokerCommSetupTimeout() {
        return getConfigLong("broker_comm_setup_timeout", 60000L);
    }

    final int getNoDeviceOnScanSyncDelay() {
        return getConfigInt("no_device_on_scan_sync_delay", 10);
    }

    final int getInvalidFrameAckLimit() {
        return getConfigInt("invalid_frame_ack_limit", 2);
    }

    /**
     * Needs legacy type 1 data longer than 24 bytes and copies the 16 bytes from offset 8, bytes 8
     * to 23. With 32 bytes of data those bytes are returned; with exactly 24 bytes the result is
     * null.
     */
    final byte[] getCookieIv() {
        byte[] cookieData = getCookieDataByType(1);

        if (cookieData == null || cookieData.length <= 24) {
            return null;
        }

        byte[] output = new byte[16];
        ByteUtils.copyBytes(cookieData, 8, output, 0, 16);
        return output;
    }

    /**
     * Reads the legacy type 51 data for the system code, which is formatted into the SQL. When the
     * data is longer than 33 bytes it passes offsets 15 and 18 to copyRange; shorter or missing
     * data gives null.
     */
    final byte[] getType51CookieSlice(long systemCode) {
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d AND %s = %d;",
                "data", "tr_cookie",
                "type", Integer.valueOf(51),
                "system_code", Long.valueOf(systemCode));
        byte[] cookieData = querySingleBlob(sql, null);
        if (cookieData != null && cookieData.length > 33) {
            return ArrayCopy.copyRange(cookieData, 15, 18);
        }
        return null;
    }

    /**
     * With a non-zero system code, counts legacy cookies of type 49 or 51 for that code. With code
     * 0 the where clause and argument array stay empty and go to countRecords as they are.
     */
    synchronized boolean hasSystemAuthCookie(long systemCode) {
        Logger.debug(BrokerManager.class, "hasSystemAuthCookie", "SystemCode: " + Long.toHexString(systemCode));
        ArrayList<String> argList = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        if (systemCode != 0L) {
            where.append(String.format(Locale.US, "%s = ? AND %s IN (?,?)", "system_code", "type"));
            argList.add(String.valueOf(systemCode));
            argList.add(String.valueOf(49));
            argList.add(String.valueOf(51));
        }
        String[] args = new String[argList.size()];
        for (int i = 0; i < argList.size(); i++) {
            args[i] = argList.get(i);
        }
        Logger.debug(BrokerManager.class, "hasSystemAuthCookie", "WHERE: " + where.toString() + ", Args: " + DataUtils.joinStrings(args, ", "));
        return countRecords("tr_cookie", where.toString(), args) > 0;
    }


    /**
     * Returns the data column for one legacy type; no ORDER BY is given, so which of several
     * matching rows comes back is not fixed here.
     */
    final byte[] getCookieDataByType(int type) {
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d;",
                "data", "tr_cookie",
                "type", Integer.valueOf(type));
        return querySingleBlob(sql, null);
    }

    /**
     * Protobuf counterpart of getCookieDataByType, matching protobuf_type against
     * type.getNumber().
     */
    final byte[] getProtobufCookieData(NextGenCredential.CredentialType type) {
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d;",
                "data", "tr_cookie",
                "protobuf_type", Integer.valueOf(type.getNumber()));
        return querySingleBlob(sql, null);
    }

    /**
     * Returns the stored environment key data for the given environment_key_version.
     */
    final byte[] getEnvironmentKey(int version) {
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = %d;",
                "data", "dk_environment_key",
                "environment_key_version", Integer.valueOf(version));
        return querySingleBlob(sql, null);
    }

    /**
     * For each protobuf 5/54 cookie, an owner id that is null or 0 is filled from the owner whose
     * system code matches the cookie's. Every such cookie is then saved, changed or not.
     */
    final void fixCookieTimes() {
        final String query = String.format(
                Locale.US,
                "%s = %d AND %s = %d",
                "protobuf_type", Integer.valueOf(5),
                "protobuf_auth_type", Integer.valueOf(54));

        final ArrayList<AuthCookieRecord> mobileCookies = queryRecords(
                AuthCookieRecord.class,
                query,
                null,
                "number",
                null);

        for (AuthCookieRecord cookieRecord : mobileCookies) {
            if (cookieRecord.getOwnerId() == null || cookieRecord.getOwnerId().longValue() == 0L) {
                cookieRecord.setOwnerId(getOwnerIdForSystemCode(cookieRecord.getSystemCode()));
            }

            saveRecord(AuthCookieRecord.class, cookieRecord);
        }
    }

    final int getCredentialSyncFrequency() {
        // 24 * 60 gives a default of 1440.
        return getConfigInt("credential_sync_frequency", 24 * 60);
    }


    private byte[] getStoredBytes(String id) {
        return getConfigBytes(id, null);
    }


    /**
     * With no row the mode defaults to Off; an unknown stored name makes valueOf throw
     * IllegalArgumentException.
     */
    final TRBeaconLoggingMode getBeaconLoggingMode() {
        return TRBeaconLoggingMode.valueOf(getConfigString("beacon_logging_mode", TRBeaconLoggingMode.Off.name()));
    }

    final boolean getTrustKeyTime() {
        return getStoredBoolean("trust_key_time");
    }

    /**
     * Keys are lowercased on save, lookup and delete, so "Color" and "color" address the same row.
     * A key that fails isNotEmpty is ignored on save.
     */
    final void saveClientMetaData(String key, String value) {
        if (DataUtils.isNotEmpty(key)) {
            MetaDataRow record = new MetaDataRow();
            record.setKey(key.toLowerCase());
            record.setValue(value);

            saveRecord(MetaDataRow.class, record);
        }
    }

    final void deleteClientMetaData(String key) {
        execSql(String.format(Locale.US, "DELETE FROM %s WHERE %s = ?", "tr_client_meta_data", "key"),
                new String[]{key.toLowerCase()});
    }

    final void clearClientMetaData() {
        truncateTable("tr_client_meta_data");
    }

    final String getClientMetaData(String key) {
        String sql = String.format(Locale.US, "SELECT %s FROM %s WHERE %s = ?",
                "val",
                "tr_client_meta_data",
                "key");

        return querySingleString(sql, new String[]{key.toLowerCase()}, null);
    }

    /**
     * Keys come back in the lowercased form they were stored with, and the HashMap keeps no order.
     */
    final HashMap<String, String> getClientMetaDataMap() {
        HashMap<String, String> map = new HashMap<>();
        ArrayList<MetaDataRow> records = queryRecords(MetaDataRow.class, null, null, null, null);
        for (MetaDataRow record : records) {
            map.put(record.getKey(), record.getValue());
        }
        return map;
    }

    void deleteDeviceNamesForOwner(long ownerId) {
        deleteRows("tr_device_name",
                String.format(Locale.US, "%s = ?", "owner_id"),
                new String[]{String.valueOf(ownerId)});
    }


    /**
     * Owners in id order, each with its photo records loaded by a separate query.
     */
    final ArrayList<OwnerData> getOwners() {
        ArrayList<OwnerData> owners = queryRecords(OwnerData.class,
                null,
                null,
                "id",
                null);

        for (OwnerData record : owners) {
            loadOwnerPhotos(record);
        }

        return owners;
    }

    /**
     * Looks up the system code as eight-digit uppercase hex, the same form getSystemCodeHex uses;
     * 305419896 is looked up as "12345678".
     */
    final Long getOwnerIdForSystemCode(Long systemCode) {
        if (systemCode == null) {
            return null;
        }

        Locale locale = Locale.US;
        return querySingleLongOpt(String.format(locale, "SELECT %s FROM %s WHERE %s = ?", "id", "tr_owner_data", "system_code"),
                new String[]{String.format(locale, "%08X", systemCode)},
                null);
    }

    /**
     * Chains three lookups: the cookie found for the given value through getCookieForSerialNumber,
     * that cookie's owner name, and the owner's system code. Any missing link gives null.
     */
    final Long getOwnerSystemCodeForCookie(Long ownerId) {
        if (ownerId == null) {
            return null;
        }

        final AuthCookieRecord cookie = getCookieForSerialNumber(ownerId.longValue());
        if (cookie == null) {
            return null;
        }

        final String ownerName = cookie.getOwnerName();
        if (ownerName == null) {
            return null;
        }

        return getSystemCodeOfOwnerName(ownerName);
    }

    /**
     * Parses the stored hex string in base 16, so "0000ABCD" becomes 43981; null is passed as the
     * parse fallback.
     */
    final Long getSystemCodeOfOwnerName(String ownerName) {
        String systemCode = querySingleString(String.format(Locale.US, "SELECT %s FROM %s WHERE %s = ?", "system_code", "tr_owner_data", "name"),
                new String[]{ownerName},
                null);
        if (systemCode == null) {
            return null;
        }

        return DataUtils.parseLong(systemCode, 16, null);
    }

    final TROwner getOwnerByName(String name) {
        final OwnerData record = queryRecord(OwnerData.class,
                String.format(Locale.US, "%s = ?", "name"),
                new String[]{name},
                null);

        if (record != null) {
            loadOwnerPhotos(record);
            return new TROwner(record);
        }

        return null;
    }

    /**
     * Loads photos by owner_id; ordering by owner_id leaves one owner's rows in no set order among
     * themselves.
     */
    private void loadOwnerPhotos(OwnerData owner) {
        owner.images = queryRecords(ImageRecord.class,
                String.format(Locale.US, "%s = ?", "owner_id"),
                new String[]{String.valueOf(owner.getId())},
                "owner_id",
                null);
    }

    /**
     * Resets last_update to 0 for one named photo of one owner.
     */
    final void clearOwnerPhotoUpdate(long ownerId, String photoName) {
        String sql = String.format(Locale.US, "UPDATE %s SET %s = 0 WHERE %s = ? AND %s = ?",
                "tr_owner_photo",
                "last_update",
                "owner_id",
                "name");

        execSql(sql, new String[]{String.valueOf(ownerId), photoName});
    }

    /**
     * Resets last_logo_update to 0 on the owner's row.
     */
    final void clearOwnerLogoUpdate(long ownerId) {
        execSql(String.format(Locale.US, "UPDATE %s SET %s = 0 WHERE %s = ?", "tr_owner_data", "last_logo_update", "id"),
                new String[]{String.valueOf(ownerId)});
    }

    ArrayList<Long> getOwnerIds() {
        String sql = String.format(Locale.US, "SELECT %s FROM %s", "id", "tr_owner_data");
        return listSingleLongColumn(sql, null);
    }

    /**
     * Wraps each stored name together with the owner passed in.
     */
    ArrayList<TRDeviceName> getDeviceNamesForOwner(TROwner owner) {
        ArrayList<DeviceName> deviceNameRecords = queryRecords(
                DeviceName.class,
                String.format(Locale.US, "%s = ?", "owner_id"),
                new String[]{String.valueOf(owner.getId())},
                null,
                null);

        ArrayList<TRDeviceName> names = new ArrayList<>();

        for (DeviceName record : deviceNameRecords) {
            names.add(new TRDeviceName(record, owner));
        }

        return names;
    }

    /**
     * Loads every device, then runs one query per device for its timed accesses in ascending
     * time_slot order and replaces the entity's list with them.
     */
    ArrayList<DeviceEntity> getDevicesWithTimeSlots() {
        ArrayList<DeviceEntity> records = queryRecords(DeviceEntity.class,
                null,
                null,
                null,
                null);

        for (DeviceEntity entity : records) {
            final String where = String.format(Locale.US, "%s = ?", "device_row_id");
            ArrayList<DeviceEntityRecord> rows = queryRecords(DeviceEntityRecord.class,
                    where,
                    new String[]{String.valueOf(entity.getDeviceId())},
                    "time_slot ASC",
                    null);
            entity.timedAccesses.clear();
            entity.timedAccesses.addAll(rows);
        }
        return records;
    }

    /**
     * Reads the system code from the primary cookie. A protobuf cookie is parsed, and only a
     * KeyIdentityCredential yields a code, taken as unsigned; a legacy cookie gives it from data
     * offset 8. Every other case, including no primary cookie, returns 0, which getSystemCodeHex
     * treats as no code.
     */
    final long readSystemCodeFromCredential() {
        AuthCookieRecord record = getPrimaryCookie();
        if (record != null) {

            if (record.hasProtobufType()) {
                Object credential = CredentialParser.parse(record);
                if (credential instanceof NextGenCredential.KeyIdentityCredential) {
                    NextGenCredential.KeyIdentityCredential kic = (NextGenCredential.KeyIdentityCredential) credential;
                    return ByteUtils.toUnsignedLong(kic.getSystemCode());
                }

            } else {
                byte[] cookieData = record.getData();
                if (cookieData != null) {
                    return ByteUtils.readLong(1, cookieData, 8);
                }
            }
        }

        return 0L;
    }


    final byte[] getAuthorizationId() {
        return getStoredBytes("authorization_id");
    }


    /**
     * Reads the permission from the secondary cookie: a parsed KeyConfigurationCredential's
     * options for protobuf cookies, or bit 8 of the unsigned int at data offset 24, as isBitSet
     * tests it, for legacy ones. A missing cookie, another credential type, absent options or null
     * data all give false.
     */
    final boolean isPinReleaseShackleAllowed() {
        AuthCookieRecord record = getSecondaryCookie();
        if (record != null) {
            if (record.hasProtobufType()) {
                Object object = CredentialParser.parse(record);
                if (object instanceof NextGenCredential.KeyConfigurationCredential) {
                    NextGenCredential.KeyConfigurationCredential credential = (NextGenCredential.KeyConfigurationCredential) object;
                    if (credential.getOptions() != null) {
                        return credential.getOptions().getAllowPINReleaseShackle();
                    }
                }
            } else {
                byte[] bytes = record.getData();

                if (bytes != null) {
                    return ByteUtils.isBitSet((int) ByteUtils.readUnsignedInt(bytes, 24), 8);
                }
            }
        }

        return false;
    }

    /**
     * A non-empty device name filters sets by product with a leading underscore, so "door" matches
     * product "_door"; null or empty loads every set. Images are matched by set guid when the set
     * has one, and by set id otherwise.
     */
    ArrayList<TRFirmwareSet> getFirmwareSets(String deviceName) {
        String query;
        String[] queryArgs;

        if (deviceName != null && deviceName.length() > 0) {
            query = String.format(Locale.US, "%s = ?", "product");
            queryArgs = new String[]{"_" + deviceName};
        } else {
            query = null;
            queryArgs = null;
        }

        ArrayList<FirmwareSet> sets = queryRecords(FirmwareSet.class, query, queryArgs, null, null);
        ArrayList<TRFirmwareSet> returnList = new ArrayList<>();
        for (FirmwareSet set : sets) {
            Locale locale = Locale.US;
            String where = String.format(locale, "%s = ?", "firmware_set_id");
            String[] imagesArgs = new String[]{String.valueOf(set.getFirmwareSetId())};
            // prefer the set guid over the set id when one is present
            String guid = set.getFirmwareSetGuid();
            if (guid != null && guid.length() > 0) {
                where = String.format(locale, "%s = ?", "firmware_set_guid");
                imagesArgs = new String[]{String.valueOf(set.getFirmwareSetGuid())};
            }

            set.setImages(queryRecords(FirmwareImage.class, where, imagesArgs, null, null));
            returnList.add(new TRFirmwareSet(set));
        }
        return returnList;
    }

    /**
     * Oldest first, at most max rows with upload_state 1.
     */
    final ArrayList<DebugLogRecord> getUnuploadedDebugLogs(int max) {
        return queryRecords(DebugLogRecord.class,
                "upload_state = ?", new String[]{String.valueOf(1)},
                String.format(Locale.US, "%s ASC", "timestamp"),
                String.valueOf(max));
    }

    /**
     * Sets upload_state to 1 on every row, so getUnuploadedDebugLogs can return all of them again.
     */
    final void markAllDebugLogsNotUploaded() {
        final String sql = String.format(
                Locale.US,
                "UPDATE %s SET %s = %d;",
                "tr_debug_log",
                "upload_state",
                Integer.valueOf(1));
        execSql(sql);
    }

    RemoteProgrammingCookie getRemoteProgrammingCookie(long deviceSerialNumber) {
        // Orders by number, so the first matching cookie for the device serial in that order is
        // returned.
        return queryRecord(RemoteProgrammingCookie.class,
                String.format(Locale.US, "%s = ?", "device_serial_number"),
                new String[]{String.valueOf(deviceSerialNumber)},
                "number");
    }

    /** The user device key: the kpin token block led by this phone's serial number. */
    final byte[] getDeviceSecretKey() {
        // Leads the kpin block with the serial number read from config, not the cached copy; null
        // when there is no kpin token.
        return getKpinTokenBlock(readSerialNumber());
    }

    final void setLocalKeyData(byte[] keyData) {
        saveConfigBytes("local_key_data", keyData);
    }

    /** Forgets the installation's authorization: its keys, id and kpin token. */
    final void clearAuthorization() {
        // Deletes six config ids one row at a time; dns and the stored phone keys are kept.
        for (String id : new String[]{"auth_key", "auth_iv", "encryption_key", "authorization_id", "kpin_token", "kpin_token_iv"}) {
            deleteConfig(id);
        }
    }

    final AuthCookieRecord findAuthCookieByKey(long number) {
        // Matches one number against both number and permission_id, ordered by row_id.
        return queryRecord(AuthCookieRecord.class, "number = ? OR permission_id = ?", new String[]{String.valueOf(number), String.valueOf(number)}, "row_id");
    }

    /** Records the device name (room) a device is assigned to. */
    final void assignRoom(DeviceSummary device, Long deviceNameId) {
        // Sets device_name_id on the device entity rows that carry the summary's serial number,
        // binding both values as strings.
        execSql("UPDATE tr_device_entity SET device_name_id = ? WHERE serial_number = ?",
                new String[]{String.valueOf(deviceNameId), String.valueOf(device.serialNumber)});
    }
}
