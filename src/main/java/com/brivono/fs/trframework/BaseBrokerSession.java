package com.brivono.fs.trframework;

/**
 * A legacy session whose messages travel unencrypted.
 */
class BaseBrokerSession extends TRBrokerSession {
    BaseBrokerSession(BeaconPeripheral peripheral) {
        super(peripheral);
        state.cryptoMode = ConnectMode.Base;
    }
}
