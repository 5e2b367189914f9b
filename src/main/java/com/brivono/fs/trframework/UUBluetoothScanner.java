package com.brivono.fs.trframework;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;

/**
 * BLE scanner: an active scan through a {@link ScanCallback} or a passive scan whose results a
 * {@link ScanReceiverBase} receives. Each result becomes a {@link BeaconPeripheral}, is run through the
 * filters and, if discovered, is given to the listener.
 */
class UUBluetoothScanner {

    interface Listener {
        void onPeripheralFound(UUBluetoothScanner scanner, UUPeripheral peripheral);
    }

    private final Context context;
    private final HashSet<String> ignoredPeripherals = new HashSet<>();
    private ArrayList<UUPeripheralFilter> filters;
    private Listener listener;
    private ScanCallback activeCallback;
    private PendingIntent passiveIntent;

    UUBluetoothScanner(Context context) {
        this.context = context;
    }

    /**
     * @param clearIgnored when true, forgets the peripherals ignored so far
     */
    void prepareScan(boolean clearIgnored) {
        if (clearIgnored) {
            clearIgnoredPeripherals();
        }
    }

    /**
     * Ignores the peripheral with this identifier until the ignore list is cleared.
     */
    void ignorePeripheral(String identifier) {
        synchronized (ignoredPeripherals) {
            ignoredPeripherals.add(identifier);
        }
    }

    /**
     * Starts an active scan.
     */
    void startScanning(ScanCallback callback, UUID[] serviceUuids, ScanSettings settings, ArrayList<UUPeripheralFilter> filters, Listener listener) {
        // Only one scan runs at a time. Starting either kind stops the previous one and clears its
        // listener.
        stopScanning();
        BluetoothLeScanner leScanner = getLeScanner();
        if (leScanner != null) {
            // Set before startScan, since results can arrive as soon as the scan starts.
            callback.scanner = this;
            this.filters = filters;
            this.listener = listener;
            activeCallback = callback;
            leScanner.startScan(buildFilters(serviceUuids), settings, callback);
        }
    }

    /**
     * Starts a passive scan: the system delivers the results to the receiver class through a PendingIntent.
     */
    void startPassiveScanning(Class<? extends ScanReceiverBase> receiver, Context context, ScanCallback callback, UUID[] serviceUuids, ScanSettings settings, ArrayList<UUPeripheralFilter> filters, Listener listener) {
        stopScanning();
        BluetoothLeScanner leScanner = getLeScanner();
        if (leScanner != null) {
            this.filters = filters;
            this.listener = listener;
            // Request code 0 and the same receiver intent give the same PendingIntent each time,
            // which lets stopScan match it. FLAG_MUTABLE lets the system add the scan results to
            // the intent.
            passiveIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            leScanner.startScan(buildFilters(serviceUuids), settings, passiveIntent);
        }
    }

    /**
     * Clears the ignore list.
     */
    void clearIgnoredPeripherals() {
        synchronized (ignoredPeripherals) {
            ignoredPeripherals.clear();
        }
    }

    /**
     * @return whether a passive scan is running
     */
    boolean isPassiveScanning() {
        return passiveIntent != null;
    }

    /**
     * @return whether the scan is kept running by the system (passive), so it needs no restarting
     */
    boolean isScanKeptRunningBySystem() {
        return isPassiveScanning();
    }

    /**
     * Stops scanning.
     */
    void stopScanning() {
        BluetoothLeScanner leScanner = getLeScanner();
        // stopScan is called only for the kind of scan that was started.
        if (leScanner != null && activeCallback != null) {
            leScanner.stopScan(activeCallback);
        }
        if (leScanner != null && passiveIntent != null) {
            leScanner.stopScan(passiveIntent);
        }
        // Cleared even without a scanner, so isPassiveScanning reports false afterwards.
        activeCallback = null;
        passiveIntent = null;
        listener = null;
    }

    void handleScanResult(ScanResult result) {
        // Read once so the null check and the final call use the same listener even if
        // stopScanning clears it meanwhile.
        Listener currentListener = listener;
        String identifier = result.getDevice().getAddress();
        synchronized (ignoredPeripherals) {
            if (currentListener == null || ignoredPeripherals.contains(identifier)) {
                return;
            }
        }

        ScanRecord record = result.getScanRecord();
        BeaconPeripheral peripheral = new BeaconPeripheral(result.getDevice(), result.getRssi(), (record != null) ? record.getBytes() : null);
        // With null filters, every result not ignored is discovered. Filters run in order, and the
        // first one that does not answer Discover drops the result. IgnoreForever also drops all
        // later results from that address until the ignore list is cleared.
        if (filters != null) {
            for (UUPeripheralFilter filter : filters) {
                UUPeripheralFilter.Result outcome = filter.shouldDiscoverPeripheral(peripheral);
                if (outcome == UUPeripheralFilter.Result.IgnoreForever) {
                    ignorePeripheral(identifier);
                }
                if (outcome != UUPeripheralFilter.Result.Discover) {
                    return;
                }
            }
        }
        currentListener.onPeripheralFound(this, peripheral);
    }

    /**
     * Returns null when there is no Bluetooth service or adapter, or no LE scanner (for example
     * while Bluetooth is off). The start and stop methods then skip the scanner calls.
     */
    private BluetoothLeScanner getLeScanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = (manager != null) ? manager.getAdapter() : null;
        return (adapter != null) ? adapter.getBluetoothLeScanner() : null;
    }

    private static ArrayList<ScanFilter> buildFilters(UUID[] serviceUuids) {
        // A null filter list makes startScan report every advertisement.
        if (serviceUuids == null) {
            return null;
        }
        ArrayList<ScanFilter> scanFilters = new ArrayList<>();
        for (UUID uuid : serviceUuids) {
            scanFilters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        }
        return scanFilters;
    }
}
