package com.ca.fastapp;

import android.app.Application;
import android.util.Log;

import com.brivono.fs.trframework.TRError;
import com.brivono.fs.trframework.TRFramework;

/** Initialises the framework before React Native creates TRModule. */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // the app has no user password of its own: its package name seeds the database key
        TRError error = TRFramework.initFramework(this, getPackageName());
        if (error != null) {
            Log.e("MainApplication", "initFramework: " + error.getErrorMessage());
        }
    }
}
