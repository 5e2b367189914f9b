package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Power-cycles the Bluetooth adapter: turns it off, waits for STATE_OFF, turns it on and waits for STATE_ON.
 */
class UUBluetoothPowerManager {

    interface PowerCycleDelegate {
        void onComplete(boolean success);
    }

    private final Context context;
    private final BluetoothStateSource stateSource;

    UUBluetoothPowerManager(Context context, BluetoothStateSource stateSource) {
        this.context = context;
        this.stateSource = stateSource;
    }

    /**
     * Reports false at once if there is no adapter or the first toggle is refused; otherwise the
     * state listener reports later.
     */
    void powerCycle(PowerCycleDelegate delegate) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = (manager != null) ? manager.getAdapter() : null;
        if (adapter == null) {
            delegate.onComplete(false);
            return;
        }

        BluetoothStateSource.StateListener listener = new BluetoothStateSource.StateListener() {
            @Override
            public void onBluetoothStateChanged(Integer newState) {
                if (newState == null) {
                    return;
                }
                // STATE_OFF is the midpoint of the cycle. If the adapter started off, enable() was
                // already called below, so only STATE_ON is awaited.
                if (newState == BluetoothAdapter.STATE_OFF && !adapter.enable()) {
                    finish(false);
                } else if (newState == BluetoothAdapter.STATE_ON) {
                    finish(true);
                }
            }

            private void finish(boolean success) {
                // Unregistered before reporting so later state changes cannot report a second
                // time.
                stateSource.removeListener(this);
                delegate.onComplete(success);
            }
        };

        // Registered before toggling so a fast state change is not missed.
        stateSource.addListener(listener);
        if (!(adapter.isEnabled() ? adapter.disable() : adapter.enable())) {
            stateSource.removeListener(listener);
            delegate.onComplete(false);
        }
    }
}
