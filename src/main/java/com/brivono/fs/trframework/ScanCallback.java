package com.brivono.fs.trframework;

import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * Hands active scan results to the {@link UUBluetoothScanner} that started the scan.
 */
class ScanCallback extends android.bluetooth.le.ScanCallback {

    UUBluetoothScanner scanner;

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        scanner.handleScanResult(result);
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            scanner.handleScanResult(result);
        }
    }
}
