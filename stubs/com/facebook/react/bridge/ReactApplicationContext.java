// Stand-in for React Native (the host that loads TRModule), whose bridge needs native libraries built for Android
// devices: only the members that TRModule and the app's start use.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
