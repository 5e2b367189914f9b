package com.brivono.fs.trframework;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Static helpers that describe the host device. Most of them log and return "unknown" rather than
 * throw.
 */
final class DeviceInfo {

    static String getPlatform() {
        return "Android";
    }

    protected static String getOsVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    protected static String getModel() {
        return Build.MODEL;
    }

    static String getBatteryStatus(Context context) {

        String result;
        try {
            StringBuilder sb = new StringBuilder();
            // A null receiver returns the last sticky battery broadcast without registering
            // anything, so nothing needs unregistering.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (intent != null) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // The float division avoids integer truncation; e.g. level 45 and scale 50 give
                // "90". A full result looks like "90, <status>, <health>, <plugged>".
                float batteryPct = level * 100 / (float)scale;
                sb.append(String.format(Locale.US, "%.0f", batteryPct));

                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                sb.append(", ");
                sb.append(DataUtils.chargeStatusName(status));

                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                sb.append(", ");
                sb.append(DataUtils.healthStatusName(health));

                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                sb.append(", ");
                sb.append(DataUtils.pluggedTypeName(plugged));
            }
            else {

                // With no sticky broadcast the result is the literal text "null", not a null
                // reference.
                sb.append("null");
            }
            result = sb.toString();
        }
        catch (Exception unexpected) {

            Logger.error(DeviceInfo.class, "getBatteryStatus", "", unexpected);
            result = "unknown";
        }

        return result;

    }


    protected static String getAndroidId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    protected static String getScreenSize(Context context) {
        String result;
        try {
            // A missing service or any other failure gives "unknown". Size is in pixels, e.g.
            // "1080x2340".
            Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;
            result = String.format(Locale.US, "%dx%d", width, height);
        }
        catch(Exception unexpected) {

            Logger.logException(DeviceInfo.class, "getScreenSize", unexpected);
            result = "unknown";
        }
        return result;
    }

    protected static String getPackageName(final Context context) {
        String result;
        try {
            result = context.getPackageName();
        }
        catch(Exception unexpected) {

            Logger.logException(DeviceInfo.class, "getAppName", unexpected);
            result = "unknown";
        }
        return result;
    }

    protected static String getAppVersion(final Context context) {
        String result;
        try {
            // Any lookup failure gives "unknown".
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(Exception unexpected) {

            Logger.logException(DeviceInfo.class, "getAppVersion", unexpected);
            result = "unknown";
        }
        return result;
    }

}
