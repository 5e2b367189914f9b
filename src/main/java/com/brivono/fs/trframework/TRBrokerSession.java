package com.brivono.fs.trframework;

/*
 * The broker link, as this class speaks it (the lockbox stand-in speaks the same). Integers are big-endian.
 *
 * GATT: service ServiceIds.serviceUuid. The phone writes packets (write with response) to WRITE_CHARACTERISTIC_ID and
 * gets packets as notifications of NOTIFY_CHARACTERISTIC_ID, enabled through its 0x2902 descriptor after discovery.
 * When the request names desiredMtuSize the phone asks for that MTU; packets carry at most MTU - 7 data bytes.
 *
 * Packet: [type u8][index u8][count u8][data][sum u8], sum = low byte of the sum of all bytes before it.
 *   type 1 DATA: packet `index` of the `count` packets of one message.
 *   type 2 ACK (index = count = packets received): the phone ACKs a lockbox message when the command has ackRequired.
 *   type 3 RESEND (index = first packet wanted again): sent by a receiver for a bad sum or a packet out of order; the
 *   sender sends again from there. The phone gives up (0x9A12) after invalidFrameAckLimit RESENDs for one message.
 *
 * Message, after the session crypto: phone -> lockbox [command id u8][parameters];
 *   lockbox -> phone [reply id u8][status u8][payload]. A status other than 0 is the error 0x9000 | status.
 *   The phone waits bleTimeout for each reply (0x9A01). CloseConnection [53] ends a session and gets no reply.
 *
 *   In ECC the 2-byte header is [reply TypeMsg][DirectKeyModuleError].
 *
 * Crypto. ECC sessions: CryptoUtil.buildMessage/parseMessage, each side counting its own messages from 0; SessionState
 *   starts with key 32 x 0xFF and IV seed 16 x 0xFF (so sessions without authentication stay under that key), and after
 *   the ConnectResponse the IV seed is SHA-256(session key)[0..15].
 *   Legacy sessions (TRBrokerSession, ReducedInstructionSet; Base sends clear text):
 *   StartConnection 48 -> [serial u32][system code u32][family u8][product u8][firmware u8][battery 3][time u32 s][nonce 16];
 *   SendIdentity 49 [auth cookie bytes] -> from then on key = SHA-256(cookie bytes || nonce)[0..15], IV seed = nonce, and each
 *   whole message is CryptoUtil.encodeFrame(key, register, false, message) (decoded with CryptoUtil.decodeFrame), each side
 *   chaining its own 16-byte register from the IV seed; then VerifyCode 88 [code type u8 (0 PIN, 2 module code)][code ASCII].
 *
 * Commands (legacy ids; inside ECC they travel as ProcessLegacyDevice 136/137, legacyResponse = the payload):
 *   ObtainKey 74 -> [value u32] (open); ReleaseShackle 77 (secondary open); WriteRtc 73 [epoch s u32];
 *   HostCommand 79 [bytes] -> [bytes]; SendConfiguration 50 with no parameters -> [TRBrokerConfig JSON, UTF-8],
 *   with the JSON as parameters -> stores it; ReadActivitySingle 83 [index u16] -> [audit record JSON], empty at the end;
 *   SendFirmwareLine 89 [chunk]; RemoteProgram 54 [statements]. Operations whose RequestType needs no authentication
 *   (Connect, UpdateRtc) run right after the link is up. A tethered reply is decoded with SessionState.load(session data).
 */

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * One BLE session with a lockbox: the GATT link, packet framing, message crypto and the operations
 * run over it. GATT callbacks are posted to the main-looper handler, so session fields change on
 * that thread.
 */
class TRBrokerSession {

    static final UUID WRITE_CHARACTERISTIC_ID = UUID.fromString("a7fe0001-7472-6272-6f6b-657273657373");
    static final UUID NOTIFY_CHARACTERISTIC_ID = UUID.fromString("a7fe0002-7472-6272-6f6b-657273657373");
    static final UUID CLIENT_CONFIG_ID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Packet type byte as sent on the wire; the peer uses the same values.
     */
    static final int PACKET_DATA = 1;
    static final int PACKET_ACK = 2;
    static final int PACKET_RESEND = 3;

    interface SessionHandler {
        void handle(TRBrokerSession session);
    }

    interface SessionEndHandler {
        void handle(TRBrokerSession session, SessionEndResult result);
    }

    interface BrokerMessageResponseDelegate {
        void onComplete(int status, Object payload);
    }

    interface DataResultCallback {
        void onComplete(TRError error, byte[] data);
    }

    interface ResultCallback {
        void onComplete(TRError error, Object result);
    }

    interface RssiCallback {
        void onRssi(UUPeripheral peripheral);
    }

    interface OpenResultCallback {
        void onOpenComplete(TRDevice device, TRError error, DKTracking tracking, ArrayList<DKTracking> trackingHistory);
    }

    interface RtcCallback {
        void onRtcUpdated(TRDevice device, TRError error);
    }

    interface TetheringCallback {
        void onResult(int result);
    }

    interface ConfigCallback {
        void onComplete(TRBrokerConfig config, TRError error, DKTracking tracking);
    }

    interface SummaryCallback {
        void onComplete(TRError error, DeviceSummary summary);
    }

    interface SecondaryOpenCallback {
        void onComplete(TRDevice device, TRError error, TRBrokerConfig config, DKTracking tracking, ArrayList<DKTracking> trackingHistory);
    }

    interface AuditLogProgressCallback {
        void onProgress(int recordsRead);
    }

    interface AuditLogCallback {
        void onComplete(ArrayList<DKAuditLogRecord> records, TRError error, TRBrokerConfig config, DKTracking tracking, ArrayList<DKTracking> trackingHistory);
    }

    interface FlashProgressCallback {
        void onProgress(int chunksSent, int totalChunks);
    }

    interface VersionCallback {
        void onComplete(TRComponentVersion version, TRError error);
    }

    /**
     * Work run once the link is ready (and authenticated when the request type needs it). In run,
     * done ends the session with the status it gets, 0 meaning success.
     */
    private interface Operation {
        void run(TRBrokerSession session, StatusDelegate done);
    }

