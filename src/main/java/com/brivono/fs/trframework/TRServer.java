package com.brivono.fs.trframework;

import android.content.Context;
import android.location.Location;
import android.util.Base64;
import android.util.JsonReader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the credential/sync server (host = the sync URL) and of the inventory server (host = the inventory URL).
 *
 * Calls go to https://&lt;host&gt;&lt;path&gt;; the system property {@value #SERVER_URL_PROPERTY} (for example
 * http://localhost:8123) replaces https://&lt;host&gt; for every call. Requests carry a JSON body (UTF-8) and, once
 * authorized, the header {@value #AUTHORIZATION_ID_HEADER} = Base64 of the authorization id. A 2xx answer carries a
 * JSON object (a JSON array for metering); any other status carries {"ErrorCode": str, "Message": str}.
 * Binary values are Base64.
 * <pre>
 * POST /api/authorize            {KeyId = Base64(SHA-256(auth key ‖ auth iv))}
 *                                -> {AuthorizationId, EncryptionKey, KpinToken, SerialNumber, ApiVersion,
 *                                    optional SyncToken, PhonePrivateKey, PhonePublicKey}
 * POST /api/activity             {Trackings, Beacons, DebugLogs, RemoteProgrammingCompletions, Devices, ClientMetaData}
 *                                -> {}   (repeated while a batch was full)
 * POST /api/credentials          {SyncToken, Owners (delta), PendingUserPin, optional Latitude, Longitude, Radius}
 *                                -> {Credentials, Owners (each with DeviceNames, FirmwareSets),
 *                                    RemoteProgrammingCookies, Settings, SyncToken}
 * POST /api/inventory/transfer   TRBrokerConfig JSON, to the inventory host -> {}
 * POST /api/rooms/assign         {Devices} -> {}
 * POST /api/rooms/confirm        {DeviceName_ID} -> {}
 * POST /api/payload              {Payload} -> {}
 * GET  /api/metering             -> [{ID, Metering_ID, FromOwner_ID, ToOwner_ID, Amount}]
 * GET  /api/ping                 -> {...}
 * </pre>
 */
final class TRServer {

    static final String SERVER_URL_PROPERTY = "trframework.server.url";
    static final String AUTHORIZATION_ID_HEADER = "AuthorizationId";

    static final String PATH_AUTHORIZE = "/api/authorize";
    static final String PATH_ACTIVITY = "/api/activity";
    static final String PATH_CREDENTIALS = "/api/credentials";
    static final String PATH_INVENTORY_TRANSFER = "/api/inventory/transfer";
    static final String PATH_ASSIGN_ROOMS = "/api/rooms/assign";
    static final String PATH_CONFIRM_ROOM = "/api/rooms/confirm";
    static final String PATH_PAYLOAD = "/api/payload";
    static final String PATH_METERING = "/api/metering";
    static final String PATH_PING = "/api/ping";

    private static final int BATCH_SIZE = 200;

    interface TRObjectDelegate {
        void onComplete(TRError error, Object result);
    }

    interface JsonCallback {
        void onRequestDone(TRError error, JSONObject json);
    }

    private interface Call {
        TRError run();
    }

    private static TRServer instance;

    /**
     * One daemon thread runs every call in submission order, never two at once. It does not keep
     * the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TRServer");
        thread.setDaemon(true);
        return thread;
    });

    static void init(Context context) {
        instance = new TRServer();
    }

    /**
     * Null until init has run.
     */
    static TRServer getInstance() {
        return instance;
    }

    void authorize(TRFramework.TRErrorDelegate delegate) {
        submit(delegate, () -> {
            BrokerManager db = BrokerManager.getInstance();
            // KeyId is SHA-256 over the auth key followed by the iv. Its 32 bytes encode to 44
            // Base64 characters.
            byte[] keyId = CryptoUtil.sha256(ByteUtils.concat(db.getAuthKey(), db.getAuthIv()));
            JSONObject body = new JSONObject();
            JsonUtils.put(body, "KeyId", Base64.encodeToString(keyId, Base64.NO_WRAP));

            HttpResponse response = execute("POST", db.getDns(), PATH_AUTHORIZE, body);
            TRError error = errorOf(response);
            if (error != null) {
                return error;
            }
            JSONObject json = response.getJson();
            // All four required fields are checked before anything is stored, so a partial answer
            // changes nothing.
            for (String field : new String[]{"AuthorizationId", "EncryptionKey", "KpinToken", "SerialNumber"}) {
                if (json == null || !json.has(field)) {
                    return TRError.missingBodyField(field, response);
                }
            }
            // ApiVersion is optional and becomes 0 when absent.
            db.setServerApiVersion(JsonUtils.getInt(json, "ApiVersion", 0));
            db.setSerialNumber(JsonUtils.getLong(json, "SerialNumber"));
            db.setKpinToken(bytes(json, "KpinToken"));
            if (json.has("SyncToken")) {
                db.setSyncToken(JsonUtils.getString(json, "SyncToken"));
            }
            // The phone keys are stored only as a pair. A lone key is ignored.
            if (json.has("PhonePrivateKey") && json.has("PhonePublicKey")) {
                db.setPhonePrivateKey(bytes(json, "PhonePrivateKey"));
                db.setPhonePublicKey(bytes(json, "PhonePublicKey"));
            }
            db.setEncryptionKey(bytes(json, "EncryptionKey"));
            // From here on, execute sends this id as a header on every call.
            db.setAuthorizationId(bytes(json, "AuthorizationId"));
            return null;
        });
    }

    void syncKeysAndActivity(TRSyncRequest request, TRFramework.TRErrorDelegate delegate) {
        submit(delegate, () -> {
            // Credentials are fetched only if the activity upload succeeded or was not requested.
            TRError error = request.includesActivityData() ? uploadActivity(request.getSyncBeginTime()) : null;
            if (error == null && request.requiresCredentials()) {
                error = downloadCredentials(request.getGeoLocationProvider());
            }
            return error;
        });
    }

    void syncCredentials(TRSyncGeoLocationProvider geoLocationProvider, TRFramework.TRErrorDelegate delegate) {
        submit(delegate, () -> downloadCredentials(geoLocationProvider));
    }

    void transferInventory(TRBrokerConfig config, TRFramework.TRErrorDelegate delegate) {
        submit(delegate, () -> errorOf(execute("POST", BrokerManager.getInstance().getInventoryDns(), PATH_INVENTORY_TRANSFER, config.toJsonObject())));
    }

    void assignRooms(ArrayList<DeviceEntity> devices, TRFramework.TRErrorDelegate delegate) {
        submit(delegate, () -> {
            JSONObject body = new JSONObject();
            JsonUtils.put(body, "Devices", toJsonArray(devices));
            return errorOf(execute("POST", BrokerManager.getInstance().getDns(), PATH_ASSIGN_ROOMS, body));
        });
    }

    void confirmRoomAssignment(Long roomId, TRFramework.TRErrorDelegate delegate) {
        submit(delegate, () -> {
            JSONObject body = new JSONObject();
            JsonUtils.put(body, "DeviceName_ID", roomId);
            return errorOf(execute("POST", BrokerManager.getInstance().getDns(), PATH_CONFIRM_ROOM, body));
        });
    }

    void updatePayload(String payload, TRFramework.TRErrorDelegate delegate) {
        submit(delegate, () -> {
            JSONObject body = new JSONObject();
            JsonUtils.put(body, "Payload", payload);
            return errorOf(execute("POST", BrokerManager.getInstance().getDns(), PATH_PAYLOAD, body));
        });
    }

    void fetchMetering(TRObjectDelegate delegate) {
        // Unlike submit, this runs the delegate on the TRServer thread rather than the main
        // thread.
        executor.execute(() -> {
            HttpResponse response = execute("GET", BrokerManager.getInstance().getDns(), PATH_METERING, null);
            TRError error = errorOf(response);
            JSONArray result = null;
            if (error == null) {
                try {
                    // Metering answers with a JSON array, so the body is parsed here instead of
                    // through getJson.
                    result = new JSONArray(String.valueOf(response.getResponseBody()));
                } catch (Exception e) {
                    error = TRError.unexpectedResponse(String.valueOf(response.getResponseBody()), response, e);
                }
            }
            delegate.onComplete(error, result);
        });
    }

    void ping(JsonCallback delegate) {
        executor.execute(() -> {
            HttpResponse response = execute("GET", BrokerManager.getInstance().getDns(), PATH_PING, null);
            TRError error = errorOf(response);
            JSONObject json = response.getJson();
            if (error == null && json == null) {
                error = TRError.unexpectedResponse(String.valueOf(response.getResponseBody()), response, null);
            }
            // The JSON is passed even when error is set, so a caller may get both.
            delegate.onRequestDone(error, json);
        });
    }

    private void submit(TRFramework.TRErrorDelegate delegate, Call call) {
        executor.execute(() -> {
            TRError error;
            try {
                // Any exception from the call becomes a TRError, so the delegate is called exactly
                // once, on the main thread.
                error = call.run();
            } catch (Exception e) {
                error = TRError.fromException("TRServer call failed", e);
            }
            // The lambda below needs an effectively final copy.
            TRError result = error;
            MainThreadExecutor.runOnMainThread(() -> TRFramework.TRErrorDelegate.safeInvoke(delegate, result));
        });
    }

    // Uploads the outgoing tables in batches and deletes each batch once the server has taken it.
    private TRError uploadActivity(long syncBeginTime) {
        BrokerManager db = BrokerManager.getInstance();
        boolean beaconLogging = TRFramework.supportsFeature(TRFeature.BeaconLogging);
        // Stops only on a failed post or once every batched table returns a short batch.
        while (true) {
            ArrayList<TrackingRecord> trackings = db.getTrackingEntries(BATCH_SIZE);
            // Beacons are sent only with BeaconLogging, and syncBeginTime is their cutoff.
            ArrayList<BeaconRecord> beacons = beaconLogging ? db.getBeaconsOlderThan(BATCH_SIZE, syncBeginTime) : new ArrayList<>();
            ArrayList<DebugLogRecord> debugLogs = db.getUnuploadedDebugLogs(BATCH_SIZE);
            ArrayList<RemoteProgrammingCompletion> completions = db.queryRecords(RemoteProgrammingCompletion.class, null, null, null, String.valueOf(BATCH_SIZE));
            // Devices have no batch limit and do not count toward the last-batch test.
            ArrayList<DeviceEntity> devices = db.getDevicesWithTimeSlots();

            JSONArray logs = new JSONArray();
            for (DebugLogRecord record : debugLogs) {
                TRLogEntry entry = record.toLogEntry();
                JSONObject log = new JSONObject();
                JsonUtils.put(log, "Timestamp", entry.timestamp);
                JsonUtils.put(log, "Severity", entry.severity);
                JsonUtils.put(log, "Category", entry.category);
                JsonUtils.put(log, "Action", entry.action);
                JsonUtils.put(log, "Message", entry.logMessage);
                JsonUtils.put(log, "KeySerialNumber", entry.keySerialNumber);
                JsonUtils.put(log, "DeviceSerialNumber", entry.deviceSerialNumber);
                JsonUtils.put(log, "Context", entry.otherContext);
                JsonUtils.put(log, "Duration", entry.actionDuration);
                logs.put(log);
            }

            JSONObject body = new JSONObject();
            JsonUtils.put(body, "Trackings", toJsonArray(trackings));
            JsonUtils.put(body, "Beacons", toJsonArray(beacons));
            JsonUtils.put(body, "DebugLogs", logs);
            JsonUtils.put(body, "RemoteProgrammingCompletions", toJsonArray(completions));
            JsonUtils.put(body, "Devices", toJsonArray(devices));
            JsonUtils.put(body, "ClientMetaData", JsonUtils.mapToJson(db.getClientMetaDataMap()));

            // A failed post returns before any delete, so the same rows are sent again on the next
            // sync.
            TRError error = errorOf(execute("POST", db.getDns(), PATH_ACTIVITY, body));
            if (error != null) {
                return error;
            }

            // the deletes empty the lists they are given, so the sizes are read first
            boolean lastBatch = trackings.size() < BATCH_SIZE && beacons.size() < BATCH_SIZE
                    && debugLogs.size() < BATCH_SIZE && completions.size() < BATCH_SIZE;
            db.deleteTrackings(trackings);
            db.deleteBeacons(beacons);
            db.deleteDebugLogs(debugLogs);
            db.deleteRemoteProgrammingCompletions(completions);
            // Every device sent is deleted after each successful post.
            for (DeviceEntity device : devices) {
                db.deleteDevice(device);
            }

            if (lastBatch) {
                return null;
            }
        }
    }

    // Downloads and stores credentials, owners with their device names and firmware sets, remote-programming
    // cookies and settings. The credentials replace everything stored before.
    private TRError downloadCredentials(TRSyncGeoLocationProvider geoLocationProvider) {
        BrokerManager db = BrokerManager.getInstance();
        // Read before the request and cleared only after a full success, so a failed sync resends
        // the same pin.
        String pendingPin = db.getPendingUserPin();

        JSONObject body = new JSONObject();
        JsonUtils.put(body, "SyncToken", db.getSyncToken());
        JsonUtils.put(body, "Owners", toJsonArray(db.getOwners()));
        JsonUtils.put(body, "PendingUserPin", pendingPin);
        // Location is sent only with a provider and the GeolocationSync feature. Without one, the
        // three fields are left out.
        Location location = (geoLocationProvider != null && TRFramework.supportsFeature(TRFeature.GeolocationSync)) ? geoLocationProvider.getLocation() : null;
        if (location != null) {
            JsonUtils.put(body, "Latitude", location.getLatitude());
            JsonUtils.put(body, "Longitude", location.getLongitude());
            JsonUtils.put(body, "Radius", geoLocationProvider.getSyncRadius());
        }

        HttpResponse response = execute("POST", db.getDns(), PATH_CREDENTIALS, body);
        TRError error = errorOf(response);
        if (error != null) {
            return error;
        }
        JSONObject json = response.getJson();
        JSONObject credentials = (json != null) ? JsonUtils.getJsonObject(json, "Credentials") : null;
        // Checked before any local change, so an answer without Credentials leaves the stored data
        // as it was.
        if (credentials == null) {
            return TRError.missingBodyField("Credentials", response);
        }

        // Owners stored locally but absent from the answer are removed after the loop.
        ArrayList<Long> staleOwnerIds = db.getOwnerIds();
        for (JSONObject ownerJson : objects(json, "Owners")) {
            OwnerData owner = new OwnerData();
            owner.fillFromJson(ownerJson);
            long ownerId = owner.getId();
            // The boxed Long makes this a removal by value, not by index.
            staleOwnerIds.remove(Long.valueOf(ownerId));
            db.saveRecord(OwnerData.class, owner);
            // Photos are replaced only when the answer carries images. Otherwise the stored photos
            // stay.
            if (owner.images != null) {
                db.deleteRows("tr_owner_photo", "owner_id = ?", new String[]{String.valueOf(ownerId)});
                db.bulkInsert(ImageRecord.class, owner.images);
            }

            ArrayList<DeviceName> deviceNames = new ArrayList<>();
            for (JSONObject nameJson : objects(ownerJson, "DeviceNames")) {
                DeviceName deviceName = new DeviceName();
                deviceName.fillFromJson(nameJson);
                deviceNames.add(deviceName);
            }
            // Device names are replaced per owner. An empty DeviceNames list clears them.
            db.deleteDeviceNamesForOwner(ownerId);
            db.bulkInsert(DeviceName.class, deviceNames);

            ArrayList<FirmwareSet> firmwareSets = new ArrayList<>();
            for (JSONObject setJson : objects(ownerJson, "FirmwareSets")) {
                FirmwareSet set = new FirmwareSet();
                set.fillFromJson(setJson);
                ArrayList<FirmwareImage> images = new ArrayList<>();
                for (JSONObject imageJson : objects(setJson, "Images")) {
                    FirmwareImage image = new FirmwareImage();
                    image.fillFromJson(imageJson);
                    images.add(image);
                }
                set.setImages(images);
                firmwareSets.add(set);
            }
            db.saveFirmwareSets(firmwareSets, ownerId);
        }
        for (Long ownerId : staleOwnerIds) {
            db.deleteDeviceNamesForOwner(ownerId);
            db.deleteFirmwareForOwner(ownerId);
            db.deleteRows("tr_owner_photo", "owner_id = ?", new String[]{String.valueOf(ownerId)});
            db.deleteRows("tr_owner_data", "id = ?", new String[]{String.valueOf(ownerId)});
        }

        // The credentials object is serialised back to text so the streaming JsonReader import can
        // read it.
        db.importCookiesFromJson(new JsonReader(new StringReader(credentials.toString())));
        db.fixCookieTimes();

        ArrayList<RemoteProgrammingCookie> cookies = new ArrayList<>();
        for (JSONObject cookieJson : objects(json, "RemoteProgrammingCookies")) {
            RemoteProgrammingCookie cookie = new RemoteProgrammingCookie();
            cookie.fillFromJson(cookieJson);
            cookies.add(cookie);
        }
        // The cookie table is emptied even when the answer has no cookies.
        db.truncateTable("tr_remote_programming_cookie");
        db.bulkInsert(RemoteProgrammingCookie.class, cookies);

        JSONObject settings = JsonUtils.getJsonObject(json, "Settings");
        if (settings != null) {
            if (settings.has("TrustKeyTime")) db.setTrustKeyTime(JsonUtils.getBoolean(settings, "TrustKeyTime"));
            if (settings.has("NumBackReads")) db.setNumBackReads(JsonUtils.getInt(settings, "NumBackReads", 0));
            // An unknown mode name throws IllegalArgumentException, which submit turns into a
            // TRError after the earlier writes are stored.
            if (settings.has("BeaconLoggingMode")) db.setBeaconLoggingMode(TRBeaconLoggingMode.valueOf(JsonUtils.getString(settings, "BeaconLoggingMode")));
            // An explicit null clears this setting. An absent key leaves it unchanged.
            if (settings.has("IncludeOwnerPermissions")) db.setIncludeOwnerPermissions(settings.isNull("IncludeOwnerPermissions") ? null : JsonUtils.getBoolean(settings, "IncludeOwnerPermissions"));
            if (settings.has("DebugLoggingEnabled")) db.setDebugLoggingEnabled(JsonUtils.getBoolean(settings, "DebugLoggingEnabled"));
            if (settings.has("CredentialSyncFrequency")) db.setCredentialSyncFrequency(JsonUtils.getInt(settings, "CredentialSyncFrequency", 0));
        }

        if (pendingPin != null) {
            db.setPendingUserPin(null);
        }
        // The sync token is updated last, so any earlier failure keeps the old token for the
        // retry.
        if (json.has("SyncToken")) {
            db.setSyncToken(JsonUtils.getString(json, "SyncToken"));
        }
        return null;
    }

    private static HttpResponse execute(String method, String host, String path, JSONObject body) {
        String base = System.getProperty(SERVER_URL_PROPERTY);
        HttpRequestParams request = new HttpRequestParams();
        request.setMethod(method);
        request.setUrl(((base != null && !base.isEmpty()) ? base : "https://" + host) + path);
        request.setBody(body != null ? body.toString() : null);
        // The same timeout applies to connecting and to each read.
        request.setTimeout((int) BrokerManager.getInstance().getSyncTimeout());
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        byte[] authorizationId = BrokerManager.getInstance().getAuthorizationId();
        if (authorizationId != null) {
            // NO_WRAP keeps line breaks out of the header value.
            headers.put(AUTHORIZATION_ID_HEADER, Base64.encodeToString(authorizationId, Base64.NO_WRAP));
        }
        request.setHeaders(headers);

        HttpResponse response = new HttpResponse();
        response.setRequest(request);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(request.getTimeout());
            connection.setReadTimeout(request.getTimeout());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            response.setStatusCode(connection.getResponseCode());
            response.setStatusMessage(connection.getResponseMessage());
            response.setHeaders(connection.getHeaderFields());
            response.setFinalUrl(connection.getURL().toString());
            // Non-2xx bodies come from the error stream. When that is null, the body is an empty
            // string.
            InputStream in = response.isSuccessful() ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        content.write(buffer, 0, n);
                    }
                }
            }
            response.setResponseBody(new String(content.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            response.setException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    private static TRError errorOf(HttpResponse response) {
        Exception exception = response.getException();
        // SocketTimeoutException is checked before the general case so timeouts get their own
        // error.
        if (exception instanceof SocketTimeoutException) {
            return TRError.serverTimeout(response);
        }
        if (exception != null) {
            return TRError.networkFailure(response);
        }
        if (response.isSuccessful()) {
            return null;
        }
        JSONObject json = response.getJson();
        // A 401 without JSON still becomes a server error with empty ErrorCode and Message. Other
        // non-JSON failures are reported as unexpected responses.
        if (json == null && response.getStatusCode() != 401) {
            return TRError.unexpectedResponse(String.valueOf(response.getResponseBody()), response, null);
        }
        if (json == null) {
            json = new JSONObject();
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("ErrorCode", JsonUtils.getString(json, "ErrorCode"));
        info.put("Message", JsonUtils.getString(json, "Message"));
        return TRError.fromServerError(json, response, info);
    }

    private static byte[] bytes(JSONObject json, String key) {
        // DEFAULT decoding also accepts Base64 with line breaks.
        return Base64.decode(JsonUtils.getString(json, key), Base64.DEFAULT);
    }

    private static ArrayList<JSONObject> objects(JSONObject json, String key) {
        JSONArray array = JsonUtils.getJsonArray(json, key);
        // A missing array gives an empty list, so callers' loops simply do nothing.
        return (array != null) ? JsonUtils.toObjectList(array) : new ArrayList<>();
    }

    private static JSONArray toJsonArray(ArrayList<? extends JsonParcelable> records) {
        JSONArray array = new JSONArray();
        for (JsonParcelable record : records) {
            array.put(record.toJsonObject());
        }
        return array;
    }
}
