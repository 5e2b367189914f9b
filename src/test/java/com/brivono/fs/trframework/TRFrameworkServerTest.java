package com.brivono.fs.trframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import credentialserver.CredentialServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TRFrameworkServerTest extends FrameworkTestBase {
    /**
     * An authorization code the stub server accepts. Tests pair it with the PINs "1234" and
     * "5678".
     */
    public static final String CODE = "MZQXG5DBOBYC25LTMVZC2MBR";
    static final String HOST = "key.credentialserver.com";

    private CredentialServer server;

    public static CredentialServer startServer() throws Exception {
        // Port 0 takes any free port, so the address is known only after start and is published
        // through the system property.
        CredentialServer server = new CredentialServer(Paths.get("stubs/credentialserver/server-data.json")).start(0);
        System.setProperty("trframework.server.url", server.url());
        return server;
    }

    /** Runs the main looper until done holds, at most 5 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The sleep gives background threads time to post their results between idles. The 5 s
        // limit is wall-clock time, after which the assert fails.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(2)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("finished in time", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    static <T> T await(Consumer<Consumer<T>> call) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        // The value is wrapped in an array so that a null value, such as a null error on success,
        // still counts as done.
        call.accept(value -> result.set(new Object[]{value}));
        idleUntil(() -> result.get() != null);
        return (T) result.get()[0];
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TRError authorize(String pin) throws InterruptedException {
        TRError error = await(done -> fw.setAuthorizationCode(CODE, HOST, pin, done::accept));
        // Authorizing starts a sync. Waiting for it to end keeps it from overlapping the test's
        // next step.
        idleUntil(() -> fw.getActiveSyncRequest() == null);
        return error;
    }

    private TRError sync(TRSyncType type) throws InterruptedException {
        TRSyncRequest request = TRSyncRequest.requestWithSyncType(type);
        return await(done -> {
            request.setSyncCompletedCallback(done::accept);
            fw.requestSyncWithServer(request);
        });
    }

    private ArrayList<TROwner> owners() throws InterruptedException {
        return await(done -> fw.listOwners((owners, error) -> done.accept(owners)));
    }

    @Test
    public void authorizationAutosyncsAndRemovingCredentialsKeepsIt() throws Exception {
        // A fresh, unauthorized framework reports no sync needed.
        assertFalse(fw.needsToSync());
        assertNull(authorize("1234"));
        assertTrue(fw.isAuthorized());
        assertEquals("Harbour View Lodge", owners().get(0).getName());
        BrokerManager.getInstance().setDebugLoggingEnabled(false);
        fw.clearDebugLog();
        assertFalse(fw.needsToSync());

        // Removing credentials keeps the authorization but leaves a sync due and no permissions.
        // Removing the authorizations clears both.
        assertNull(await(done -> fw.removeCredentials(done::accept)));
        assertTrue(fw.isAuthorized());
        assertTrue(fw.needsToSync());
        assertEquals(0, this.<ArrayList<DKOwnerPermission>>await(done -> fw.listOwnerPermissions(done::accept)).size());

        assertNull(await(done -> fw.removeAuthorizations(done::accept)));
        assertFalse(fw.isAuthorized());
        assertFalse(fw.needsToSync());
    }

    @Test
    public void wrongPinIsRefused() throws Exception {
        assertEquals(TRFrameworkError.TRFrameworkErrorBadPin, authorize("4321").getErrorCode());
        assertFalse(fw.isAuthorized());
    }

    @Test
    public void pendingPinReplacesThePinOnTheNextCredentialSync() throws Exception {
        assertNull(authorize("1234"));
        // The pending PIN takes effect on the credential sync. From then on the old PIN is refused
        // and only the new one is accepted.
        fw.setPendingPin("5678");
        assertNull(sync(TRSyncType.TRSyncTypeCredentials));
        assertNull(await(done -> fw.removeAuthorizations(done::accept)));

        assertEquals(TRFrameworkError.TRFrameworkErrorBadPin, authorize("1234").getErrorCode());
        assertNull(authorize("5678"));
    }

    @Test
    public void activitySyncOnlyUploadsAndCredentialSyncOnlyDownloads() throws Exception {
        // With autosync off, authorizing leaves no owners until a credential sync is requested.
        fw.setAutosyncEnabled(false);
        assertNull(authorize("1234"));
        assertTrue(owners().isEmpty());
        assertNull(sync(TRSyncType.TRSyncTypeCredentials));
        assertEquals(1, owners().size());

        String syncToken = BrokerManager.getInstance().getSyncToken();
        for (int i = 0; i < 250; i++) {
            fw.logInfo("Test", "activity", 1, "first activity " + i, "");
        }
        assertNull(sync(TRSyncType.TRSyncTypeActivity)); // more than one batch of 200
        String uploaded = server.received("DebugLogs").toString();
        for (int i = 0; i < 250; i++) {
            // The trailing quote keeps "first activity 1" from matching inside "first activity
            // 10".
            assertTrue(i + " uploaded", uploaded.contains("first activity " + i + "\""));
        }
        // An activity-only sync leaves the sync token unchanged.
        assertEquals(syncToken, BrokerManager.getInstance().getSyncToken());

        fw.logInfo("Test", "activity", 1, "second activity", "");
        // A credential sync uploads no debug logs.
        assertNull(sync(TRSyncType.TRSyncTypeCredentials));
        assertFalse(server.received("DebugLogs").toString().contains("second activity"));
    }

    @Test
    public void syncNeedsAnAuthorization() throws Exception {
        // Without an authorization the sync fails with ApiNotInitialized.
        assertEquals(TRFrameworkError.TRFrameworkErrorApiNotInitialized, sync(TRSyncType.TRSyncTypeFull).getErrorCode());
    }

    @Test
    public void ownerDataComesFromTheSync() throws Exception {
        assertNull(authorize("1234"));
        TROwner owner = owners().get(0);
        assertEquals(816, owner.getId());
        // The owner's system code text is the hex form of the permission's integer 0x08160001.
        assertEquals("08160001", owner.getSystemCode());

        ArrayList<TRDeviceName> names = await(done -> fw.listDeviceNames(owner, done::accept));
        assertEquals(2, names.size());
        assertEquals("Room 101", names.get(0).getDeviceName());

        ArrayList<DKOwnerPermission> permissions = await(done -> fw.listOwnerPermissions(done::accept));
        assertEquals(1, permissions.size());
        assertEquals(816, permissions.get(0).getOwnerId());
        assertEquals(0x08160001, permissions.get(0).getSystemCode());
        assertTrue(permissions.get(0).isSystemWideAccess());

        int typeA = 0, typeB = 0; // single-lock and system-wide permissions among all stored credentials
        for (AuthCookieRecord credential : BrokerManager.getInstance().queryRecords(AuthCookieRecord.class, null, null, null, null)) {
            typeA += credential.hasSingleLockAuthorization() ? 1 : 0;
            typeB += credential.hasSystemwideAuthorization() ? 1 : 0;
        }
        // The stored credentials hold exactly one single-lock and one system-wide authorization.
        assertEquals(List.of(1, 1), List.of(typeA, typeB));
        RemoteProgrammingCookie program = new RemoteProgrammingCookie();
        program.fillFromJson(new JSONObject().put("CookieNum", 816).put("DeviceSerialNumber", 20000003));
        assertNull(program.getUpdatedSystemCode()); // no new system code sent
    }

    @Test
    public void meteringsComeFromTheServer() throws Exception {
        assertNull(authorize("1234"));
        ArrayList<TRMetering> meterings = await(done -> fw.listMeterings((list, error) -> done.accept(list)));
        assertEquals(1, meterings.size());
        assertEquals(Long.valueOf(20000001), meterings.get(0).getMeteringId());
        assertEquals(Long.valueOf(816), meterings.get(0).getToOwnerId());
        assertEquals(meterings.get(0).getId(), parcelled(meterings.get(0), TRMetering.CREATOR).getId());
    }

    @Test
    public void meteringsNeedAnAuthorization() throws Exception {
        TRError error = await(done -> fw.listMeterings((list, e) -> done.accept(e)));
        // Without an authorization meterings fail with AuthorizationInvalidated, not the
        // ApiNotInitialized that sync gives.
        assertEquals(TRFrameworkError.TRFrameworkErrorAuthorizationInvalidated, error.getErrorCode());
    }

    @Test
    public void payloadGoesToTheServerAndTooLongIsRefused() throws Exception {
        assertNull(authorize("1234"));
        String syncToken = BrokerManager.getInstance().getSyncToken();
        StringBuilder tooLong = new StringBuilder();
        // Pairs are appended until the length passes 400, giving 402 characters.
        while (tooLong.length() <= 400) {
            tooLong.append("AB");
        }
        TRError refused = await(done -> fw.updatePayload(TRPayloadRequest.requestWithPayload(tooLong.toString()), (r, e) -> done.accept(e)));
        assertEquals(TRFrameworkError.TRFrameworkErrorInvalidParam, refused.getErrorCode());

        assertNull(await(done -> fw.updatePayload(TRPayloadRequest.requestWithPayload("A1B2"), (r, e) -> done.accept(e))));
        // An accepted payload starts a sync, and once it ends the numeric token is one higher.
        idleUntil(() -> fw.getActiveSyncRequest() == null);
        assertEquals(Integer.parseInt(syncToken) + 1, Integer.parseInt(BrokerManager.getInstance().getSyncToken()));
    }

    @Test
    public void pingAnswers() throws Exception {
        // Only a result without an error completes the wait. An error leaves it to time out.
        JSONObject answer = await(done -> fw.pingServer((error, result, delta) -> done.accept(error == null ? result : null)));
        assertEquals("OK", answer.getString("Status"));
    }
}
