/*
 * Registers one TRModule, built with the React context, as this package's only native module, in
 * an immutable single-element list.
 */
package com.ca.fastapp;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/** Hands TRModule to React Native. */
public class TRPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.singletonList(new TRModule(reactContext));
    }
}
