package com.ca.fastapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.brivono.fs.trframework.TRFramework;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        TRFramework.resetSharedFramework(app);
    }

    @Test
    public void packageCreatesTheModuleOnTheInitialisedFramework() {
        assertNotNull(TRFramework.sharedInstance());
        TRModule module = (TRModule) new TRPackage().createNativeModules(new ReactApplicationContext(app)).get(0);

        Promise authorized = new Promise();
        module.isAuthorized(authorized);
        assertEquals(false, authorized.value);

        Promise session = new Promise();
        module.startSession("20000001", session);
        assertEquals("A device with this serial number could not be found", session.message);
    }
}
