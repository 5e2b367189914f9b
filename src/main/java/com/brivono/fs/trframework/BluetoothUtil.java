/*
 * Answers two Bluetooth questions from an Android Context: the adapter's current state, and
 * whether the package manager reports Bluetooth LE support.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

final class BluetoothUtil {

    private BluetoothUtil() {
    }

    /**
     * @return the adapter state (BluetoothAdapter.STATE_*), or null if there is no adapter
     */
    static Integer getBluetoothState(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = (manager != null) ? manager.getAdapter() : null;
        // A null result means the Bluetooth service or the adapter is absent, which is not the
        // same as an adapter that reports an off state.
        return (adapter != null) ? adapter.getState() : null;
    }

    static boolean isBleSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
