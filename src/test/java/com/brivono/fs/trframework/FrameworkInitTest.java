package com.brivono.fs.trframework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkInitTest extends FrameworkTestBase {
    @Test
    public void initRefusedWhileInitializedAndAllowedAgainAfterReset() {
        // The base class already initialised the framework, so a second init returns an error and
        // keeps the same instance.
        TRFramework first = fw;
        assertNotNull(TRFramework.initFramework(app, "pw"));
        assertSame(first, TRFramework.sharedInstance());

        assertNull(TRFramework.resetSharedFramework(app));
        assertNull(TRFramework.sharedInstance());
        // A null password is refused and leaves no shared instance behind. A null result from init
        // means success.
        assertNotNull(TRFramework.initFramework(app, null));
        assertNull(TRFramework.sharedInstance());
        assertNull(TRFramework.initFramework(app, "pw"));
        assertNotSame(first, TRFramework.sharedInstance());
    }

    @Test
    public void resetFrameworkStopsListeningToBluetoothAndAppState() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        shadowOf(Looper.getMainLooper()).idle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        ArrayList<Integer> states = new ArrayList<>();
        fw.registerForBluetoothStateChanges(states::add);

        // After the reset, neither the Bluetooth broadcast nor ON_STOP may reach the old
        // framework's watcher or observer.
        assertNull(TRFramework.resetSharedFramework(app));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(states.isEmpty());
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis()); // no passive-scan switch armed
    }

    @Test
    public void settingsAndClientMetaDataAreStored() {
        assertEquals(TRFramework.DEFAULT_CREDENTIAL_SYNC_FREQUENCY, fw.getCredentialSyncFrequency());
        assertTrue(fw.isAutosyncEnabled());

        // The broker comm setup timeout is read back through getBluetoothTimeoutInterval: 4200 in,
        // 4200 out.
        fw.setBTLEMessageTimeoutInterval(3100);
        fw.setBrokerCommSetupTimeout(4200L);
        fw.setBrokerConnectAttempts(7);
        fw.setBrokerConnectTimeout(5300L);
        fw.setSyncTimeoutInterval(6400L);
        fw.setAutosyncEnabled(false);
        fw.setCredentialSyncFrequency(60);
        assertEquals(3100, fw.getBTLEMessageTimeoutInterval());
        assertEquals(4200L, fw.getBluetoothTimeoutInterval());
        assertEquals(7, fw.getBrokerConnectAttempts());
        assertEquals(5300L, fw.getBrokerConnectTimeout());
        assertEquals(6400L, fw.getSyncTimeoutInterval());
        assertFalse(fw.isAutosyncEnabled());
        assertEquals(60, fw.getCredentialSyncFrequency());

        fw.setClientMetaDataValue("site", "north");
        fw.setClientMetaDataValue("shift", "late");
        assertEquals("north", fw.getClientMetaDataValue("site"));
        fw.clearClientMetaDataValue("site");
        assertNull(fw.getClientMetaDataValue("site"));
        assertEquals("late", fw.getAllClientMetaData().get("shift"));
        fw.clearClientMetaData();
        assertTrue(fw.getAllClientMetaData().isEmpty());
    }

    @Test
    public void inventoryUrlIsKeptOnlyInInstallerMode() {
        // Without the installer credential the URL is ignored and reads as "". With it, the
        // default applies until a URL is set.
        fw.setInventoryUrl("inventory.local");
        assertEquals("", fw.getInventoryUrl());

        storeInstallerCredential();
        assertTrue(fw.isInstallerModeEnabled());
        assertEquals(fw.getDefaultInventoryUrl(), fw.getInventoryUrl());
        fw.setInventoryUrl("inventory.local");
        assertEquals("inventory.local", fw.getInventoryUrl());
    }

    @Test
    public void databaseSurvivesReopenWithTheSamePassword() throws Exception {
        fw.setClientMetaDataValue("site", "north");
        fw.setCredentialSyncFrequency(90);

        BrokerManager db = BrokerManager.getInstance();
        // Closing the database and clearing the private static field "instance" lets initFramework
        // open the same file again without resetSharedFramework. Renaming that field breaks this
        // reflection.
        db.closeDatabase(db.getDatabase());
        Field instance = TRFramework.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        assertNull(TRFramework.initFramework(app, "pw"));
        assertEquals("north", TRFramework.sharedInstance().getClientMetaDataValue("site"));
        assertEquals(90, TRFramework.sharedInstance().getCredentialSyncFrequency());
    }

    @Test
    public void anUpgradeThatStopsAtAStatementFailsTheOpen() throws Exception {
        BrokerManager db = BrokerManager.getInstance();
        db.closeDatabase(db.getDatabase());
        // a version 10 database, stepped back by the schema itself: its upgrade to 17 stops at a statement
        new SQLiteOpenHelper(app, db.getDatabaseName(), null, 10) {
            public void onCreate(SQLiteDatabase d) { }
            public void onUpgrade(SQLiteDatabase d, int from, int to) { }
            public void onDowngrade(SQLiteDatabase d, int from, int to) { db.onUpgrade(d, from, to); }
        }.getWritableDatabase("pw").close();
        Field instance = TRFramework.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        // The next open has to upgrade from 10 again. When that upgrade stops at a statement, init
        // must return an error.
        assertNotNull(TRFramework.initFramework(app, "pw"));
    }
}
