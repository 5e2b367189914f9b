package com.ca.fastapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import credentialserver.CredentialServer;
import lockbox.Lockbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * React Native's part, for the README's start command (not a test: surefire runs it only when named):
 * mvn -B -o -q test -Dtest=ScriptRunner -Dscript=examples/sample.trs
 * The Application starts as on a device, the package creates TRModule, and each script line is one call as
 * JavaScript makes it, e.g. authorize("CODE") or sendCommand([1, 2, 3], "20000001"); a promise is added when the
 * method takes one. wait(ms) lets time pass (JavaScript's setTimeout); lockbox(serial) puts a lockbox stand-in of the
 * server's data file in range; # starts a comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ScriptRunner {
    /**
     * The whole trimmed line must be name(args), with an optional trailing semicolon. Anything
     * else stops the script.
     */
    private static final Pattern CALL = Pattern.compile("(\\w+)\\((.*)\\)\\s*;?");
    /**
     * An argument is a quoted string without inner quotes, a bracketed list without nested
     * brackets, or a number. Commas and spaces between them are skipped.
     */
    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|\\[([^\\]]*)]|(-?[\\d.]+)");

    @Test
    public void run() throws Throwable {
        // The URL property is set before the module is created, so anything reading it at creation
        // sees this server.
        CredentialServer server = new CredentialServer(Paths.get("stubs/credentialserver/server-data.json")).start(0);
        System.setProperty("trframework.server.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // a phone with Bluetooth LE switched on, whose user grants what the manifest asks for
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Only permissions written exactly as uses-permission android:name="..." are found and
        // granted.
        Matcher permission = Pattern.compile("uses-permission android:name=\"([^\"]+)")
                .matcher(Files.readString(Paths.get("src/main/AndroidManifest.xml")));
        while (permission.find()) {
            shadowOf(app).grantPermissions(permission.group(1));
        }
        // This takes the first module the package creates.
        NativeModule module = new TRPackage().createNativeModules(new ReactApplicationContext(app)).get(0);
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                Matcher call = CALL.matcher(line);
                if (!call.matches()) {
                    throw new IllegalArgumentException("not a call: " + line);
                }
                List<Object> args = new ArrayList<>();
                for (Matcher m = ARG.matcher(call.group(2)); m.find(); ) {
                    if (m.group(1) != null) {
                        args.add(m.group(1));
                    } else if (m.group(2) != null) {
                        ReadableArray array = new ReadableArray();
                        for (String n : m.group(2).split(",")) {
                            if (!n.isBlank()) {
                                // Numbers become Double, as JavaScript numbers do. An empty or
                                // blank list gives an empty array.
                                array.add(Double.valueOf(n.trim()));
                            }
                        }
                        args.add(array);
                    } else {
                        args.add(Double.valueOf(m.group(3)));
                    }
                }
                if (call.group(1).equals("wait")) {
                    pass(null, ((Double) args.get(0)).longValue());
                    continue;
                }
                if (call.group(1).equals("lockbox")) {
                    new Lockbox(Paths.get("stubs/credentialserver/server-data.json"), ((Double) args.get(0)).longValue()).inRange(app);
                    continue;
                }
                // The first public @ReactMethod with this name is used, so overloads are not told
                // apart.
                Method method = reactMethod(module, call.group(1));
                Promise promise = null;
                Class<?>[] types = method.getParameterTypes();
                // A Promise is appended only when it is the last parameter. The remaining
                // arguments must then match the parameters, or invoke throws.
                if (types.length > 0 && types[types.length - 1] == Promise.class) {
                    args.add(promise = new Promise());
                }
                try {
                    method.invoke(module, args.toArray());
                } catch (InvocationTargetException e) {
                    // Unwrapping the reflection wrapper makes the script stop with the module's
                    // own exception.
                    throw e.getCause();
                }
                if (promise == null) {
                    // Calls without a promise only run the main looper's work that is already due.
                    shadowOf(Looper.getMainLooper()).idle();
                } else if (!pass(promise, 30000)) {
                    // A promise left unsettled is reported, and the script goes on with the next
                    // line.
                    System.out.println("no answer in 30 s");
                }
            }
        } finally {
            // The server is stopped even when a line throws.
            server.stop();
        }
    }

    private static Method reactMethod(NativeModule module, String name) {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(ReactMethod.class)) {
                return method;
            }
        }
        throw new IllegalArgumentException(module.getName() + " has no @ReactMethod " + name);
    }

    /** Runs the main looper, its clock keeping step with real time, for ms or until the promise is settled. */
    private static boolean pass(Promise promise, long ms) throws InterruptedException {
        boolean settled = false;
        // Each round advances the looper 10 ms and also waits about 10 ms of real time, so the two
        // clocks stay in step. For wait(ms), the loop always runs until ms have passed.
        for (long end = System.currentTimeMillis() + ms; !settled && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (promise == null) {
                Thread.sleep(10);
            } else {
                settled = promise.await(10);
            }
        }
        // A last idle runs whatever became due at the final looper time.
        shadowOf(Looper.getMainLooper()).idle();
        return settled;
    }
}
