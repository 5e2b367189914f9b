package com.ca.fastapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.brivono.fs.trframework.FrameworkTestBase.parcelled;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import com.brivono.fs.trframework.DKModuleSession;
import com.brivono.fs.trframework.DKOperationAuthentication;
import com.brivono.fs.trframework.DKPassiveScanReceiver;
import com.brivono.fs.trframework.DKPrimaryOpenRequest;
import com.brivono.fs.trframework.DKPrimaryOpenResponse;
import com.brivono.fs.trframework.DKSecondaryOpenRequest;
import com.brivono.fs.trframework.DKSecondaryOpenResponse;
import com.brivono.fs.trframework.TRDevice;
import com.brivono.fs.trframework.TROwner;
import com.brivono.fs.trframework.TRDeviceName;
import com.brivono.fs.trframework.TRDeviceInstallRequest;
import com.brivono.fs.trframework.TRDiscoveryRequest;
import com.brivono.fs.trframework.TRError;
import com.brivono.fs.trframework.TRFramework;
import com.brivono.fs.trframework.TRFrameworkError;
import com.brivono.fs.trframework.TRFrameworkServerTest;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import credentialserver.CredentialServer;
import lockbox.Lockbox;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The lockbox jobs (discovery, sessions, commands, opening) against lockbox stand-ins in range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LockboxJobsTest {
    static final Path DATA = Paths.get("stubs/credentialserver/server-data.json");


    private CredentialServer server;
    private Application app;
    private ReactApplicationContext react;
    private TRModule module;
    Lockbox room102;

    @Before
    public void setUp() throws Exception {
        server = TRFrameworkServerTest.startServer();
        app = RuntimeEnvironment.getApplication();
        // Bluetooth on, the LE feature present and scan and connect granted, so discovery's checks
        // pass.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        react = new ReactApplicationContext(app);
        module = (TRModule) new TRPackage().createNativeModules(react).get(0);
        // Autosync is off so that syncs happen only when a test asks for them.
        TRFramework.sharedInstance().setAutosyncEnabled(false);
        authorize();
        // Both lockboxes are put in range. room102 is kept to inspect its door, shackle and audit
        // log.
        room102 = new Lockbox(DATA, 20000001).inRange(app);
        new Lockbox(DATA, 20000002).inRange(app);
        // Without filtering by permission, 20000002 is listed as well, though the synced
        // credentials name only 20000001.
        TRDiscoveryRequest.setDefaultFilterByPermission(false);
    }

    @After
    public void tearDown() throws Exception {
        // Discovery stops and sessions end, and the test waits until no device is active before
        // the reset.
        TRFramework fw = TRFramework.sharedInstance();
        fw.stopDiscovery();
        fw.listActiveModuleSessions().forEach(DKModuleSession::endSession);
        runUntil(() -> fw.getActiveDevices().isEmpty());
        assertNull(TRFramework.resetSharedFramework(app));
        server.stop();
    }

    private void authorize() throws InterruptedException {
        Promise authorized = call(p -> module.authorize(TRFrameworkServerTest.CODE, p));
        assertFalse(authorized.message, authorized.rejected);
    }

    static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 8000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(1)) {
            // idleFor moves the looper clock forward 20 ms each round so timers fire. The 8 s
            // limit is wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private Promise call(Consumer<Promise> method) throws InterruptedException {
        Promise promise = new Promise();
        method.accept(promise);
        runUntil(() -> promise.settled);
        return promise;
    }

    private Object lastEvent(String name) {
        // The list is read under its own lock.
        synchronized (react.events) {
            // Scanning from the end returns the newest event of that name.
            for (int i = react.events.size() - 1; i >= 0; i--) {
                if (react.events.get(i)[0].equals(name)) {
                    return react.events.get(i)[1];
                }
            }
        }
        return null;
    }

    private void discover() throws InterruptedException {
        module.startDiscovery();
        // Both serials must appear, in this order, in the latest event's text.
        runUntil(() -> String.valueOf(lastEvent("deviceDiscoveryNearbyDevicesChanged")).matches(".*20000001.*20000002.*"));
    }

    @Test
    public void discoveryListsBothLockboxesUntilStopped() throws Exception {
        discover();
        List<?> devices = (List<?>) lastEvent("deviceDiscoveryNearbyDevicesChanged");
        WritableMap room = new WritableMap();
        room.putString("serialNumber", "20000001");
        room.putString("deviceName", "Room 102");
        room.putString("model", "First floor, west");
        assertTrue(devices.toString(), devices.contains(room));
        WritableMap stock = new WritableMap();
        stock.putString("serialNumber", "20000002");
        // A lockbox without a room reports empty strings, not missing keys.
        stock.putString("deviceName", "");
        stock.putString("model", "");
        assertTrue(devices.contains(stock));
        module.stopDiscovery();
        runUntil(() -> react.events.stream().anyMatch(e -> e[0].equals("deviceDiscoveryEnded")));
}

    @Test
    public void aShortScanRestartWatchdogWaitsOutTheTooOftenWindow() throws Exception {
        TRDiscoveryRequest request = TRDiscoveryRequest.discoveryRequest();
        request.setScanRestartWatchdogTimeout(0.5f); // restarts come sooner than the six seconds between scan starts
        TRFramework.sharedInstance().startDiscovery(request);
        Thread.sleep(600); // the scanner dates its scan starts by the wall clock
        // runOneTask jumps the clock to each task's time. A restart timer that reposted itself
        // without delay would stop the clock and push the task count past 1000.
        long end = SystemClock.uptimeMillis() + 7000;
        for (int tasks = 0; SystemClock.uptimeMillis() < end; tasks++) {
            assertTrue("the scan restart timer refires at once", tasks < 1000);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    private static ReadableArray bytes(int... values) {
        WritableArray array = new WritableArray();
        for (int value : values) {
            array.pushInt(value);
        }
        return array;
    }

    private void startSession() throws InterruptedException {
        discover();
        Promise started = call(p -> module.startSession("20000001", p));
        assertFalse(started.message, started.rejected);
    }

    @Test
    public void sessionStartsOnceAndStops() throws Exception {
        startSession();
        Promise again = new Promise();
        module.startSession("20000001", again);
        // A second start for the same serial settles at once without error, with no looper run
        // needed.
        assertTrue(again.settled && !again.rejected);
        // Stopping a serial without a session is rejected.
        assertTrue(call(p -> module.stopSession("20000009", p)).rejected);
        assertFalse(call(p -> module.stopSession("20000001", p)).rejected);
        assertTrue(TRFramework.sharedInstance().listActiveHostSessions().isEmpty());
    }

    @Test
    public void sendCommandAnswersFromTheLockbox() throws Exception {
        // A command is rejected until a session is started.
        assertTrue(call(p -> module.sendCommand(bytes(50), "20000001", p)).rejected);
        startSession();
        Promise reply = call(p -> module.sendCommand(bytes(50), "20000001", p));
        assertFalse(reply.message, reply.rejected);
        // The reply is a list of byte values that together form UTF-8 JSON.
        byte[] json = new byte[((List<?>) reply.value).size()];
        for (int i = 0; i < json.length; i++) {
            json[i] = (byte) ((WritableArray) reply.value).getInt(i);
        }
        assertEquals(20000001, new JSONObject(new String(json, StandardCharsets.UTF_8)).getLong("serialNumber"));
        // The lockbox rejects command 0x7E, and the session stays usable for the stop below.
        assertTrue(call(p -> module.sendCommand(bytes(0x7E), "20000001", p)).rejected);
        assertFalse(call(p -> module.stopSession("20000001", p)).rejected);
    }

    @Test
    public void aCommandStaysResolvedWhenItsSessionEndsLater() throws Exception {
        startSession();
        Promise reply = call(p -> module.sendCommand(bytes(50), "20000001", p));
        // Ending the session after the reply has settled must not turn the promise into a
        // rejection.
        TRFramework.sharedInstance().listActiveHostSessions().forEach(DKModuleSession::endSession);
        runUntil(() -> TRFramework.sharedInstance().listActiveHostSessions().isEmpty());
        assertFalse(reply.message, reply.rejected);
    }

    @Test
    public void installProgramsTheStockLockboxIntoRoom101() throws Exception {
        assertFalse(call(module::logout).rejected);
        assertFalse(call(p -> module.authorize("MZQXG5DBOBYC25LTMVZC2MBT", p)).rejected); // installer holding the stock owner 100
        Lockbox stock = new Lockbox(DATA, 20000003).inRange(app);
        TRFramework fw = TRFramework.sharedInstance();
        ArrayList<TRDevice> nearby = startDiscovery();
        runUntil(() -> nearby.stream().anyMatch(d -> d.getSerialNumber().equals("20000003")));
        TRDevice device = nearby.stream().filter(d -> d.getSerialNumber().equals("20000003")).findFirst().get();
        ArrayList<TROwner> owners = await(done -> fw.listOwners((list, e) -> done.accept(list)));
        TROwner owner = owners.stream().filter(o -> o.getId() == 816).findFirst().get();
        ArrayList<TRDeviceName> rooms = await(done -> fw.listDeviceNames(owner, done::accept));
        TRDeviceName room = rooms.stream().filter(r -> r.getDeviceName().equals("Room 101")).findFirst().get();
        // The progress callback cancels straight away, so the install stops after its first step.
        TRDeviceInstallRequest cancelled = TRDeviceInstallRequest.requestWithDeviceName(room, device, DKOperationAuthentication.userPin("1234"));
        TRError error = await(done -> fw.installDevice(cancelled, r -> fw.cancelInstall(r), (r, e) -> done.accept(e)));
        assertEquals(0xB, error.getErrorCode().intVal()); // TRFrameworkErrorUserCancelled, after the first step
        // The request stays at ProgramBroker, which lets the same request be resumed below.
        assertEquals(TRDeviceInstallRequest.State.ProgramBroker, cancelled.getState());
        // Nothing has been programmed into the lockbox yet.
        assertNull(stock.program);
        TRError failed = await(done -> fw.installDevice(cancelled, r -> {
            throw new IllegalStateException("progress view closed");
        }, (r, e) -> done.accept(e)));
        assertEquals(TRFrameworkError.TRFrameworkErrorUndefined, failed.getErrorCode()); // resumed; its first step threw

        discover();
        runUntil(() -> String.valueOf(lastEvent("deviceDiscoveryNearbyDevicesChanged")).contains("20000003"));
        // A sync is started but not awaited, so the install below meets it still active.
        Promise sync = new Promise();
        module.requestSync(sync);
        assertEquals("4", call(p -> module.install("Room 101", "20000003", p)).code); // TRFrameworkErrorSyncActive
        runUntil(() -> sync.settled);
        // Events are cleared so the progress states below come from this install only.
        react.events.clear();
        discover();
        // An unknown room name is rejected with this message.
        assertEquals("Could not find a device with name: Room 109", call(p -> module.install("Room 109", "20000003", p)).message);
        Promise installed = call(p -> module.install("Room 101", "20000003", p));
        assertFalse(installed.message, installed.rejected);
        List<Object> states = new ArrayList<>();
        react.events.stream().filter(e -> e[0].equals("installProgressStateChanged")).forEach(e -> states.add(((WritableMap) e[1]).get("state")));
        // Every progress state from 2 to 8 is reported, in order.
        assertEquals(List.of(2, 3, 4, 5, 6, 7, 8), states);
        // The lockbox now carries Room 101's owner system code and room id.
        assertEquals(0x08160001, stock.systemCode);
        assertEquals(9001, stock.config.getLong("deviceNameId"));
        // configured by the cancelled install; then configured, programmed and opened
        assertEquals(List.of(4, 4, 5, 1), stock.auditLog.stream().map(r -> r.optInt("eventCode")).toList());
        assertTrue(stock.doorUnlocked);
        // The completion is reported to the server with the system code as hex text.
        assertTrue(server.received("RemoteProgrammingCompletions").toString().contains("\"ProgrammedSystemCode\":\"08160001\""));
        ArrayList<TRDevice> authorized = await(done -> fw.listAuthorizedDevices((list, e) -> done.accept(list)));
        assertTrue(authorized.stream().anyMatch(d -> d.getSerialNumber().equals("20000003") && d.getDeviceName().equals("Room 101")));
    }

    static ArrayList<TRDevice> startDiscovery() {
        ArrayList<TRDevice> nearby = new ArrayList<>();
        // This delegate replaces the whole list on each change, so the list always holds the
        // latest nearby set.
        TRDiscoveryRequest request = TRDiscoveryRequest.discoveryRequest();
        request.setDelegate(new TRDiscoveryRequest.TRDiscoveryDelegate() {
            @Override
            public void nearbyDevicesChanged(ArrayList<TRDevice> devices) {
                nearby.clear();
                nearby.addAll(devices);
            }

            @Override
            public void discoveryError(boolean recoverable, TRError error) {
            }

            @Override
            public void discoveryStarted() {
            }

            @Override
            public void discoveryEnded() {
            }
        });
        TRFramework.sharedInstance().startDiscovery(request);
        return nearby;
    }

    static TRDevice room102(ArrayList<TRDevice> nearby) throws InterruptedException {
        runUntil(() -> nearby.stream().anyMatch(d -> d.getDeviceName().equals("Room 102")));
        return nearby.stream().filter(d -> d.getDeviceName().equals("Room 102")).findFirst().get();
    }

    static <T> T await(Consumer<Consumer<T>> call) throws InterruptedException {
        Object[] result = new Object[1];
        // Unlike the server test's await, a null value never counts as done here.
        call.accept(value -> result[0] = value);
        runUntil(() -> result[0] != null);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    @Test
    public void passiveDiscoveryHearsTheLockboxThroughTheReceiver() throws Exception {
        // The framework is re-initialised with passive scanning on and autosync off. A null result
        // means success.
        TRFramework.resetSharedFramework(app);
        TRFramework.InitOptions options = new TRFramework.InitOptions();
        options.passiveScanningEnabled = true;
        options.autosyncEnabled = false;
        assertNull(TRFramework.initFramework(app, app.getPackageName(), options));
        authorize();
        ArrayList<TRDevice> nearby = startDiscovery();
        // The scan result is delivered straight to the receiver in the extra that
        // BluetoothLeScanner uses for PendingIntent results.
        Intent scan = new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT,
                new ArrayList<>(List.of(room102.scanResult())));
        new DKPassiveScanReceiver().onReceive(app, scan);
        assertEquals("20000001", room102(nearby).getSerialNumber());
    }

    @Test
    public void authorizedDevicesComeFromTheSyncedCredentials() throws Exception {
        ArrayList<TRDevice> devices = await(done -> TRFramework.sharedInstance().listAuthorizedDevices((list, error) -> done.accept(list)));
        assertEquals(1, devices.size());
        assertEquals("20000001", devices.get(0).getSerialNumber());
        assertEquals("Room 102", devices.get(0).getDeviceName());
        assertEquals(Long.valueOf(1), await(done -> TRFramework.sharedInstance().countAuthorizedDevices((count, error) -> done.accept(count))));

        ArrayList<TRDevice> sorted = new ArrayList<>(devices); // the synced device has no battery level
        sorted.add(room102(startDiscovery()));
        // The discovered device, with level 90, sorts ahead of the synced one that has no level.
        sorted.sort(TRDevice.getBatteryComparator(false));
        assertEquals(90, sorted.get(0).getBrokerBatteryLevel().intValue());
        // A TRDevice parcel holds one JSON string. Editing it and writing it back from position 0
        // yields a device without a serial.
        Parcel parcel = Parcel.obtain();
        devices.get(0).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        JSONObject json = new JSONObject(parcel.readString());
        json.remove("serialNumber"); // a device whose serial is not known
        parcel.setDataPosition(0);
        parcel.writeString(json.toString());
        parcel.setDataPosition(0);
        sorted.add(TRDevice.CREATOR.createFromParcel(parcel));
        sorted.sort(TRDevice.getSerialNumberComparator(false));
        // The device without a serial sorts last among the three.
        assertEquals("", sorted.get(2).getSerialNumber());
    }

    @Test
    public void moduleSessionNeedsTheModuleCode() throws Exception {
        TRDevice device = room102(startDiscovery());
        // The lockbox now expects module code 12AB, so 34CD ends the session with an error.
        room102.moduleCode = "12AB";
        DKModuleSession refused = new DKModuleSession(device);
        TRError error = await(done -> {
            refused.setSessionEndedDelegate((s, e) -> done.accept(e));
            refused.start(DKOperationAuthentication.moduleCode("34CD"));
        });
        assertEquals(0x9072, error.getUnderlyingError().intValue());

        DKModuleSession session = new DKModuleSession(device);
        await(done -> {
            session.setSessionStartedDelegate(done::accept);
            session.start(DKOperationAuthentication.moduleCode("12AB"));
        });
        // A module session is listed among module sessions only, not host sessions.
        assertEquals(List.of(session), TRFramework.sharedInstance().listActiveModuleSessions());
        assertTrue(TRFramework.sharedInstance().listActiveHostSessions().isEmpty());
        // String.valueOf turns a null error into "null", so success still ends the wait.
        await(done -> session.sendOpen(e -> done.accept(String.valueOf(e))));
        assertTrue(room102.doorUnlocked);
        await(done -> {
            session.setSessionEndedDelegate((s, e) -> done.accept(s));
            session.endSession();
        });
        assertTrue(TRFramework.sharedInstance().listActiveModuleSessions().isEmpty());
    }

    @Test
    public void moduleSessionEndedWhileItsConnectRetryWaitsOpensNoNewConnection() throws Exception {
        TRDevice device = room102(startDiscovery());
        ShadowBluetoothDevice lockbox = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D0:5A:01:31:2D:01"));
        // The interceptor never answers, so every connect attempt hangs until it times out.
        lockbox.setGattConnectionInterceptor(gatt -> { }); // does not answer: the connect times out and is retried
        DKModuleSession session = new DKModuleSession(device);
        session.start(DKOperationAuthentication.userPin("1234"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_100)); // the first attempt timed out, its retry waits
        await(done -> {
            session.setSessionEndedDelegate((s, e) -> done.accept(s));
            session.endSession();
        });
        // One more second of looper time would run the retry if it were still scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the first attempt's connection exists.
        assertEquals(1, lockbox.getBluetoothGatts().size());
    }

    @Test
    public void primaryOpenOpensWithTheRightPinOnly() throws Exception {
        TRDevice device = room102(startDiscovery());
        DKPrimaryOpenResponse wrong = await(done -> TRFramework.sharedInstance().primaryOpen(
                new DKPrimaryOpenRequest(device, DKOperationAuthentication.userPin("9999"), false), done::accept));
        // A wrong PIN fails with underlying error 0x9071, and the door stays locked.
        assertEquals(0x9071, wrong.getError().getUnderlyingError().intValue());
        assertFalse(room102.doorUnlocked);
        DKPrimaryOpenResponse right = await(done -> TRFramework.sharedInstance().primaryOpen(
                new DKPrimaryOpenRequest(device, DKOperationAuthentication.userPin("1234"), false), done::accept));
        assertNull(right.getError());
        assertTrue(room102.doorUnlocked);
        // The open is written to the lockbox's audit log with event code 1.
        assertEquals(1, room102.auditLog.get(0).getInt("eventCode"));
    }

    @Test
    public void secondaryOpenReleasesTheShackleAndRequestOpenOpens() throws Exception {
        TRDevice device = room102(startDiscovery());
        DKSecondaryOpenResponse released = await(done -> TRFramework.sharedInstance().secondaryOpen(
                new DKSecondaryOpenRequest(device, DKOperationAuthentication.userPin("1234"), true), done::accept));
        assertNull(released.getError());
        assertTrue(room102.shackleReleased);
        assertEquals(20000001, released.getBrokerConfig().getSerialNumber());
        // The broker config has to survive a parcel round trip.
        assertEquals(20000001, parcelled(released, DKSecondaryOpenResponse.CREATOR).getBrokerConfig().getSerialNumber());
        assertEquals(true, await(done -> TRFramework.sharedInstance().requestOpen(device, "1234", (d, success, e) -> done.accept(success))));
        assertTrue(room102.doorUnlocked);
    }

    @Test
    public void requestOpenAfterASessionGoesOverTheHeartbeatUntilItTimesOut() throws Exception {
        assertFalse(call(module::logout).rejected);
        assertFalse(call(p -> module.authorize("MZNXS4WMHHXY41OJWSRW7JZK", p)).rejected); // credentials allow tethering for 120 s
        room102.tethering = true;
        TRDevice device = room102(startDiscovery());
        TRFramework fw = TRFramework.sharedInstance();
        assertEquals(true, await(done -> fw.requestOpen(device, "1234", (d, success, e) -> done.accept(success))));
        // The first open leaves the device tethered. The second open then reuses that link, so
        // only one GATT connection is ever made.
        assertEquals(TRDevice.TRDeviceConnectionState.Tethered, device.getConnectionState());
        room102.doorUnlocked = false;
        assertEquals(true, await(done -> fw.requestOpen(device, "1234", (d, success, e) -> done.accept(success))));
        assertTrue(room102.doorUnlocked);
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("D0:5A:01:31:2D:01")).getBluetoothGatts().size());
        // Each open adds one audit record.
        assertEquals(List.of(1, 1), room102.auditLog.stream().map(r -> r.optInt("eventCode")).toList());
        Parcel parcel = Parcel.obtain();
        device.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(2, new JSONObject(parcel.readString()).getJSONObject("summary").getLong("responseValue"));

        room102.tethering = false;
        // With tethering off the next open still succeeds and adds a third record.
        assertEquals(true, await(done -> fw.requestOpen(device, "1234", (d, success, e) -> done.accept(success))));
        TRError[] error = new TRError[1];
        fw.requestOpen(device, "1234", (d, success, e) -> error[0] = e);
        // 121 s of looper time passes the 120 s tethering window, so this open fails and adds no
        // audit record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(39476, error[0].getUnderlyingError().intValue());
        assertEquals(3, room102.auditLog.size());
    }
}
