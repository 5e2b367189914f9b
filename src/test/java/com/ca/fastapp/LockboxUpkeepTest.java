package com.ca.fastapp;

import static com.brivono.fs.trframework.FrameworkTestBase.parcelled;
import static com.ca.fastapp.LockboxJobsTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.brivono.fs.trframework.DKAuditLogRecord;
import com.brivono.fs.trframework.DKModuleSession;
import com.brivono.fs.trframework.DKOperationAuthentication;
import com.brivono.fs.trframework.DKPrimaryOpenRequest;
import com.brivono.fs.trframework.DKPrimaryOpenResponse;
import com.brivono.fs.trframework.DKReadAuditLogRequest;
import com.brivono.fs.trframework.DKReadAuditLogResponse;
import com.brivono.fs.trframework.DKReadConfigRequest;
import com.brivono.fs.trframework.DKReadConfigResponse;
import com.brivono.fs.trframework.DKRemoteUpdateRtcRequest;
import com.brivono.fs.trframework.DKRemoteUpdateRtcResponse;
import com.brivono.fs.trframework.DKWriteConfigRequest;
import com.brivono.fs.trframework.DKWriteConfigResponse;
import com.brivono.fs.trframework.TRBrokerConfig;
import com.brivono.fs.trframework.TRDevice;
import com.brivono.fs.trframework.TRDeviceFlashRequest;
import com.brivono.fs.trframework.TRError;
import com.brivono.fs.trframework.TRFirmwareSet;
import com.brivono.fs.trframework.TRFramework;
import com.brivono.fs.trframework.TRFrameworkError;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Configuration, audit log, clock and firmware jobs on the lockbox stand-in, set up as LockboxJobsTest sets up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LockboxUpkeepTest {
    /**
     * The same PIN is passed as this object to the request-style calls and as the plain string
     * "1234" to the callback-style calls.
     */
    private static final DKOperationAuthentication PIN = DKOperationAuthentication.userPin("1234");

    /**
     * Used for its setUp and tearDown, and for room102, whose fields the tests set and check on
     * the lockbox side.
     */
    private final LockboxJobsTest jobs = new LockboxJobsTest();
    private TRFramework fw;
    private TRDevice device;

    @Before
    public void setUp() throws Exception {
        // The shared framework and the device are fetched only after jobs.setUp has run, so they
        // are the ones it leaves in place.
        jobs.setUp();
        fw = TRFramework.sharedInstance();
        device = LockboxJobsTest.room102(LockboxJobsTest.startDiscovery());
    }

    @After
    public void tearDown() throws Exception {
        jobs.tearDown();
    }

    private TRBrokerConfig readBrokerConfig() throws Exception {
        // The callback's error is dropped, so a failed read shows up only through the config
        // handed back.
        return await(done -> fw.readBrokerConfig(device, "1234", (c, e) -> done.accept(c)));
    }

    @Test
    public void configWrittenReadsBackFromTheLockbox() throws Exception {
        DKReadConfigResponse read = await(done -> fw.readConfig(new DKReadConfigRequest(device, PIN), done::accept));
        assertNull(read.getError());
        TRBrokerConfig config = read.getBrokerConfig();
        config.setTxPower(4);
        DKWriteConfigResponse written = await(done -> fw.writeConfig(new DKWriteConfigRequest(device, PIN, config), done::accept));
        assertNull(written.getError());
        // This checks the lockbox's own stored config, not a read-back, so the write is known to
        // have reached it.
        assertEquals(4, jobs.room102.config.getInt("txPower"));
        config.setAdvertisingRate(50);
        // await hands on one value and a successful write reports a null error, so the error
        // travels inside a one-element array.
        TRError[] error = await(done -> fw.writeBrokerConfig(device, "1234", config, e -> done.accept(new TRError[]{e})));
        assertNull(error[0]);
        // Both values must survive: txPower from the first write and the advertising rate from the
        // second.
        TRBrokerConfig back = readBrokerConfig();
        assertEquals(4, back.getTxPower());
        assertEquals(50, back.getAdvertisingRate());
    }

    @Test
    public void brokerConfigComesBackWholeFromAParcel() throws Exception {
        // The voltage is reported in volts, so 3050 mV reads back as 3.05.
        jobs.room102.millivolts = 3050;
        jobs.room102.config.put("timeslotsSupported", 4);
        TRBrokerConfig config = readBrokerConfig();
        TRBrokerConfig back = parcelled(config, TRBrokerConfig.CREATOR);
        assertEquals(3.05f, back.getBatteryVoltage(), 0.0001f);
        assertEquals(4, back.getTimeSlotsSupported());
        assertNull(config.getGpsLatitude()); // the lockbox has no known location
        assertNull(back.getGpsLongitude());
    }

    @Test
    public void auditLogListsTheOpensInOrder() throws Exception {
        for (int i = 0; i < 2; i++) {
            DKPrimaryOpenResponse opened = await(done -> fw.primaryOpen(new DKPrimaryOpenRequest(device, PIN, false), done::accept));
            assertNull(opened.getError());
        }
        List<Integer> progress = new ArrayList<>();
        DKReadAuditLogResponse log = await(done -> fw.readAuditLog(new DKReadAuditLogRequest(device, PIN, true), progress::add, done::accept));
        assertNull(log.getError());
        // One progress report comes per record read, counting up: 1, then 2.
        assertEquals(List.of(1, 2), progress);
        ArrayList<DKAuditLogRecord> records = log.getResults();
        assertEquals(2, records.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(1, records.get(i).getEventCode());
            // Records come back in the lockbox's own order, so each timestamp matches the log
            // entry at the same index.
            assertEquals(jobs.room102.auditLog.get(i).getLong("timestamp"), records.get(i).getTimestamp());
        }
    }

    @Test
    public void remoteUpdateRtcSetsTheLockboxClockFromThePhone() throws Exception {
        jobs.room102.clockOffset = -86_400_000L;
        DKRemoteUpdateRtcResponse updated = await(done -> fw.remoteUpdateRtc(new DKRemoteUpdateRtcRequest(device), done::accept));
        assertNull(updated.getError());
        // The clock update carries no authentication, which is why the request prints
        // "Authentication: null".
        assertEquals("Device: 20000001\nAuthentication: null", updated.getRequest().toString());
        assertEquals(0, jobs.room102.clockOffset, 3000);
        jobs.room102.clockOffset = 86_400_000L;
        assertEquals(true, await(done -> fw.remoteUpdateRtc(device, (d, success, e) -> done.accept(success))));
        assertEquals(0, jobs.room102.clockOffset, 3000);
    }

    @Test
    public void moduleSessionClockWriteAnswersAfterASecondStartIsRefused() throws Exception {
        DKModuleSession session = new DKModuleSession(device);
        await(done -> {
            session.setSessionStartedDelegate(done::accept);
            session.start(PIN);
        });
        jobs.room102.clockOffset = -86_400_000L;
        String[] written = new String[1];
        TRError refused = await(done -> {
            session.setSessionEndedDelegate((s, e) -> done.accept(e));
            // String.valueOf turns a null error into "null", so a non-null slot means only that
            // the callback ran.
            session.writeRtc(null, e -> written[0] = String.valueOf(e));
            session.start(PIN); // in use: reported as ended while the clock write is pending
        });
        assertEquals(39464, refused.getUnderlyingError().intValue());
        // The clock write answers after the refused start has already been reported.
        LockboxJobsTest.runUntil(() -> written[0] != null);
        assertEquals("null", written[0]);
        assertEquals(0, jobs.room102.clockOffset, 3000);
        fw.cancelRequest(device, d -> { }); // the refused start left the session running
    }

    /**
     * With cancel set, cancelFlash runs from the first progress report. Every reported state is
     * added to states.
     */
    private TRError flash(TRDeviceFlashRequest request, List<TRDeviceFlashRequest.State> states, boolean cancel) throws Exception {
        TRError[] error = await(done -> fw.flashFirmware(request, r -> {
            states.add(r.getState());
            if (cancel) {
                fw.cancelFlash(r);
            }
        }, (r, e) -> done.accept(new TRError[]{e})));
        return error[0];
    }


    private TRFirmwareSet importFirmware() throws Exception {
        // The set is written into the app's files directory so that it can be imported by file
        // Uri.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "box-1.5.json");
        Files.writeString(file.toPath(), "{\"Name\":\"Box 1.5\",\"Version\":\"1.5\",\"Images\":[{\"FirmwareImage_ID\":7001,\"Name\":\"Main\",\"Version\":\"1.5\",\"Image\":\"AQEFqrs=\"}]}");
        return await(done -> fw.importFirmwareFile(Uri.fromFile(file), "0801", (s, e) -> done.accept(s)));
    }

    @Test
    public void flashFirmwareInstallsTheImportedImageUnlessCancelled() throws Exception {
        TRFirmwareSet set = importFirmware();
        List<TRDeviceFlashRequest.State> states = new ArrayList<>();
        TRError noPin = flash(TRDeviceFlashRequest.requestWithFirmwareSet(set, device, null), states, false);
        assertTrue(noPin.toString(), noPin.toString().contains("Authentication must not be nil"));

        TRError cancelled = flash(TRDeviceFlashRequest.requestWithFirmwareSet(set, device, PIN), states, true);
        assertEquals(TRFrameworkError.TRFrameworkErrorUserCancelled, cancelled.getErrorCode());
        // A cancelled flash leaves MAIN at 1.1. Only a complete flash moves it to the set's 1.5,
        // while SEC and BLE stay as they were.
        assertEquals("MAIN:1.1 SEC:1.2 BLE:1.3", readBrokerConfig().getFirmwareVersionSummary());

        states.clear();
        TRDeviceFlashRequest request = TRDeviceFlashRequest.requestWithFirmwareSet(set, device, PIN);
        assertNull(flash(request, states, false));
        assertEquals(TRDeviceFlashRequest.State.Complete, states.get(states.size() - 1));
        assertTrue(states.toString(), states.containsAll(List.of(TRDeviceFlashRequest.State.Prepare, TRDeviceFlashRequest.State.FlashImages, TRDeviceFlashRequest.State.Finish)));
        assertEquals(1f, request.getImageProgress().get(0).getTransmitProgress(), 0);
        assertEquals("MAIN:1.5 SEC:1.2 BLE:1.3", readBrokerConfig().getFirmwareVersionSummary());
    }

    @Test
    public void flashWatchdogEndsTheFlashWhenTheLockboxDoesNotReappear() throws Exception {
        TRFirmwareSet set = importFirmware();
        // The lockbox stops answering, so it never reappears after the reboot.
        jobs.room102.silent = true;
        List<TRError> ends = new ArrayList<>();
        fw.flashFirmware(TRDeviceFlashRequest.requestWithFirmwareSet(set, device, PIN), r -> { }, (r, e) -> ends.add(e));
        LockboxJobsTest.runUntil(() -> fw.getActiveDiscovery() != null); // looking for the rebooted lockbox
        // Advances the looper clock 121 s without real waiting, which carries it past the
        // watchdog's limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(TRFrameworkError.TRFrameworkErrorPostFlashDiscoveryFailed, ends.get(0).getErrorCode());
        assertNull(fw.getActiveDiscovery()); // the flash is over: a later sighting cannot report it again
    }
}
