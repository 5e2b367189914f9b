/*
 * Makes the phone act as a BLE peripheral. startAdvertising broadcasts a UTF-8 payload as service
 * data in a legacy, connectable, scannable advertising set. listenForWrite opens a GATT server
 * with one primary service holding one writable characteristic and hands each write to it to a
 * listener. Each handle is kept in a field that stop releases and nulls. A single shared
 * AdvertisingSetCallback instance identifies the advertising set when it is stopped.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertisingSetCallback;
import android.bluetooth.le.AdvertisingSetParameters;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The phone as a BLE peripheral (tethering): it advertises a text payload and runs a GATT server whose
 * characteristic a peer writes to.
 */
class Heartbeat {

    /**
     * Receives the raw bytes of each write to the watched characteristic.
     */
    interface WriteListener {
        void onWrite(byte[] value);
    }

    private final Context context;
    private final BluetoothManager manager;
    /**
     * The same instance must reach both startAdvertisingSet and stopAdvertisingSet, because the
     * stop call identifies the set by its callback. It overrides no events.
     */
    private final AdvertisingSetCallback advertisingCallback = new AdvertisingSetCallback() {
    };
    private BluetoothLeAdvertiser advertiser;
    private BluetoothGattServer server;

    Heartbeat(Context context) {
        this.context = context;
        this.manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Advertises the payload (UTF-8) as service data of the advertised service, connectable.
     *
     * @param interval advertising interval in 0.625 ms units (160 = 100 ms)
     */
    void startAdvertising(UUID advertiseId, String payload, int interval) {
        // A device without Bluetooth gives a null adapter, and an unavailable advertiser gives
        // null. Either way the method returns without error and the field stays null, so stop
        // skips it.
        BluetoothAdapter adapter = manager.getAdapter();
        advertiser = (adapter != null) ? adapter.getBluetoothLeAdvertiser() : null;
        if (advertiser == null) {
            return;
        }
        // Legacy mode is needed because an extended advertising set may not be both connectable
        // and scannable. Legacy data holds at most 31 bytes, so a 128-bit UUID leaves little room
        // for the payload.
        AdvertisingSetParameters parameters = new AdvertisingSetParameters.Builder()
                .setLegacyMode(true)
                .setConnectable(true)
                .setScannable(true)
                .setInterval(interval)
                .build();
        AdvertiseData data = new AdvertiseData.Builder()
                .addServiceData(new ParcelUuid(advertiseId), payload.getBytes(StandardCharsets.UTF_8))
                .build();
        // No scan response, periodic parameters or periodic data are supplied.
        advertiser.startAdvertisingSet(parameters, data, null, null, null, advertisingCallback);
    }

    /**
     * Opens a GATT server with the service and a writable characteristic; each value written to it goes to
     * the listener.
     */
    void listenForWrite(UUID service, UUID characteristic, WriteListener listener) {
        // The callback answers before checking the UUID, so every write that asks for a response
        // gets GATT_SUCCESS, whichever characteristic it targets. Each request's value is handed
        // over as it arrives.
        BluetoothGattServerCallback callback = new BluetoothGattServerCallback() {
            @Override
            public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic target,
                                                     boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
                if (responseNeeded) {
                    // Reads the server field at call time. The characteristic only exists after
                    // addService below, by which point the field has been assigned.
                    server.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null);
                }
                if (characteristic.equals(target.getUuid())) {
                    listener.onWrite(value);
                }
            }
        };
        server = manager.openGattServer(context, callback);
        // openGattServer gives null when Bluetooth is unavailable. Nothing is registered in that
        // case, and the listener is never called.
        if (server == null) {
            return;
        }
        BluetoothGattService gattService = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Accepts writes with and without response. It has only write permission, so it can't be
        // read.
        gattService.addCharacteristic(new BluetoothGattCharacteristic(characteristic,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        server.addService(gattService);
    }

    /**
     * Each handle is released and nulled, so a second call does nothing.
     */
    void stop() {
        if (advertiser != null) {
            advertiser.stopAdvertisingSet(advertisingCallback);
            advertiser = null;
        }
        if (server != null) {
            server.close();
            server = null;
        }
    }
}
