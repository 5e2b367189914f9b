package com.brivono.fs.trframework;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Passive scan receiver that uses the framework's Bluetooth scanner
 */
public class DKPassiveScanReceiver extends ScanReceiverBase
{
    /**
     * Broadcast a request for a framework instance
     * @param context   A context.
     */
    private void requestFrameworkInstance (Context context)
    {
        try
        {
            // LocalBroadcastManager delivers only to receivers in this app's process.
            Intent intent = new Intent ("com.onity.directkey.framework.notification.NEED_FRAMEWORK_INSTANCE");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
        catch (Exception e) {
            // Failures are logged, not thrown, so getScanner still returns.
            Logger.error(DKPassiveScanReceiver.class, "notifyFrameworkNull", e);
        }
    }

    /**
     * If the bluetooth scanner is null, call requestFrameworkInstance
     * @param context   A context
     * @return  the bluetooth scanner
     */
    @Override
    protected UUBluetoothScanner getScanner (Context context)
    {
        // if the framework is null, ask for a new instance
        UUBluetoothScanner scanner = TRFramework.getBluetoothScanner ();
        // The broadcast only asks for an instance. This call still returns null, so callers must
        // handle a null scanner.
        if (null == scanner)
        {
            requestFrameworkInstance (context);
        }
        return scanner;
    }
}
