/*
 * Tracks whether the app process is in the foreground or background and whether the device has
 * entered idle mode, and passes those changes on to registered listeners. `initialize` must run
 * first to create the single static instance. Until then, `currentAppState` returns Unknown, and
 * listener registration does nothing. The constructor posts to the main thread both the
 * process-lifecycle registration and the power broadcast receiver. Lifecycle callbacks feed
 * `changeAppState`, which updates the shared state, sends a local broadcast and notifies
 * listeners. Idle-mode broadcasts notify listeners with the flag read back from `PowerManager`.
 */
package com.brivono.fs.trframework;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

class TRAppLifecycleObserver implements LifecycleObserver {
    public static void initialize(Context context) {
        // Each call replaces the static instance with a new observer. Listeners registered on the
        // earlier instance stay on that instance.
        instance = new TRAppLifecycleObserver(context);
    }

    /**
     * If `initialize` has not run, the null instance throws inside the try block. The error is
     * logged and the method returns Unknown.
     */
    public static AppState currentAppState() {
        AppState result = AppState.Unknown;
        try {
            result = instance.getAppState();
        } catch(Exception ex) {
            logError("getAppState", ex);
        }

        return result;
    }

    @SuppressWarnings("unused")
    public static String getAppStateName() {
        return currentAppState().name();
    }

    @SuppressWarnings("unused")
    public static String getDeviceLockedText() {
        return isDeviceLocked()?"true":"false";
    }

    @SuppressWarnings("unused")
    public static boolean isAppInBackground() {
        return currentAppState() == AppState.Background;
    }

    /**
     * Returns false when there is no instance or context, when the keyguard service is
     * unavailable, or when the query throws.
     */
    public static boolean isDeviceLocked() {
        boolean result = false;
        try {
            if(instance != null && instance.context != null) {
                KeyguardManager km = (KeyguardManager) instance.context.getSystemService(Context.KEYGUARD_SERVICE);
                if(km != null) {
                    result = km.isKeyguardLocked();
                }
            }
        } catch(Exception ex) {
            logError("isDeviceLocked", ex);
        }
        return result;
    }

    /**
     * Both callbacks run synchronously while the observer's lock is held. A callback that throws
     * stops delivery to the listeners after it in the list.
     */
    public interface Listener {
        void onAppStateChanged(AppState newAppState);
        void onIdleModeChanged(boolean newIdleState);
    }

    public static void registerListener(Listener observer) {
        if(instance != null) {
            instance.addListener(observer);
        }
    }

    public static void unregisterListener(Listener observer) {
        if(instance != null) {
            instance.removeListener(observer);
        }
    }

    /**
     * Stays Unknown until the posted registration has run and the first Foreground or Background
     * event arrives.
     */
    private AppState appState = AppState.Unknown;
    private Context context;
    private static TRAppLifecycleObserver instance;

    public TRAppLifecycleObserver(Context context) {
        this.context = context;
        // The lifecycle registry expects observers to be added on the main thread, so this work is
        // posted rather than done inline. Callers should not expect state updates immediately
        // after construction.
        MainThreadExecutor.post(() -> {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(TRAppLifecycleObserver.this);
            registerIdleReceiver();
        });
    }

