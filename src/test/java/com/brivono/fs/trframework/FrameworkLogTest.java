package com.brivono.fs.trframework;

import static org.junit.Assert.*;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameworkLogTest extends FrameworkTestBase {

    @Test
    public void debugLogWritesListsAndClearsOnlyWhileEnabled() {
        // Debug logging starts disabled here, so this entry is dropped and the count stays 0.
        fw.logInfo("App", "m", 1L, "dropped", null);
        assertEquals(0, fw.countDebugLogs());

        BrokerManager.getInstance().setDebugLoggingEnabled(true);
        // Cleared after enabling so the count covers only the four entries below.
        fw.clearDebugLog();
        fw.logDebug("App", "d", 1L, "one", null);
        fw.logInfo("App", "i", 1L, "two", null);
        fw.logWarn("App", "w", 1L, 5L, "three", "more");
        fw.logError("App", "e", 1L, "four", null);
        assertEquals(4, fw.countDebugLogs());

        // countDebugLogs logs its own line through Logger
        ArrayList<TRLogEntry> entries = fw.listDebugLogs(0, 100);
        assertEquals(5, entries.size());
        TRLogEntry warn = null;
        for (TRLogEntry e : entries) {
            if ("w".equals(e.action)) warn = e;
        }
        assertNotNull(warn);
        assertTrue(warn.logMessage.endsWith("three"));
        assertEquals("more", warn.otherContext);
        assertEquals("App", warn.category);
        assertEquals("TRFramework_Android", warn.app);
        // Severity is stored as the ordinal of the level.
        assertEquals(TRDebugLogV1.Level.Warning.ordinal(), warn.severity.intValue());
        // A page of two out of the five entries.
        assertEquals(2, fw.listDebugLogs(1, 2).size());
        warn.actionDuration = null; // a boxed field left unset
        // A null boxed field has to come back null, not as a default value.
        TRLogEntry back = parcelled(warn, TRLogEntry.CREATOR);
        assertEquals(warn.timestamp, back.timestamp);
        assertEquals("more", back.otherContext);
        assertNull(back.actionDuration);

        fw.clearDebugLog();
        assertEquals(0, fw.listDebugLogs(0, 100).size());
    }

    @Test
    public void beaconLogCountsListsAndClears() {
        BluetoothManager bm = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        // One advertising structure: length 6 covers the type byte 0x09, the complete local name,
        // and the five name bytes.
        byte[] scan = {6, 0x09, 'L', 'o', 'c', 'k', '1'};
        for (String mac : new String[]{"00:11:22:33:44:55", "00:11:22:33:44:66"}) {
            BeaconPeripheral p = new BeaconPeripheral(bm.getAdapter().getRemoteDevice(mac), -60, scan);
            BrokerManager.getInstance().saveBeacon(new BeaconRecord(p));
        }
        assertEquals(2, fw.countBeaconLogs());
        // The first argument caps the count: 1 returns one beacon, 10 returns both.
        ArrayList<TRBeacon> beacons = fw.listBeacons(1, 0);
        assertEquals(1, beacons.size());
        assertTrue(beacons.get(0).getMac().startsWith("00:11:22:33:44:"));
        assertEquals(-60, beacons.get(0).getRssi());
        assertTrue(beacons.get(0).getTimestamp() > 0);
        assertEquals(2, fw.listBeacons(10, 0).size());

        fw.clearBeaconLog();
        assertEquals(0, fw.countBeaconLogs());
    }
}
