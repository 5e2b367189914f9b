package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * A BLE peripheral heard in a scan: its device, RSSI and raw advertisement (scan record).
 */
class UUPeripheral {

    enum ConnectionState {
        Connecting,
        Connected,
        Disconnecting,
        Disconnected
    }

    private BluetoothDevice device;
    private String address;
    private int rssi;
    private byte[] scanRecord;
    private String localName;
    private byte[] manufacturerData;
    private String serviceTags;

    UUPeripheral() {
    }

    UUPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.address = device.getAddress();
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        refresh();
    }

    /**
     * Hook for subclasses: receives the manufacturer specific data of the advertisement (empty if there is none).
     */
    protected void parseScanRecord(byte[] manufacturerData) {
    }

    /**
     * Re-reads the advertisement structures (local name, 16-bit service UUIDs, manufacturer data).
     */
    protected void refresh() {
        // Fields are reset first so a record lacking a structure does not keep a value from an
        // earlier parse.
        localName = null;
        manufacturerData = new byte[0];
        StringBuilder tags = new StringBuilder();
        int index = 0;
        while (scanRecord != null && index < scanRecord.length) {
            // Each structure is a length byte, then a type byte and length-1 data bytes. For
            // example, 03 03 A7 FE has length 3, type 0x03 and data A7 FE. It adds the tag "A7FE
            // ", and the next structure starts at index 4.
            int length = scanRecord[index] & 0xFF;
            // Length 0 ends the record. A structure running past the end stops parsing, and what
            // was read so far is kept.
            if (length == 0 || index + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[index + 1] & 0xFF;
            byte[] data = Arrays.copyOfRange(scanRecord, index + 2, index + 1 + length);
            // Incomplete and complete 16-bit service UUID lists. Each UUID is kept as its two
            // bytes in advertised order, and an odd trailing byte is dropped.
            if (type == 0x02 || type == 0x03) {
                for (int i = 0; i + 1 < data.length; i += 2) {
                    tags.append(String.format(Locale.US, "%02X%02X ", data[i], data[i + 1]));
                }
            } else if (type == 0x08 || type == 0x09) {
                // Shortened or complete local name; a later one replaces an earlier one.
                localName = new String(data, StandardCharsets.UTF_8);
            } else if (type == 0xFF) {
                // Manufacturer specific data. It stays an empty array, not null, when absent.
                manufacturerData = data;
            }
            index += length + 1;
        }
        serviceTags = tags.toString();
        parseScanRecord(manufacturerData);
    }

    /**
     * @param hex a 16-bit service UUID as its advertised bytes in hex, e.g. "A7FE" for 0xFEA7
     * @return whether the advertisement lists that service
     */
    boolean matchesTag(String hex) {
        // The trailing space ties a four-digit hex to one whole tag.
        return serviceTags != null && serviceTags.contains(hex.toUpperCase(Locale.US) + " ");
    }

    BluetoothDevice getBluetoothDevice() {
        return device;
    }

    String getAddress() {
        return address;
    }

    String getIdentifier() {
        return address;
    }

    String getName() {
        // Falls back to the name the system holds for the device when no local name was
        // advertised.
        return (localName != null || device == null) ? localName : device.getName();
    }

    int getRssi() {
        return rssi;
    }

    byte[] getScanRecord() {
        return scanRecord;
    }

    ConnectionState getConnectionState(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        int state = (device != null) ? manager.getConnectionState(device, BluetoothProfile.GATT) : BluetoothProfile.STATE_DISCONNECTED;
        switch (state) {
            case BluetoothProfile.STATE_CONNECTING:
                return ConnectionState.Connecting;
            case BluetoothProfile.STATE_CONNECTED:
                return ConnectionState.Connected;
            case BluetoothProfile.STATE_DISCONNECTING:
                return ConnectionState.Disconnecting;
            default:
                return ConnectionState.Disconnected;
        }
    }

    JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("address", address);
            json.put("rssi", rssi);
            if (scanRecord != null) {
                // Omitted when null, and fillFromJson then restores a null record.
                json.put("scanRecord", Base64.encodeToString(scanRecord, Base64.NO_WRAP));
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    void fillFromJson(JSONObject json) {
        address = json.optString("address", null);
        rssi = json.optInt("rssi");
        String record = json.optString("scanRecord", null);
        scanRecord = (record != null) ? Base64.decode(record, Base64.NO_WRAP) : null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Rebuilt from the address, since the device is not stored in JSON. It is null without an
        // adapter or address.
        device = (adapter != null && address != null) ? adapter.getRemoteDevice(address) : null;
        refresh();
    }
}
