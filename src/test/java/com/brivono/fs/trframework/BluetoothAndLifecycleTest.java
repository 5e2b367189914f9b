package com.brivono.fs.trframework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class BluetoothAndLifecycleTest extends FrameworkTestBase {
    /**
     * The adapter the tests shadow is the one from the application's BluetoothManager, the one
     * whose state getBluetoothState reports below.
     */
    private final BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

    /**
     * sendBroadcast only queues the intent. Idling the main looper delivers it before the caller
     * asserts.
     */
    private void broadcastState(int state) {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stateChangesReachTheRegisteredWatcherOnly() {
        ShadowBluetoothAdapter shadow = shadowOf(adapter);
        shadow.setState(BluetoothAdapter.STATE_OFF);
        assertEquals(BluetoothAdapter.STATE_OFF, fw.getBluetoothState().intValue());
        shadow.setState(BluetoothAdapter.STATE_ON);
        assertEquals(BluetoothAdapter.STATE_ON, fw.getBluetoothState().intValue());

        // Registering replaces the watcher. Each list holds only the broadcasts sent while it was
        // registered, and registering null leaves no watcher for STATE_ON.
        ArrayList<Integer> first = new ArrayList<>(), second = new ArrayList<>();
        fw.registerForBluetoothStateChanges(first::add);
        broadcastState(BluetoothAdapter.STATE_TURNING_OFF);
        fw.registerForBluetoothStateChanges(second::add);
        broadcastState(BluetoothAdapter.STATE_OFF);
        fw.registerForBluetoothStateChanges(null);
        broadcastState(BluetoothAdapter.STATE_ON);

        assertEquals(java.util.List.of(BluetoothAdapter.STATE_TURNING_OFF), first);
        assertEquals(java.util.List.of(BluetoothAdapter.STATE_OFF), second);
    }

    @Test
    public void powerCycleTurnsTheAdapterOffAndOnAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(adapter).setEnabled(true);
        AtomicReference<Boolean> result = new AtomicReference<>();
        // The power cycle disables the adapter at once and enables it again only on the STATE_OFF
        // broadcast.
        fw.powerCycleBluetooth(result::set);
        assertFalse(adapter.isEnabled());
        broadcastState(BluetoothAdapter.STATE_OFF);
        assertTrue(adapter.isEnabled());
        // No result yet: the cycle reports only once STATE_ON arrives.
        assertNull(result.get());
        broadcastState(BluetoothAdapter.STATE_ON);
        // The result may be posted after the broadcast is handled, so the looper runs until it
        // lands.
        TRFrameworkServerTest.idleUntil(() -> result.get() != null);
        assertTrue(result.get());
    }

    @Test
    public void bleSupportAndDiscoveryPermissions() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        assertFalse(fw.isBTLESupported());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertTrue(fw.isBTLESupported());

        // Without scan and connect permissions the check returns an error. After both are granted
        // it returns null.
        TRError missing = TRFramework.checkBleDiscoveryRequirements(app, false);
        assertEquals(TRFrameworkError.TRFrameworkErrorInsufficientDiscoveryPermissions, missing.getErrorCode());
        // The error code has to survive a parcel round trip.
        assertEquals(missing.getErrorCode(), parcelled(missing, TRError.CREATOR).getErrorCode());
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        assertNull(TRFramework.checkBleDiscoveryRequirements(app, false));
    }

    @Test
    public void backgroundArmsTheScannersPassiveSwitchAndForegroundCancelsIt() {
        // Idling first runs work already queued on the main looper before lifecycle events are
        // pushed by hand.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        shadowOf(Looper.getMainLooper()).idle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        assertEquals(AppState.Foreground, TRAppLifecycleObserver.currentAppState());

        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TRAppLifecycleObserver.isAppInBackground());
        // Going to the background schedules one main-looper task 30000 ms out. The looper clock
        // stands still, so its time is exactly now plus 30000.
        assertEquals(SystemClock.uptimeMillis() + 30000,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());

        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppState.Foreground, TRAppLifecycleObserver.currentAppState());
        // Returning to the foreground removes that task. 0 means nothing is scheduled.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }
}
