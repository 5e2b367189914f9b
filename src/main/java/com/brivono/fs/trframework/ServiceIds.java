package com.brivono.fs.trframework;

import java.util.UUID;

/**
 * BLE identifiers shared by the SDK and the lockboxes.
 */
final class ServiceIds {

    private ServiceIds() {
    }

    /** The 16-bit service 0xFEA7 a lockbox lists in its advertisement (advertised bytes "A7FE"). */
    static final UUID serviceUuid = UUID.fromString("0000fea7-0000-1000-8000-00805f9b34fb");

    /** Tethering: the phone advertises its "serial.suffix" text as service data of this (16-bit) service. */
    static final UUID ADVERTISE_ID = serviceUuid;

    /** Tethering: the phone's GATT service and the characteristic the peer writes the key into. */
    static final UUID KEY_SERVICE_ID = UUID.fromString("a7fe0100-5d1c-4e0b-9c53-6f1d2b7e4a10");
    static final UUID KEY_CHARACTERISTIC_ID = UUID.fromString("a7fe0101-5d1c-4e0b-9c53-6f1d2b7e4a10");
}
