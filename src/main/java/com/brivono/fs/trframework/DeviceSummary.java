/*
 * Collects everything about one broker session in a single mutable object: device identity codes,
 * link settings, timing and packet counters in Stats, the intent behind the session, and raw bytes
 * such as the battery status and the connect response. toJsonObject and fillFromJson keep only a
 * subset: the counters, codes and times, the session state, and three byte arrays as Base64. The
 * device, error, tracking, location, retry errors and the other nullable fields are not written,
 * and reading leaves them as they were. JSON errors are swallowed, so a failed put yields partial
 * JSON instead of an exception.
 */
package com.brivono.fs.trframework;

import android.location.Location;
import android.util.Base64;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The record of one broker session: what the device reported, what was asked, how it went.
 * batteryStatus is [level %][millivolts u16 big-endian].
 */
class DeviceSummary implements JsonParcelable {

    /**
     * What prompted the session: the request type (None until set), the request that started it
     * and an optional numeric state; toJson writes only the reason name and the state.
     */
    static final class SessionIntent {
        Integer sessionState;
        RequestType reason = RequestType.None;
        DKOperationRequest request;

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("reason", reason.name());
                // putOpt skips a null state, so the key is left out rather than written as null.
                json.putOpt("state", sessionState);
            } catch (Exception ignored) {
            }
            return json;
        }
    }

    /**
     * Timers and packet counters for one session; the JSON keys are short names such as total,
     * rxBad and txRetry, unlike the field names, and fillFromJson must use the same keys as
     * toJsonObject.
     */
    static final class Stats implements JsonParcelable {
        TimingInfo totalTimer = new TimingInfo();
        TimingInfo actionTimer = new TimingInfo();
        TimingInfo userIntentTimer = new TimingInfo();
        TimingInfo connectTimer = new TimingInfo();
        TimingInfo commTimer = new TimingInfo();
        int connectRetries;
        int messageCount;
        int rxBadChecksumCount;
        int rxMissedPacketRequestCount;
        int rxTotalPackets;
        int txMissedPacketRequestCount;
        int txRetryPackets;
        int txTotalPackets;

        void startTotalTimer() {
            totalTimer.markStartNow();
            // The intent timer starts with the total timer but is ended by stopOperationTimer, so
            // it spans from the session start to the end of the operation.
            userIntentTimer.markStartNow();
        }

        void stopTotalTimer() {
            totalTimer.markEndNow();
        }

        void startOperationTimer() {
            actionTimer.markStartNow();
        }

        void stopOperationTimer() {
            actionTimer.markEndNow();
            userIntentTimer.markEnd(false);
        }

        int getConnectRetries() {
            return connectRetries;
        }

        long getActiveDuration() {
            return totalTimer.getDuration();
        }

        long getCommDuration() {
            return commTimer.getDuration();
        }

        long getConnectDuration() {
            return connectTimer.getDuration();
        }

        @Override
        public JSONObject toJsonObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("total", totalTimer.toJsonObject());
                json.put("action", actionTimer.toJsonObject());
                json.put("intent", userIntentTimer.toJsonObject());
                json.put("connect", connectTimer.toJsonObject());
                json.put("comm", commTimer.toJsonObject());
                json.put("retries", connectRetries);
                json.put("messages", messageCount);
                json.put("rxBad", rxBadChecksumCount);
                json.put("rxMissed", rxMissedPacketRequestCount);
                json.put("rxTotal", rxTotalPackets);
                json.put("txMissed", txMissedPacketRequestCount);
                json.put("txRetry", txRetryPackets);
                json.put("txTotal", txTotalPackets);
            } catch (Exception ignored) {
            }
            return json;
        }

        @Override
        public void fillFromJson(JSONObject json) {
            // Each timer is replaced by a new TimingInfo filled from its JSON object; a missing
            // key gives a fresh TimingInfo instead of keeping the old one.
            totalTimer = timer(json, "total");
            actionTimer = timer(json, "action");
            userIntentTimer = timer(json, "intent");
            connectTimer = timer(json, "connect");
            commTimer = timer(json, "comm");
            // optInt gives 0 for a missing counter or one that cannot be read as a number.
            connectRetries = json.optInt("retries");
            messageCount = json.optInt("messages");
            rxBadChecksumCount = json.optInt("rxBad");
            rxMissedPacketRequestCount = json.optInt("rxMissed");
            rxTotalPackets = json.optInt("rxTotal");
            txMissedPacketRequestCount = json.optInt("txMissed");
            txRetryPackets = json.optInt("txRetry");
            txTotalPackets = json.optInt("txTotal");
        }

        private static TimingInfo timer(JSONObject json, String key) {
            TimingInfo timer = new TimingInfo();
            JSONObject value = json.optJSONObject(key);
            if (value != null) {
                timer.fillFromJson(value);
            }
            return timer;
        }
    }

    final SessionIntent sessionIntent = new SessionIntent();
    Stats stats = new Stats();

    BrokerOperation command = BrokerOperation.None;
    TRDevice device;
    int errorCode;
    TRError error;
    DKTracking tracking;
    ArrayList<DKTracking> trackingHistory = new ArrayList<>();
    final ArrayList<String> retryErrors = new ArrayList<>();

    long serialNumber;
    long systemCode;
    int familyCode;
    int productCode;
    int firmwareVersion;
    /**
     * -1 marks that no connection mode is recorded yet, and fillFromJson falls back to the same
     * -1.
     */
    int connectionMode = -1;
    /**
     * 23 bytes is the default BLE ATT MTU; fillFromJson uses the same fallback when the key is
     * missing.
     */
    int mtuSize = 23;
    int lastCommand;
    byte[] batteryStatus;
    byte[] connectResponse;
    byte[] tetheringId;
    long responseValue;

    long brokerTime;
    long phoneTime;
    Long keyTime;
    double brokerTimeAdjustment;
    Long brokerReferenceTime;

    Long deviceSerial;
    Long deviceSystemCode;
    Long activityTimestamp;
    Long permissionId;
    Integer rssi;
    byte[] beaconMfgData;
    Location location;
    String logTag;
    String hostSessionId;

    int getBatteryLevel() {
        // Byte 0 is the level in percent, read unsigned, so 0xFA gives 250; -1 means there is no
        // battery data.
        return (batteryStatus != null && batteryStatus.length > 0) ? (batteryStatus[0] & 0xFF) : -1;
    }

    float getBatteryVoltage() {
        // With fewer than three bytes there is no voltage, which is reported as 0.
        if (batteryStatus == null || batteryStatus.length < 3) {
            return 0f;
        }
        // Bytes 1 and 2 form a big-endian millivolt count that is turned into volts: 0x0C 0xE4 is
        // 3300 mV, which gives 3.3.
        return (((batteryStatus[1] & 0xFF) << 8) | (batteryStatus[2] & 0xFF)) / 1000f;
    }

    ArrayList<String> getRetryErrors() {
        // Returns the list itself, not a copy, so changes made through it change this summary.
        return retryErrors;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("stats", stats.toJsonObject());
            // The session state is taken from sessionIntent; its reason and request are not
            // written.
            json.putOpt("sessionState", sessionIntent.sessionState);
            // The command is stored by its code and mapped back with fromCode when reading.
            json.put("command", command.code);
            json.put("errorCode", errorCode);
            json.put("serialNumber", serialNumber);
            json.put("systemCode", systemCode);
            json.put("familyCode", familyCode);
            json.put("productCode", productCode);
            json.put("firmwareVersion", firmwareVersion);
            json.put("connectionMode", connectionMode);
            json.put("mtuSize", mtuSize);
            json.put("lastCommand", lastCommand);
            json.put("responseValue", responseValue);
            json.put("brokerTime", brokerTime);
            json.put("phoneTime", phoneTime);
            json.putOpt("keyTime", keyTime);
            json.put("brokerTimeAdjustment", brokerTimeAdjustment);
            json.putOpt("batteryStatus", encode(batteryStatus));
            json.putOpt("connectResponse", encode(connectResponse));
            json.putOpt("tetheringId", encode(tetheringId));
        } catch (Exception ignored) {
        }
        return json;
    }

    @Override
    public void fillFromJson(JSONObject json) {
        JSONObject statsJson = json.optJSONObject("stats");
        if (statsJson != null) {
            stats.fillFromJson(statsJson);
        }
        // has() keeps the difference between an absent state, read as null, and a stored 0.
        sessionIntent.sessionState = json.has("sessionState") ? json.optInt("sessionState") : null;
        BrokerOperation storedCommand = BrokerOperation.fromCode(json.optInt("command"));
        // A code that fromCode does not recognize falls back to None rather than leaving the
        // command null.
        command = (storedCommand != null) ? storedCommand : BrokerOperation.None;
        errorCode = json.optInt("errorCode");
        serialNumber = json.optLong("serialNumber");
        systemCode = json.optLong("systemCode");
        familyCode = json.optInt("familyCode");
        productCode = json.optInt("productCode");
        firmwareVersion = json.optInt("firmwareVersion");
        connectionMode = json.optInt("connectionMode", -1);
        mtuSize = json.optInt("mtuSize", 23);
        lastCommand = json.optInt("lastCommand");
        responseValue = json.optLong("responseValue");
        brokerTime = json.optLong("brokerTime");
        phoneTime = json.optLong("phoneTime");
        // keyTime stays null when the key is absent, which matches toJsonObject leaving it out
        // through putOpt when it is null.
        keyTime = json.has("keyTime") ? json.optLong("keyTime") : null;
        brokerTimeAdjustment = json.optDouble("brokerTimeAdjustment", 0);
        // The null fallback keeps an absent field null, so decode only runs on text that is
        // present.
        batteryStatus = decode(json.optString("batteryStatus", null));
        connectResponse = decode(json.optString("connectResponse", null));
        tetheringId = decode(json.optString("tetheringId", null));
    }

    private static String encode(byte[] bytes) {
        // NO_WRAP writes the Base64 on a single line and matches the flag that decode uses.
        return (bytes != null) ? Base64.encodeToString(bytes, Base64.NO_WRAP) : null;
    }

    private static byte[] decode(String text) {
        return (text != null) ? Base64.decode(text, Base64.NO_WRAP) : null;
    }
}
