package com.ca.fastapp;

import static com.brivono.fs.trframework.TRFrameworkServerTest.CODE;
import static com.brivono.fs.trframework.TRFrameworkServerTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;

import com.brivono.fs.trframework.TRFramework;
import com.brivono.fs.trframework.TRFrameworkServerTest;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import credentialserver.CredentialServer;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class TRModuleServerTest {
    private CredentialServer server;
    private Application app;
    private TRModule module;

    @Before
    public void setUp() throws Exception {
        server = TRFrameworkServerTest.startServer();
        app = RuntimeEnvironment.getApplication();
        module = (TRModule) new TRPackage().createNativeModules(new ReactApplicationContext(app)).get(0);
    }

    @After
    public void tearDown() {
        TRFramework.resetSharedFramework(app);
        server.stop();
    }

    private Promise call(Consumer<Promise> method) throws InterruptedException {
        Promise promise = new Promise();
        method.accept(promise);
        idleUntil(() -> promise.settled);
        return promise;
    }

    private void authorize() throws InterruptedException {
        Promise authorized = call(p -> module.authorize(CODE, p));
        assertFalse(authorized.message, authorized.rejected);
    }

    @Test
    public void authorizeUntilLogout() throws Exception {
        assertEquals(false, call(module::isAuthorized).value);
        authorize();
        assertEquals(true, call(module::isAuthorized).value);
        assertFalse(call(module::logout).rejected);
        assertEquals(false, call(module::isAuthorized).value);
    }

    @Test
    public void unknownCodeIsRejected() throws Exception {
        assertTrue(call(p -> module.authorize("MZQXG5DBOBYC25LTMVZC2MBZ", p)).rejected);
        assertEquals(false, call(module::isAuthorized).value);
    }

    @Test
    public void authorizeSendsThePinOfTheSetting() throws Exception {
        System.setProperty("fastapp.userPin", "4321");
        try {
            module = (TRModule) new TRPackage().createNativeModules(new ReactApplicationContext(app)).get(0);
        } finally {
            System.clearProperty("fastapp.userPin");
        }
        Promise authorized = call(p -> module.authorize(CODE, p));
        assertEquals("TRFrameworkErrorBadPin", authorized.code);
    }

    @Test
    public void requestSyncUploadsActivityAndStoresCredentials() throws Exception {
        authorize();
        TRFramework fw = TRFramework.sharedInstance();
        fw.clearDebugLog();
        fw.logInfo("Test", "sync", 1, "pending activity", "");
        assertFalse(call(module::requestSync).rejected);
        assertTrue(server.received("DebugLogs").toString().contains("pending activity"));
        assertFalse(fw.listDebugLogs(0, 100).toString().contains("pending activity"));
        assertEquals("08160001", fw.getLocalDeviceSystemCode());
        assertEquals("40000001", fw.getLocalDeviceSerialNumber());
    }

    @Test
    public void geolocationSyncSendsTheRadius() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertFalse(call(module::requestGeolocationSync).rejected);
        assertEquals(Integer.valueOf(321869), TRFramework.sharedInstance().getSyncGeoLocationProvider().getSyncRadius());

        // No Google Play services under Robolectric: the fix goes where the module's fused location callback puts it
        Location fix = new Location("fused");
        fix.setLatitude(51.5);
        fix.setLongitude(-0.12);
        Field current = TRModule.class.getDeclaredField("currentLocation");
        current.setAccessible(true);
        current.set(module, fix);
        authorize();
        JSONObject sent = (JSONObject) server.received("CredentialRequest");
        assertEquals(321869, sent.getInt("Radius"));
        assertEquals(51.5, sent.getDouble("Latitude"), 0);
    }
}
