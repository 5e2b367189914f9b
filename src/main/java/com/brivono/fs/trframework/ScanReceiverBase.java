/*
 * Subclasses supply the scanner through getScanner. onReceive then takes the result list from the
 * intent's EXTRA_LIST_SCAN_RESULT extra and passes each result to that scanner in list order.
 */
package com.brivono.fs.trframework;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Receives the results of a passive (PendingIntent) scan and hands them to the scanner.
 */
public abstract class ScanReceiverBase extends BroadcastReceiver {

    protected abstract UUBluetoothScanner getScanner(Context context);

    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        UUBluetoothScanner scanner = getScanner(context);
        // An intent without the list, or a null scanner, is dropped without any error.
        if (results != null && scanner != null) {
            for (ScanResult result : results) {
                scanner.handleScanResult(result);
            }
        }
    }
}
