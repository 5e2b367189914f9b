// Stand-in for React Native (the host that loads TRModule), whose bridge needs native libraries built for Android
// devices: only the members that TRModule and the app's start use.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

/** Its JavaScript side is the event emitter: every event is printed and kept in {@link #events}. */
public class ReactContext extends ContextWrapper {
    /** Each emitted event as {name, params}. */
    public final List<Object[]> events = new ArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> moduleInterface) {
        if (moduleInterface != DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            throw new IllegalArgumentException("no JavaScript module " + moduleInterface.getName());
        }
        return (T) (DeviceEventManagerModule.RCTDeviceEventEmitter) (eventName, data) -> {
            synchronized (events) {
                events.add(new Object[]{eventName, data});
            }
            System.out.println("event " + eventName + " " + data);
        };
    }
}
