package com.brivono.fs.trframework;

import android.app.Application;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

abstract class FrameworkTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    TRFramework fw;

    @Before
    public void initFramework() {
        TRFramework.initFramework(app, "pw");
        fw = TRFramework.sharedInstance();
    }

    @After
    public void resetFramework() {
        TRFramework.resetSharedFramework(app);
    }

    static void storeInstallerCredential() {
        byte[] data = new byte[32];
        data[2] = 1;
        Arrays.fill(data, 24, 28, (byte) 0x08);
        AuthCookieRecord cookie = new AuthCookieRecord();
        cookie.storeData(data);
        BrokerManager.getInstance().saveRecord(AuthCookieRecord.class, cookie);
    }
}