    final PeripheralStatus peripheral;
    SessionState state = new SessionState(ConnectMode.FullyEncrypted);
    ConnectionState sessionState = ConnectionState.Disconnected;
    DeviceSummary summary = new DeviceSummary();
    /**
     * Set by run while an operation holds the session; another run is refused with 0x9A28 until it
     * is cleared.
     */
    boolean inUse;
    boolean commandSent;
    SessionHandler onConnected;
    SessionHandler onAuthenticated;
    SessionEndHandler onEnded;

    private SessionInfo config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Counts failed connect attempts; connect resets it.
     */
    private int attempt;
    /**
     * Kept as one instance so finishEnd can cancel a delayed retry with removeCallbacks.
     */
    private final Runnable retry = this::connectGatt;
    /**
     * Set by end and cleared by finishEnd. It stops a second end, and it makes disconnects and
     * timeouts finish the end.
     */
    private boolean ending;
    private int endCode;
    private SessionHandler interruptHandler;
    private Runnable timeout;
    private Runnable authWatchdog;
    private Runnable rssiPoll;
    private RssiCallback rssiCallback;

    /**
     * Packets waiting to go out; only one characteristic write is in flight at a time.
     */
    private final ArrayDeque<byte[]> writeQueue = new ArrayDeque<>();
    private boolean writing;
    /**
     * Packets of the last message sent, kept so a RESEND can replay them from any index.
     */
    private ArrayList<byte[]> txPackets = new ArrayList<>();
    private final ByteArrayOutputStream rxBuffer = new ByteArrayOutputStream();
    /**
     * Index of the next DATA packet expected; back to 0 after a whole message and at each
     * transmit.
     */
    private int rxExpected;
    /**
     * RESENDs sent for the current message; reset by transmit.
     */
    private int resendRequests;
    private BrokerMessageResponseDelegate pending;
    /**
     * Created from ivSeed on first use, then chained by CryptoUtil across messages. Each direction
     * has its own.
     */
    private byte[] txRegister;
    private byte[] rxRegister;

    TRBrokerSession(PeripheralStatus peripheral) {
        this.peripheral = peripheral;
    }

    void initialize() {
        sessionState = ConnectionState.Disconnected;
        inUse = false;
    }

    TRDevice getDevice() {
        return (config != null) ? config.device : null;
    }

    /**
     * A session without GATT is Disconnected, except a tethered one, which never has a link of its
     * own.
     */
    void updateState() {
        if (gatt == null && sessionState != ConnectionState.Tethered) {
            sessionState = ConnectionState.Disconnected;
        }
    }

    boolean isInterrupting() {
        return interruptHandler != null;
    }

    /**
     * The handler runs in finishEnd, before onEnded.
     */
    void interrupt(SessionHandler handler) {
        interruptHandler = handler;
        end(0);
    }

    void end() {
        end(0);
    }

    // ------------------------------------------------------------------------------------------------------------
    // Connection state machine

    void connect(SessionInfo config) {
        // Connect, total and operation timers start here; connectTimer stops when the link is
        // ready.
        this.config = config;
        summary.device = config.device;
        summary.sessionIntent.reason = config.connectionMode;
        summary.sessionIntent.request = config.request;
        summary.sessionIntent.sessionState = sessionState.code;
        summary.connectionMode = state.cryptoMode.value;
        summary.keyTime = System.currentTimeMillis();
        summary.rssi = peripheral.getRssi();
        summary.location = (config.locationProvider != null) ? config.locationProvider.getLocation() : null;
        summary.stats.startTotalTimer();
        summary.stats.startOperationTimer();
        summary.stats.connectTimer.markStartNow();
        // connectAttempts is counted from this call.
        attempt = 0;
        connectGatt();
    }

