package com.brivono.fs.trframework;

/**
 * A legacy session with the reduced command set; the peripheral is null when the session
 * only decodes a tethered reply (see TRBrokerSession.sendRawMessage).
 */
class ReducedInstructionSetBrokerSession extends TRBrokerSession {
    ReducedInstructionSetBrokerSession(BeaconPeripheral peripheral) {
        super(peripheral);
        state.cryptoMode = ConnectMode.ReducedInstructionSet;
    }
}
