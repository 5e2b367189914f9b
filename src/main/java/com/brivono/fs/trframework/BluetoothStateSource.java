/*
 * Registers itself for adapter state broadcasts on the application context when constructed, and
 * forwards each new state to the listeners present at that moment. The listener list is guarded by
 * its own lock. onReceive copies the list under the lock and calls the listeners outside it, so a
 * listener can add or remove listeners during a callback without changing the current delivery.
 * stateName turns a state into a readable label.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Passes Bluetooth adapter state changes ({@link BluetoothAdapter#ACTION_STATE_CHANGED}) on to its listeners.
 */
class BluetoothStateSource extends BroadcastReceiver {

    interface StateListener {
        void onBluetoothStateChanged(Integer newState);
    }

    private final ArrayList<StateListener> listeners = new ArrayList<>();

    BluetoothStateSource(Context context) {
        context.getApplicationContext().registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    void addListener(StateListener listener) {
        synchronized (listeners) {
            // A listener added twice is stored twice and called twice per broadcast, and one
            // remove drops only one of those entries.
            listeners.add(listener);
        }
    }

    void removeListener(StateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the state extra reports null, which stateName shows as Unknown.
        Integer state = intent.hasExtra(BluetoothAdapter.EXTRA_STATE) ? intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) : null;
        ArrayList<StateListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (StateListener listener : current) {
            listener.onBluetoothStateChanged(state);
        }
    }

    static String stateName(Integer state) {
        if (state == null) {
            return "Unknown";
        }
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return "Off";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "TurningOn";
            case BluetoothAdapter.STATE_ON:
                return "On";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "TurningOff";
            default:
                // Any other value keeps its number in the label, for example 99 gives "Unknown
                // (99)".
                return "Unknown (" + state + ")";
        }
    }
}
