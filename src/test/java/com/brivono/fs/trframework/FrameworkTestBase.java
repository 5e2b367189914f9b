package com.brivono.fs.trframework;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

public abstract class FrameworkTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    TRFramework fw;

    @Before
    public void initFramework() {
        // Every test starts from an initialised shared framework. The @After reset is needed
        // because init is refused while one exists.
        TRFramework.initFramework(app, "pw");
        fw = TRFramework.sharedInstance();
    }

    @After
    public void resetFramework() {
        TRFramework.resetSharedFramework(app);
    }

    /** The value written to a parcel and read back, as Android hands it between components. */
    public static <T> T parcelled(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The position is at the end after writing, so it is rewound before reading.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    static void storeInstallerCredential() {
        // Saved as an AuthCookieRecord, this credential is what switches installer mode on in
        // these tests.
        byte[] data = new byte[32];
        data[2] = 1;
        Arrays.fill(data, 24, 28, (byte) 0x08);
        AuthCookieRecord cookie = new AuthCookieRecord();
        cookie.storeData(data);
        BrokerManager.getInstance().saveRecord(AuthCookieRecord.class, cookie);
    }
}