    private void connectGatt() {
        setState(ConnectionState.Connecting);
        // Bounds this attempt until discovery starts its own timer. On expiry before Connected it
        // retries or ends.
        startTimer(config.connectTimeout, 0x9A21);
        BluetoothDevice device = peripheral.getBluetoothDevice();
        // autoConnect false asks for a direct connection; TRANSPORT_LE forces LE on dual-mode
        // devices.
        gatt = device.connectGatt(config.context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    private void retryOrEnd(int code) {
        closeGatt();
        // Retry only when not ending, still below Connected, and attempts remain. With
        // connectAttempts 3 there are at most 3 tries, retrying after the first and second
        // failures.
        if (!ending && sessionState.code < ConnectionState.Connected.code && attempt + 1 < config.connectAttempts) {
            attempt++;
            summary.stats.connectRetries++;
            summary.retryErrors.add(String.format("%04X", code));
            handler.postDelayed(retry, config.retryDelay);
        } else {
            // Keep an earlier end code, so a later failure does not replace the first reason.
            endCode = (endCode != 0) ? endCode : code;
            finishEnd();
        }
    }

    private void onServicesReady() {
        BluetoothGattService service = gatt.getService(ServiceIds.serviceUuid);
        writeCharacteristic = (service != null) ? service.getCharacteristic(WRITE_CHARACTERISTIC_ID) : null;
        notifyCharacteristic = (service != null) ? service.getCharacteristic(NOTIFY_CHARACTERISTIC_ID) : null;
        // setCharacteristicNotification only enables delivery on the phone. The 0x2902 write below
        // asks the peripheral to notify.
        if (writeCharacteristic == null || notifyCharacteristic == null || !gatt.setCharacteristicNotification(notifyCharacteristic, true)) {
            retryOrEnd(0x9A21);
            return;
        }
        setState(ConnectionState.CharNotificationSetup);
        // With no descriptor, or a refused write, go on at once; otherwise onDescriptorWrite
        // continues in CharNotificationSetup.
        if (!writeClientConfig(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            onNotificationsReady();
        }
    }

    private boolean writeClientConfig(byte[] value) {
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG_ID);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(value);
        return gatt.writeDescriptor(descriptor);
    }

    private void onNotificationsReady() {
        DKOperationRequest request = config.request;
        // If requestMtu is accepted, onMtuChanged finishes the setup; otherwise summary.mtuSize is
        // left as it is.
        if (request != null && request.desiredMtuSize != null && gatt.requestMtu(request.desiredMtuSize)) {
            return;
        }
        onLinkReady();
    }

    /**
     * Stops the connect/discovery timer. From Connected on, a timeout ends the session instead of
     * retrying.
     */
    private void onLinkReady() {
        stopTimer();
        summary.stats.connectTimer.markEndNow();
        summary.stats.commTimer.markStartNow();
        setState(ConnectionState.Connected);
        if (onConnected != null) {
            onConnected.handle(this);
        }
    }

    void authenticate(DKOperationRequest request) {
        setState(ConnectionState.Authenticating);
        // Bounds the whole authentication; finishAuthentication cancels it, and run's
        // onAuthenticated handler calls that.
        authWatchdog = () -> end(0x9A01);
        handler.postDelayed(authWatchdog, config.authTimeout);
        DKOperationAuthentication authentication = (request != null) ? request.authentication : null;
        if (authentication != null) {
            state.secretCode = authentication.getCode();
            state.pinCode = authentication.getAccessCode();
        }
        // Runs after the code check; completeSession is a hook for later steps and completes at
        // once here.
        StatusDelegate authorized = status -> {
            if (status != 0) {
                end(status);
                return;
            }
            completeSession(completed -> {
                if (completed != 0) {
                    end(completed);
                    return;
                }
                setState(ConnectionState.Authenticated);
                if (onAuthenticated != null) {
                    onAuthenticated.handle(this);
                }
            });
        };
        // A module code is sent as code type 2, anything else as a PIN (type 0).
        connectInEccMode(status -> {
            if (status != 0) {
                end(status);
            } else if (authentication != null && authentication.isModuleCode()) {
                authorizeWithDeviceModuleCode(authorized);
            } else {
                authorizeWithUserPinCode(authorized);
            }
        });
    }

    void finishAuthentication() {
        if (authWatchdog != null) {
            handler.removeCallbacks(authWatchdog);
            authWatchdog = null;
        }
    }

    /**
     * Only the first call acts until finishEnd. A waiting reply is failed first, with 0x9A17 when
     * the end code is 0.
     */
    private void end(int code) {
        if (ending) {
            return;
        }
        ending = true;
        endCode = code;
        failPending(code != 0 ? code : 0x9A17);
        if (gatt == null) {
            finishEnd();
            return;
        }
        // Bounds the close; if it fires while ending, finishEnd forces the end.
        startTimer(config.bleTimeout, code);
        // These comparisons treat ConnectionState codes as ordered. Only a link that is up sends
        // CloseConnection; earlier states just drop the link.
        if (sessionState.code >= ConnectionState.Connected.code && sessionState.code <= ConnectionState.Authenticated.code) {
            setState(ConnectionState.ClosingConnection);
            // No reply comes; pumpWrites tears the notifications down once the queue has drained.
            transmit(encryptPayload(new BrokerCommand(CommandId.CloseConnection).toByteArray()));
        } else {
            disconnect();
        }
    }

    /**
     * onDescriptorWrite in CharNotificationTeardown disconnects; without a descriptor write,
     * disconnect now.
     */
    private void teardownNotifications() {
        setState(ConnectionState.CharNotificationTeardown);
        gatt.setCharacteristicNotification(notifyCharacteristic, false);
        if (!writeClientConfig(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
            disconnect();
        }
    }

    private void disconnect() {
        setState(ConnectionState.Disconnecting);
        gatt.disconnect();
    }

    /**
     * Last step of every end. Timers, retry, watchdog and polling are cleared, and the session is
     * removed and freed, before the handlers run, so they may start a new session.
     */
    private void finishEnd() {
        stopTimer();
        handler.removeCallbacks(retry);
        finishAuthentication();
        stopRssiPolling();
        closeGatt();
        setState(ConnectionState.Disconnected);
        summary.stats.stopOperationTimer();
        summary.stats.stopTotalTimer();
        BrokerSessions.removeSession(this);
        inUse = false;
        ending = false;
        // Built from endCode before the handlers run.
        SessionEndResult result = new SessionEndResult(endCode);
        recordResult(endCode);
        SessionHandler interrupted = interruptHandler;
        interruptHandler = null;
        if (interrupted != null) {
            interrupted.handle(this);
        }
        if (onEnded != null) {
            onEnded.handle(this, result);
        }
    }

    /**
     * Queued writes belong to the closed GATT; writing is cleared so the next link can write.
     */
    private void closeGatt() {
        stopTimer();
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        writeQueue.clear();
        writing = false;
    }

    private void setState(ConnectionState newState) {
        sessionState = newState;
    }

    /**
     * One timeout at a time; the code is what it reports on expiry.
     */
    private void startTimer(long ms, int code) {
        stopTimer();
        timeout = () -> {
            timeout = null;
            if (ending) {
                finishEnd();
            } else if (sessionState.code < ConnectionState.Connected.code) {
                retryOrEnd(code);
            } else {
                end(code);
            }
        };
        handler.postDelayed(timeout, ms);
    }

    private void stopTimer() {
        if (timeout != null) {
            handler.removeCallbacks(timeout);
            timeout = null;
        }
    }

    void startRssiPolling(Context context, long intervalMs, RssiCallback callback) {
        stopRssiPolling();
        rssiCallback = callback;
        // Reposts itself every intervalMs until stopRssiPolling removes it.
        rssiPoll = () -> {
            if (gatt != null) {
                gatt.readRemoteRssi();
            }
            handler.postDelayed(rssiPoll, intervalMs);
        };
        handler.postDelayed(rssiPoll, intervalMs);
    }

    void stopRssiPolling() {
        if (rssiPoll != null) {
            handler.removeCallbacks(rssiPoll);
            rssiPoll = null;
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Callbacks from a closed or earlier GATT object are ignored.
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    // Only the connect that was awaited starts discovery; a repeated connected
                    // event does nothing.
                    if (sessionState == ConnectionState.Connecting) {
                        setState(ConnectionState.ServiceDiscovery);
                        startTimer(config.serviceTimeout, 0x9A21);
                        // Discovery waits postConnectSleep; gatt may have been closed by then, so
                        // it is checked again.
                        handler.postDelayed(() -> {
                            if (gatt != null && !gatt.discoverServices()) {
                                retryOrEnd(0x9A21);
                            }
                        }, config.postConnectSleep);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A disconnect while ending completes the end. Before Connected it is a failed
                    // attempt. After, the link is lost and the session ends with 0x9A17.
                    if (ending) {
                        finishEnd();
                    } else if (sessionState.code < ConnectionState.Connected.code) {
                        retryOrEnd(0x9A21);
                    } else {
                        closeGatt();
                        end(0x9A17);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (g == gatt && sessionState == ConnectionState.ServiceDiscovery) {
                    onServicesReady();
                }
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> {
                if (g != gatt) {
                    return;
                }
                // One handler serves setup and teardown, told apart by state; the write status is
                // not checked.
                if (sessionState == ConnectionState.CharNotificationSetup) {
                    onNotificationsReady();
                } else if (sessionState == ConnectionState.CharNotificationTeardown) {
                    disconnect();
                }
            });
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> {
                // Setup goes on whatever the status; mtuSize changes only on success.
                if (g == gatt && sessionState == ConnectionState.CharNotificationSetup) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        summary.mtuSize = mtu;
                    }
                    onLinkReady();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> {
                if (g == gatt) {
                    // Writes use write-with-response, so the next packet goes only after this
                    // confirmation.
                    writing = false;
                    pumpWrites();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            // Copied before posting, since a later notification can change the array before the
            // task runs.
            byte[] packet = (value != null) ? value.clone() : null;
            handler.post(() -> {
                if (g == gatt && packet != null && NOTIFY_CHARACTERISTIC_ID.equals(characteristic.getUuid())) {
                    onPacket(packet);
                }
            });
        }

        // Form called on older Android versions; it forwards to the value form.
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            handler.post(() -> {
                // rssiPoll is checked so a reading that arrives after stopRssiPolling is not
                // reported.
                if (g == gatt && rssiCallback != null && rssiPoll != null) {
                    rssiCallback.onRssi(peripheral);
                }
            });
        }
    };

    // ------------------------------------------------------------------------------------------------------------
    // Packets

    static byte[] packet(int type, int index, int count, byte[] data, int offset, int length) {
        // Three header bytes, the data, then the sum. Type 1, index 0, count 1, data 0x10 gives 01
        // 00 01 10 12.
        byte[] packet = new byte[length + 4];
        packet[0] = (byte) type;
        packet[1] = (byte) index;
        packet[2] = (byte) count;
        System.arraycopy(data, offset, packet, 3, length);
        packet[packet.length - 1] = checksum(packet, packet.length - 1);
        return packet;
    }

    /**
     * Low byte of the unsigned sum: 0xFF + 0x02 = 0x101 gives 0x01.
     */
    static byte checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return (byte) sum;
    }

    private void transmit(byte[] message) {
        // Data per packet is MTU - 7, at least 1. MTU 23 gives 16, so a 40-byte message goes as 16
        // + 16 + 8 in 3 packets. An empty message is still one packet.
        int size = Math.max(1, summary.mtuSize - 7);
        int count = Math.max(1, (message.length + size - 1) / size);
        txPackets = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int offset = i * size;
            // index and count keep only their low 8 bits on the wire, so a message of more than
            // 255 packets would not be numbered correctly.
            txPackets.add(packet(PACKET_DATA, i, count, message, offset, Math.min(size, message.length - offset)));
        }
        // A new message restarts the RESEND count and receiving from index 0.
        resendRequests = 0;
        rxExpected = 0;
        writeQueue.addAll(txPackets);
        summary.stats.txTotalPackets += count;
        pumpWrites();
    }

    private void sendControl(int type, int index, int count) {
        // Control packets carry no data: 4 bytes.
        writeQueue.add(packet(type, index, count, new byte[0], 0, 0));
        pumpWrites();
    }

    /**
     * A write in flight defers this call until onCharacteristicWrite. An empty queue while closing
     * means CloseConnection has gone out.
     */
    private void pumpWrites() {
        if (gatt == null || writing) {
            return;
        }
        byte[] next = writeQueue.poll();
        if (next == null) {
            if (sessionState == ConnectionState.ClosingConnection) {
                teardownNotifications();
            }
            return;
        }
        writing = true;
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        writeCharacteristic.setValue(next);
        // A write the stack refuses ends the session with 0x9A01.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            writing = false;
            end(0x9A01);
        }
    }

    private void onPacket(byte[] packet) {
        summary.stats.rxTotalPackets++;
        // A packet that is too short or has a bad sum is not trusted for its index; ask again from
        // rxExpected.
        if (packet.length < 4 || checksum(packet, packet.length - 1) != packet[packet.length - 1]) {
            summary.stats.rxBadChecksumCount++;
            requestResend();
            return;
        }
        int index = packet[1] & 0xFF;
        int count = packet[2] & 0xFF;
        switch (packet[0]) {
            case PACKET_RESEND:
                summary.stats.rxMissedPacketRequestCount++;
                // Replay the last message from the requested index; an index past its end sends
                // nothing.
                for (int i = index; i < txPackets.size(); i++) {
                    writeQueue.add(txPackets.get(i));
                    summary.stats.txRetryPackets++;
                }
                pumpWrites();
                break;
            case PACKET_DATA:
                // An out-of-order packet asks for a resend from the expected index instead of
                // being kept.
                if (index != rxExpected) {
                    requestResend();
                    return;
                }
                // Index 0 starts a message and drops any partial one.
                if (index == 0) {
                    rxBuffer.reset();
                }
                // Data lies between the 3-byte header and the sum.
                rxBuffer.write(packet, 3, packet.length - 4);
                rxExpected++;
                // The count of the final packet completes the message.
                if (rxExpected == count) {
                    rxExpected = 0;
                    BrokerCommand command = state.currentCommand;
                    if (command != null && command.ackRequired) {
                        // Queued before the reply is handled, so the ACK goes out ahead of any
                        // next command.
                        sendControl(PACKET_ACK, count, count);
                    }
                    receive(rxBuffer.toByteArray());
                }
                break;
            default:
                break;
        }
    }

    private void requestResend() {
        summary.stats.txMissedPacketRequestCount++;
        // The limit is per message. With a limit of 3, the fourth bad packet ends the session with
        // 0x9A12.
        if (++resendRequests > config.invalidFrameAckLimit) {
            end(0x9A12);
        } else {
            sendControl(PACKET_RESEND, rxExpected, 0);
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Messages

    protected void sendCommand(BrokerCommand command, BrokerMessageResponseDelegate callback) {
        // Without a link, or while ending, fail at once with 0x9A17 and send nothing.
        if (gatt == null || ending) {
            callback.onComplete(recordResult(0x9A17), null);
            return;
        }
        state.currentCommand = command;
        summary.lastCommand = command.commandId;
        summary.stats.messageCount++;
        // Only one reply is awaited at a time; receive hands it to this callback.
        pending = callback;
        // Per-reply timeout; receive stops it.
        startTimer(config.bleTimeout, 0x9A01);
        transmit(encryptPayload(command.toByteArray()));
    }

    /**
     * Sends bytes that are already a message. Without a peripheral (tethering) the bytes are the lockbox's reply to
     * the current command, relayed by the peer, and are decoded here.
     */
    void sendRawMessage(byte[] message, BrokerMessageResponseDelegate callback) {
        pending = callback;
        if (peripheral == null) {
            receive(message);
        } else if (gatt == null) {
            failPending(0x9A17);
        } else {
            startTimer(config.bleTimeout, 0x9A01);
            transmit(message);
        }
    }

    /**
     * pending is taken and cleared first, so a message with no waiter is dropped. Tethered
     * sessions start no timer, so only a peripheral session stops one.
     */
    private void receive(byte[] message) {
        BrokerMessageResponseDelegate callback = pending;
        BrokerCommand command = state.currentCommand;
        pending = null;
        if (callback == null) {
            return;
        }
        if (peripheral != null) {
            stopTimer();
        }
        decryptPayload(message, (status, plain) -> {
            if (status != 0) {
                callback.onComplete(recordResult(status), null);
            } else if (plain == null || plain.length < 2 || command == null || (plain[0] & 0xFF) != command.replyId) {
                int error = (plain != null && plain.length >= 2 && plain[1] != 0) ? 0x9000 | (plain[1] & 0xFF) : 0x9A02;
                callback.onComplete(recordResult(error), null);
            } else if (plain[1] != 0) {
                callback.onComplete(recordResult(0x9000 | (plain[1] & 0xFF)), null);
            } else {
                handleReceivedBytes(plain, callback);
            }
        });
    }

    /**
     * Cleared before the call, so the callback can send a new command.
     */
    private void failPending(int code) {
        BrokerMessageResponseDelegate callback = pending;
        pending = null;
        if (callback != null) {
            callback.onComplete(recordResult(code), null);
        }
    }

    /**
     * Keeps the first nonzero code in the summary and returns the code unchanged.
     */
    int recordResult(int code) {
        if (code != 0 && summary.errorCode == 0) {
            summary.errorCode = code;
        }
        return code;
    }

    /**
     * brokerTime is in milliseconds. For a broker 1000 s behind the phone, brokerTimeAdjustment is
     * -1000.0 and clockAdjustment is 1000; they have opposite signs.
     */
    void applySessionTime(long brokerTime) {
        long now = System.currentTimeMillis();
        summary.brokerTime = brokerTime;
        summary.phoneTime = now;
        summary.brokerTimeAdjustment = (brokerTime - now) / 1000.0;
        state.clockAdjustment = (int) ((now - brokerTime) / 1000);
    }

    protected void notifyStatus(StatusDelegate callback, int status) {
        StatusDelegate.complete(callback, recordResult(status));
    }

    protected void notifyData(DataDelegate callback, int status, byte[] data) {
        if (callback != null) {
            callback.onComplete(recordResult(status), data);
        }
    }

    protected void notifyPrepared(PrepareCommandDelegate callback, int status, BrokerCommand command) {
        if (callback != null) {
            callback.onPrepared(recordResult(status), command);
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Hooks; these are the legacy forms, EccBrokerSession overrides them

    protected void connectInEccMode(StatusDelegate callback) {
        sendCommand(new BrokerCommand(CommandId.StartConnection), (status, payload) -> {
            byte[] data = (byte[]) payload;
            // status is checked first, as failed replies carry no payload. 34 = 4 + 4 + 1 + 1 + 1
            // + 3 + 4 + 16 bytes.
            if (status != 0 || data.length < 34) {
                notifyStatus(callback, (status != 0) ? status : 0x9A02);
                return;
            }
            summary.connectResponse = data;
            summary.serialNumber = readU32(data, 0);
            summary.systemCode = readU32(data, 4);
            summary.familyCode = data[8] & 0xFF;
            summary.productCode = data[9] & 0xFF;
            summary.firmwareVersion = data[10] & 0xFF;
            summary.batteryStatus = Arrays.copyOfRange(data, 11, 14);
            // The broker sends seconds; applySessionTime takes milliseconds.
            applySessionTime(readU32(data, 14) * 1000);
            state.deviceNonce = Arrays.copyOfRange(data, 18, 34);
            notifyStatus(callback, 0);
        });
    }

    protected void authorizeWithUserPinCode(StatusDelegate callback) {
        authorizeLegacy(0, callback);
    }

    protected void authorizeWithDeviceModuleCode(StatusDelegate callback) {
        authorizeLegacy(2, callback);
    }

    /**
     * Without cookie data this fails with 39443 and nothing is sent.
     */
    private void authorizeLegacy(int codeType, StatusDelegate callback) {
        TRDevice device = getDevice();
        AuthCookieRecord cookie = (device != null) ? device.getAuthCookie() : null;
        if (cookie == null || cookie.getData() == null) {
            notifyStatus(callback, 39443);
            return;
        }
        BrokerCommand identity = new BrokerCommand(CommandId.SendIdentity);
        identity.writeBytes(cookie.getData());
        sendCommand(identity, (status, payload) -> {
            if (status != 0) {
                notifyStatus(callback, status);
                return;
            }
            // Base stays clear text. Otherwise the key covers VerifyCode and everything after it.
            // A 20-byte cookie and the 16-byte nonce give a 36-byte seed; the key is the first 16
            // bytes of its SHA-256.
            if (state.cryptoMode != ConnectMode.Base) {
                byte[] seed = Arrays.copyOf(cookie.getData(), cookie.getData().length + state.deviceNonce.length);
                System.arraycopy(state.deviceNonce, 0, seed, cookie.getData().length, state.deviceNonce.length);
                state.sessionKey = Arrays.copyOf(CryptoUtil.sha256(seed), 16);
                state.ivSeed = Arrays.copyOf(state.deviceNonce, 16);
                state.encrypted = true;
            }
            BrokerCommand verify = new BrokerCommand(CommandId.VerifyCode);
            verify.writeUnsignedByte(codeType);
            verify.writeBytes((state.secretCode != null ? state.secretCode : "").getBytes(StandardCharsets.US_ASCII));
            // The VerifyCode status is the result; its payload is ignored.
            sendCommand(verify, (verified, ignored) -> notifyStatus(callback, verified));
        });
    }

    protected void completeSession(StatusDelegate callback) {
        StatusDelegate.complete(callback, 0);
    }

    /**
     * Without encryption the message goes as is. The CloseConnection sent by end also passes here
     * and advances the chain.
     */
    protected byte[] encryptPayload(byte[] plaintext) {
        if (!state.encrypted) {
            return plaintext;
        }
        if (txRegister == null) {
            txRegister = state.ivSeed.clone();
        }
        return CryptoUtil.encodeFrame(state.sessionKey, txRegister, false, plaintext);
    }

    protected void decryptPayload(byte[] ciphertext, DataDelegate callback) {
        // An empty message is passed on as is, even in an encrypted session.
        if (!state.encrypted || ciphertext.length == 0) {
            notifyData(callback, 0, ciphertext);
            return;
        }
        if (rxRegister == null) {
            rxRegister = state.ivSeed.clone();
        }
        notifyData(callback, 0, CryptoUtil.decodeFrame(state.sessionKey, rxRegister, ciphertext));
    }

    protected void sendLegacyCommand(BrokerCommand command, DataDelegate callback) {
        sendCommand(command, (status, payload) -> notifyData(callback, status, (byte[]) payload));
    }

    /**
     * Drops the [reply id][status] header; receive has already checked both.
     */
    protected void handleReceivedBytes(byte[] payloadBytes, BrokerMessageResponseDelegate callback) {
        callback.onComplete(0, Arrays.copyOfRange(payloadBytes, 2, payloadBytes.length));
    }

    // ------------------------------------------------------------------------------------------------------------
    // Commands of an open session

    void sendHostCommand(byte[] data, DataResultCallback callback) {
        BrokerCommand command = new BrokerCommand(CommandId.HostCommand);
        command.writeBytes(data);
        sendLegacyCommand(command, (status, reply) -> callback.onComplete(TRError.fromUnderlyingCode(status), reply));
    }

    void sendRawCommand(byte[] data, DataResultCallback callback) {
        sendLegacyCommand(new BrokerCommand(data), (status, reply) -> callback.onComplete(TRError.fromUnderlyingCode(status), reply));
    }

    void sendOpen(ResultCallback callback) {
        obtainKey(status -> callback.onComplete(TRError.fromUnderlyingCode(status), summary.responseValue));
    }

    void writeRtc(Long epochSecs, ResultCallback callback) {
        writeClock(epochSecs, status -> callback.onComplete(TRError.fromUnderlyingCode(status), null));
    }

    private void obtainKey(StatusDelegate done) {
        sendLegacyCommand(new BrokerCommand(CommandId.ObtainKey), (status, data) -> {
            // A reply shorter than 4 bytes leaves responseValue as it was.
            if (status == 0 && data != null && data.length >= 4) {
                summary.responseValue = readU32(data, 0);
            }
            done.onComplete(status);
        });
    }

    private void writeClock(Long epochSecs, StatusDelegate done) {
        BrokerCommand command = new BrokerCommand(CommandId.WriteRtc);
        // Without epochSecs the phone's current time in seconds is written.
        command.writeBytes(u32((epochSecs != null) ? epochSecs : System.currentTimeMillis() / 1000));
        sendLegacyCommand(command, (status, data) -> done.onComplete(status));
    }

    private void readBrokerConfig(TRBrokerConfig[] out, StatusDelegate done) {
        sendLegacyCommand(new BrokerCommand(CommandId.SendConfiguration), (status, data) -> {
            if (status == 0) {
                try {
                    TRBrokerConfig brokerConfig = new TRBrokerConfig();
                    // On a parse failure the status becomes 0x9A02 and out[0] stays null.
                    brokerConfig.fillFromJson(new JSONObject(new String(data, StandardCharsets.UTF_8)));
                    brokerConfig.applyRecord(summary);
                    out[0] = brokerConfig;
                } catch (Exception e) {
                    status = recordResult(0x9A02);
                }
            }
            done.onComplete(status);
        });
    }

    private void writeBrokerConfig(TRBrokerConfig brokerConfig, StatusDelegate done) {
        BrokerCommand command = new BrokerCommand(CommandId.SendConfiguration);
        command.writeBytes(brokerConfig.toJsonObject().toString().getBytes(StandardCharsets.UTF_8));
        sendLegacyCommand(command, (status, data) -> done.onComplete(status));
    }

    private void sendBytes(CommandId id, byte[] bytes, StatusDelegate done) {
        BrokerCommand command = new BrokerCommand(id);
        command.writeBytes(bytes);
        sendLegacyCommand(command, (status, data) -> done.onComplete(status));
    }

    /**
     * Reads one record per command and asks for the next after each reply, until an empty reply or
     * an error.
     */
    private void readAuditRecords(JSONArray records, AuditLogProgressCallback progress, StatusDelegate done) {
        BrokerCommand command = new BrokerCommand(CommandId.ReadActivitySingle);
        // Index = records read so far, as a big-endian u16; after 300 records it is 01 2C.
        command.writeBytes(new byte[]{(byte) (records.length() >> 8), (byte) records.length()});
        sendLegacyCommand(command, (status, data) -> {
            // status 0 with an empty reply is the end of the log.
            if (status != 0 || data == null || data.length == 0) {
                done.onComplete(status);
                return;
            }
            try {
                records.put(new JSONObject(new String(data, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                done.onComplete(recordResult(0x9A02));
                return;
            }
            progress.onProgress(records.length());
            readAuditRecords(records, progress, done);
        });
    }

    private void sendChunks(ArrayList<?> chunks, int index, FlashProgressCallback progress, StatusDelegate done) {
        if (index >= chunks.size()) {
            done.onComplete(0);
            return;
        }
        Object chunk = chunks.get(index);
        // A chunk that is not byte[] is sent as the UTF-8 text of String.valueOf.
        byte[] bytes = (chunk instanceof byte[]) ? (byte[]) chunk : String.valueOf(chunk).getBytes(StandardCharsets.UTF_8);
        sendBytes(CommandId.SendFirmwareLine, bytes, status -> {
            if (status != 0) {
                done.onComplete(status);
                return;
            }
            // Progress is reported after each accepted chunk; the first failure stops the upload.
            progress.onProgress(index + 1, chunks.size());
            sendChunks(chunks, index + 1, progress, done);
        });
    }

    // ------------------------------------------------------------------------------------------------------------
    // Operations: connect, authenticate when the request needs it, run, close, record

    private static void run(SessionInfo info, RequestType type, BrokerOperation command, Operation operation, SessionEndHandler ended) {
        BeaconPeripheral peripheral = (info.device != null) ? info.device.getBeaconPeripheral() : null;
        if (peripheral == null) {
            ended.handle(null, new SessionEndResult(0x9A21));
            return;
        }
        TRBrokerSession session = BrokerSessions.getOrCreateSession(peripheral, info.request);
        // A session whose GATT is gone now reads as Disconnected.
        session.updateState();
        ConnectionState linkState = session.sessionState;
        // A reused session must be idle and fully down, Connected or Authenticated; anything
        // mid-transition is refused with 0x9A28.
        if (session.inUse || (linkState != ConnectionState.Disconnected && linkState != ConnectionState.Connected
                && linkState != ConnectionState.Authenticated)) {
            ended.handle(null, new SessionEndResult(0x9A28));
            return;
        }
        session.inUse = true;
        info.connectionMode = type;
        session.summary.command = command;
        StatusDelegate done = session::end;
        session.onConnected = s -> {
            if (type.requiresAuth()) {
                s.authenticate(info.request);
            } else {
                operation.run(s, done);
            }
        };
        session.onAuthenticated = s -> {
            s.finishAuthentication();
            operation.run(s, done);
        };
        // Records tracking and the summary for every end. Tethering is registered only after a
        // clean end of an authenticated request on a device with it enabled.
        session.onEnded = (s, result) -> {
            TrackingRecord record = BrokerManager.getInstance().addTrackingEntry(s.summary);
            s.summary.tracking = (record != null) ? new DKTracking(record) : null;
            s.summary.error = TRError.fromSessionEnd(result);
            if (info.device != null) {
                info.device.setSummary(s.summary);
            }
            if (result.errorCode == 0 && type.requiresAuth() && info.device != null && info.device.isTetheringEnabled()) {
                TetheringState.register(info.device, s);
            }
            ended.handle(s, result);
        };
        // A Disconnected session connects. Otherwise the new info replaces the config and the
        // handler runs at once, so an Authenticated link skips authentication.
        if (linkState == ConnectionState.Disconnected) {
            session.connect(info);
        } else {
            session.config = info;
            (linkState == ConnectionState.Authenticated ? session.onAuthenticated : session.onConnected).handle(session);
        }
    }

    private static DKTracking tracking(TRBrokerSession session) {
        return (session != null) ? session.summary.tracking : null;
    }

    private static ArrayList<DKTracking> history(TRBrokerSession session) {
        return (session != null) ? session.summary.trackingHistory : new ArrayList<>();
    }

    /**
     * The operation clears inUse but never calls done, so the session is not ended. The scanner
     * hears of it only when it later ends.
     */
    private static void keepOpen(DeviceScanner scanner, SessionInfo info, RequestType type) {
        // The link stays up, free for the next operation on the device
        run(info, type, BrokerOperation.None, (s, done) -> s.inUse = false, (s, result) -> {
            if (s != null && scanner != null) {
                scanner.handleSessionEnded(s, result);
            }
        });
    }

    static void connect(DeviceScanner scanner, SessionInfo info) {
        keepOpen(scanner, info, RequestType.Connect);
    }

    static void authenticate(DeviceScanner scanner, SessionInfo info) {
        keepOpen(scanner, info, RequestType.Authenticate);
    }

    static void startQuickConnect(DeviceScanner scanner, SessionInfo info) {
        connect(scanner, info);
    }

    static void startQuickAuthenticate(DeviceScanner scanner, SessionInfo info) {
        authenticate(scanner, info);
    }

    static void readConfig(SessionInfo info, ConfigCallback callback) {
        TRBrokerConfig[] out = new TRBrokerConfig[1];
        // out carries the config from the operation to the end callback; it stays null unless the
        // read succeeded.
        run(info, RequestType.ReadBrokerConfig, BrokerOperation.ReadBrokerConfig, (s, done) -> s.readBrokerConfig(out, done),
                (s, result) -> callback.onComplete(out[0], TRError.fromSessionEnd(result), tracking(s)));
    }

    static void readFlashConfig(SessionInfo info, ConfigCallback callback) {
        readConfig(info, callback);
    }

    static void writeConfig(SessionInfo info, TRBrokerConfig brokerConfig, SummaryCallback callback) {
        run(info, RequestType.WriteBrokerConfig, BrokerOperation.WriteBrokerConfig, (s, done) -> s.writeBrokerConfig(brokerConfig, done),
                (s, result) -> callback.onComplete(TRError.fromSessionEnd(result), (s != null) ? s.summary : null));
    }

    static void programBroker(TRDevice device, SessionInfo info, TRBrokerConfig brokerConfig, ConfigCallback callback) {
        TRBrokerConfig[] out = new TRBrokerConfig[1];
        info.device = device;
        run(info, RequestType.ProgramBroker, BrokerOperation.ProgramBroker,
                (s, done) -> s.writeBrokerConfig(brokerConfig, status -> {
                    if (status != 0) {
                        done.onComplete(status);
                    } else {
                        s.readBrokerConfig(out, done);
                    }
                }),
                (s, result) -> callback.onComplete(out[0], TRError.fromSessionEnd(result), tracking(s)));
    }

    static void primaryOpen(SessionInfo info, OpenResultCallback callback) {
        run(info, RequestType.RequestOpen, BrokerOperation.ObtainKey, (s, done) -> s.obtainKey(done),
                (s, result) -> callback.onOpenComplete(info.device, TRError.fromSessionEnd(result), tracking(s), history(s)));
    }

    static void secondaryOpen(SessionInfo info, SecondaryOpenCallback callback) {
        TRBrokerConfig[] out = new TRBrokerConfig[1];
        run(info, RequestType.SecondaryOpen, BrokerOperation.SecondaryOpen,
                (s, done) -> s.sendBytes(CommandId.ReleaseShackle, new byte[0], status -> {
                    // The config is read only when the request asks; otherwise the session ends
                    // after ReleaseShackle.
                    if (status != 0 || info.request == null || !info.request.shouldReadConfig) {
                        done.onComplete(status);
                    } else {
                        s.readBrokerConfig(out, done);
                    }
                }),
                (s, result) -> callback.onComplete(info.device, TRError.fromSessionEnd(result), out[0], tracking(s), history(s)));
    }

    static void remoteUpdateRtc(SessionInfo info, RtcCallback callback) {
        run(info, RequestType.UpdateRtc, BrokerOperation.RemoteRtcUpdate, (s, done) -> s.writeClock(null, done),
                (s, result) -> callback.onRtcUpdated(info.device, TRError.fromSessionEnd(result)));
    }

    static void requestRtcUpdate(SessionInfo info, RtcCallback callback) {
        remoteUpdateRtc(info, callback);
    }

    static void readAuditLog(SessionInfo info, AuditLogProgressCallback progress, AuditLogCallback callback) {
        TRBrokerConfig[] out = new TRBrokerConfig[1];
        JSONArray records = new JSONArray();
        // The config is read first; if that fails the audit log is not read.
        run(info, RequestType.ReadAuditLog, BrokerOperation.ReadAuditLog,
                (s, done) -> s.readBrokerConfig(out, status -> {
                    if (status != 0) {
                        done.onComplete(status);
                    } else {
                        s.readAuditRecords(records, progress, done);
                    }
                }),
                (s, result) -> callback.onComplete(DKAuditLogRecord.serializer.fromJsonArray(records), TRError.fromSessionEnd(result), out[0], tracking(s), history(s)));
    }

    /**
     * Returns false when the device has no session. The handler runs in finishEnd before onEnded.
     */
    static boolean cancel(TRDevice device, SessionHandler handler) {
        BeaconPeripheral peripheral = (device != null) ? device.getBeaconPeripheral() : null;
        TRBrokerSession session = BrokerSessions.findSession(peripheral);
        if (session == null) {
            return false;
        }
        session.interruptHandler = handler;
        // If the session is already ending this end does nothing, but the handler above has still
        // been replaced.
        session.end(0x9AFE);
        return true;
    }

    static void flashImage(SessionInfo info, ArrayList<?> chunks, FlashProgressCallback progress, ResultCallback callback) {
        run(info, RequestType.FlashFirmware, BrokerOperation.FlashFirmware, (s, done) -> s.sendChunks(chunks, 0, progress, done),
                (s, result) -> callback.onComplete(TRError.fromSessionEnd(result), s));
    }

    static void readComponentVersion(SessionInfo info, int componentIndex, VersionCallback callback) {
        readConfig(info, (brokerConfig, error, tracking) -> {
            TRComponentVersion found = null;
            if (brokerConfig != null) {
                // The last matching version wins; the result is null when none matches or the read
                // failed.
                for (TRComponentVersion version : brokerConfig.getVersions()) {
                    if (version.getComponentIndex() == componentIndex) {
                        found = version;
                    }
                }
            }
            callback.onComplete(found, error);
        });
    }

    static void finalizeFlash(SessionInfo info, Long epochSecs, ResultCallback callback) {
        run(info, RequestType.WriteRtc, BrokerOperation.WriteRtc, (s, done) -> s.writeClock(epochSecs, done),
                (s, result) -> callback.onComplete(TRError.fromSessionEnd(result), s));
    }

    static void remoteProgram(TRDevice device, SessionInfo info, byte[] statements, ResultCallback callback) {
        info.device = device;
        run(info, RequestType.RemoteProgram, BrokerOperation.RemoteProgram, (s, done) -> s.sendBytes(CommandId.RemoteProgram, statements, done),
                (s, result) -> callback.onComplete(TRError.fromSessionEnd(result), s));
    }

    static void updateAuthKey(TRDevice device, SessionInfo info, ResultCallback callback) {
        TRBrokerConfig[] out = new TRBrokerConfig[1];
        info.device = device;
        run(info, RequestType.VerifyAuthPermission, BrokerOperation.VerifyAuthPermission, (s, done) -> s.readBrokerConfig(out, done),
                (s, result) -> callback.onComplete(TRError.fromSessionEnd(result), out[0]));
    }

    // ------------------------------------------------------------------------------------------------------------

    static long readU32(byte[] bytes, int offset) {
        // Big-endian unsigned value of 4 bytes from offset: 00 00 01 02 gives 258.
        return ((bytes[offset] & 0xFFL) << 24) | ((bytes[offset + 1] & 0xFFL) << 16) | ((bytes[offset + 2] & 0xFFL) << 8) | (bytes[offset + 3] & 0xFFL);
    }

    /**
     * Low 32 bits, big-endian: 258 gives 00 00 01 02. Higher bits are dropped.
     */
    static byte[] u32(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }
}