    private void broadcastAppState() {
        // The broadcast is local to the process. Receivers must register through
        // `LocalBroadcastManager` for the action "AppStateChanged" and read the state name from
        // "ExtraAppState".
        Intent intent = new Intent("AppStateChanged");
        intent.putExtra("ExtraAppState", appState.name());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * If registration throws, the error is only logged. Idle-mode listeners then never receive a
     * callback.
     */
    private void registerIdleReceiver() {
        try {
            IntentFilter detailsFilter = new IntentFilter();
            detailsFilter.addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
            detailsFilter.addAction(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED);

            BroadcastReceiver idleReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    handleBroadcastEvent(context, intent);
                }
            };
            context.registerReceiver(idleReceiver, detailsFilter);
        } catch(Exception ex) {
            logError("setupBroadcastReceiver", ex);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void created() {
        logLifecycleEvent("ON_CREATE");
    }
    /**
     * Destroy is mapped to Background as well, so listeners see the app leave the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyed() {
        logLifecycleEvent("ON_DESTROY");
        changeAppState(AppState.Background);
    }
    /**
     * Both start and resume map to Foreground. On a start followed by a resume, only the first
     * call changes the state, so listeners get one Foreground notification.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resumed() {
        logLifecycleEvent("ON_RESUME");
        changeAppState(AppState.Foreground);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void started() {
        logLifecycleEvent("ON_START");
        changeAppState(AppState.Foreground);
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stopped() {
        logLifecycleEvent("ON_STOP");
        changeAppState(AppState.Background);
    }

    /**
     * Returns a boxed null rather than false when no `PowerManager` is available, so callers can
     * tell "unknown" apart from "off".
     */
    private Boolean isPowerSaveMode(Context context) {
        PowerManager pm = getPowerManager(context);
        return pm != null ? pm.isPowerSaveMode() : null;
    }

    private Boolean isDeviceIdleMode(Context context) {
        PowerManager pm = getPowerManager(context);
        return pm != null ? pm.isDeviceIdleMode() : null;
    }

    private PowerManager getPowerManager(Context context) {
        if(context == null) {
            return null;
        }
        PowerManager powerManager = null;
        try {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        } catch (Exception ex) {
            logError("getPowerManager", ex);
        }
        return powerManager;
    }

    public AppState getAppState() {
        return appState;
    }

    private void handleBroadcastEvent(Context context, Intent intent) {
        try {
            Logger.logDebug(getClass(),"handleBroadcastEvent", "", intent);
            logMessage("handleBroadcastEvent", Logger.describeIntent(intent));
            if (intent != null) {
                String action = intent.getAction();
                // The action is compared case-insensitively. Listeners are notified only when the
                // idle flag can be read; power-save changes are only logged.
                if (PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED.equalsIgnoreCase(action)) {
                    Boolean idle = isDeviceIdleMode(context);
                    if (idle != null) {
                        notifyIdleModeListeners(idle);
                    }
                    logMessage("handleBroadcastEvent", "Idle Mode Changed to: " + getIdleModeText(context));
                } else if (PowerManager.ACTION_POWER_SAVE_MODE_CHANGED.equalsIgnoreCase(action)) {
                    logMessage("handleBroadcastEvent", "Power Save Mode Changed to: " + getPowerSaveModeText(context));
                }
            }
        } catch(Exception ex) {
            logError("handleBroadcastEvent", ex);
        }
    }

    private String getPowerSaveModeText(Context context) {
        String result;
        Boolean value = isPowerSaveMode(context);
        if(value == null) {
            result = "null";
        } else {
            result = value?"true":"false";
        }
        return result;
    }

    private String getIdleModeText(Context context) {
        String result;
        Boolean value = isDeviceIdleMode(context);
        if(value == null) {
            result = "null";
        } else {
            result = value?"true":"false";
        }
        return result;
    }

    /**
     * Only a real change propagates, so a repeated Background call is ignored. The state is
     * assigned before broadcasting because `broadcastAppState` reads the field. Example: going
     * from Unknown to Foreground logs once, broadcasts "Foreground" and notifies each listener.
     */
    private void changeAppState(AppState newState) {
        if (newState != appState) {
            logMessage("changeAppState", "Phone state changed from " + appState + " to " + newState);
            appState = newState;
            broadcastAppState();
            notifyAppStateListeners(newState);
        }
    }

    /**
     * Holds the same lock as add and remove, so the list cannot change mid-iteration from another
     * thread. A throwing listener ends the loop, and the remaining listeners miss this change.
     */
    private synchronized void notifyAppStateListeners(AppState newAppState) {
        try {
            for (Listener item : listeners) {
                item.onAppStateChanged(newAppState);
            }
        } catch(Exception ex) {
            Logger.logError(getClass(), "notifyListenersAppStateChanged", ex);
        }
    }

    private synchronized void notifyIdleModeListeners(boolean newIdleState) {
        try {
            for (Listener item : listeners) {
                item.onIdleModeChanged(newIdleState);
            }
        } catch(Exception ex) {
            Logger.logError(getClass(), "notifyListenersIdleModeChanged", ex);
        }
    }

    /**
     * Guarded by the instance lock. Duplicates are allowed, so a listener added twice is notified
     * twice, and each remove call takes out one entry.
     */
    private final List<Listener> listeners = new ArrayList<>();

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    private void logLifecycleEvent(String name) {
        Logger.logDebug(getClass(),"logLifecycleEvent", name);
    }

    private static void logMessage(String name, String message) {
        TRFramework.logDebugFormatted(TRAppLifecycleObserver.class, name, message);
    }
    private static void logError(String name, Exception error) {
        Logger.logError(TRAppLifecycleObserver.class, name, error);
    }
}
