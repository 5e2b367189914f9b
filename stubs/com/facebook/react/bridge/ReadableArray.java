// Stand-in for React Native (the host that loads TRModule), whose bridge needs native libraries built for Android
// devices: only the members that TRModule and the app's start use.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** A JavaScript array, as a plain list. */
public class ReadableArray extends ArrayList<Object> {
    public int getInt(int index) {
        return ((Number) get(index)).intValue();
    }
}
