// Stand-in for React Native (the host that loads TRModule), whose bridge needs native libraries built for Android
// devices: only the members that TRModule and the app's start use.
package com.facebook.react.bridge;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }
}
