// Stand-in for React Native (the host that loads TRModule), whose bridge needs native libraries built for Android
// devices: only the members that TRModule and the app's start use.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
