/*
 * Bridges a device-access framework to React Native JavaScript, where most @ReactMethods settle a
 * Promise from an asynchronous TRFramework callback, and discovery and install progress are
 * reported as device events instead. Discovery fills scannedDevices, which startSession and
 * install later search by serial number, so a device has to appear in a discovery report before it
 * can be connected or installed. Fused location updates keep currentLocation fresh, and a
 * geo-location provider passes that value to the framework when it syncs. Authorization, session
 * start and installation each pass userPin to the framework, and the session methods look up open
 * sessions by serial number before acting.
 */
package com.ca.fastapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.brivono.fs.trframework.TRDevice;
import com.brivono.fs.trframework.TRDeviceInstallRequest;
import com.brivono.fs.trframework.TRDeviceName;
import com.brivono.fs.trframework.TRDiscoveryRequest;
import com.brivono.fs.trframework.TRError;
import com.brivono.fs.trframework.TRFramework;
import com.brivono.fs.trframework.TRHostSession;
import com.brivono.fs.trframework.TROwner;
import com.brivono.fs.trframework.TRSyncGeoLocationProvider;
import com.brivono.fs.trframework.TRSyncRequest;
import com.brivono.fs.trframework.TRSyncType;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class TRModule extends ReactContextBaseJavaModule {

    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private ReactApplicationContext context;
    /**
     * Newest location fix. It stays null until the first location result arrives, and the sync
     * provider hands it on as is.
     */
    private Location currentLocation;
    /**
     * Replaced as a whole by each nearbyDevicesChanged report, so it holds only the latest
     * discovery result. It is empty until the first report.
     */
    private ArrayList<TRDevice> scannedDevices = new ArrayList<>();
    /**
     * Kept so that a later syncGeoLocation call can unregister it before registering a new one.
     */
    private LocationCallback locationCallback;
    // the user's PIN, a setting (Java system property fastapp.userPin)
    private final String userPin = System.getProperty("fastapp.userPin", "1234");

    /**
     * Location updates use high accuracy and fire only after the device has moved at least 500
     * metres. syncGeoLocation runs at once, so if permission is already granted, updates and the
     * framework's geo provider are set up when the module is created.
     */
    TRModule(ReactApplicationContext context) {
        super(context);
        this.locationRequest = new LocationRequest();
        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setSmallestDisplacement(500);
        this.context = context;
        syncGeoLocation();
    }

    //method for sending js events
    private void sendEvent(ReactContext reactContext, String eventName, Object params) {
        // params may be null, a string, or a WritableMap or WritableArray as used below.
        // JavaScript subscribes to the event by its name.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript finds the module under this name.
        return "TRModule";
    }

    @ReactMethod
    public void isAuthorized(Promise promise) {
        // The null check on the shared instance makes this resolve false rather than throw when
        // the framework is not set up. The other methods call sharedInstance() without that check.
        Boolean isAuthorized = TRFramework.sharedInstance() != null && TRFramework.sharedInstance().isAuthorized();
        promise.resolve(isAuthorized);
    }

    @ReactMethod
    public void authorize(String authCode, Promise promise) {
        // On success the same promise is passed into requestSync, so authorize settles only after
        // a full sync completes, and a sync error rejects it.
        TRFramework.sharedInstance().setAuthorizationCode(authCode, "key.credentialserver.com", userPin, (TRError error) -> {
            if (error != null) {
                // Rejects with the string form of the error code, whereas logout and the session
                // methods use its integer value.
                promise.reject(error.getErrorCode().toString(), error.getErrorMessage());
                return;
            }
            requestSync(promise);
        });

    }

    private void syncGeoLocation() {
        // Unregisters the previous callback so that repeated calls, as from
        // requestGeolocationSync, don't leave several update streams running. This happens before
        // the permission check, so a call made after permission is lost still stops the old
        // updates.
        if (locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.context);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Takes the last location in the batch, the newest of those delivered.
                currentLocation = locationResult.getLocations().get(locationResult.getLocations().size() - 1);
            }
        };

        // Either fine or coarse permission is enough. With neither, it returns before requesting
        // updates or installing the geo provider.
        if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Callbacks run on the main looper, so currentLocation is written on the main thread.
        fusedLocationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.getMainLooper());
        // The provider reads currentLocation on every call rather than keeping a copy, so the
        // framework sees the latest fix, or null before the first one.
        TRSyncGeoLocationProvider provider = new TRSyncGeoLocationProvider() {
            @Override
            public Integer getSyncRadius() {
                return 321869;
            }

            @Override
            public Location getLocation() {
                return currentLocation;
            }

        };
        TRFramework.sharedInstance().setSyncGeoLocationProvider(provider);
    }

    @ReactMethod
    public void requestGeolocationSync(Promise promise) {
        // Re-registers location updates and the provider, then resolves right away without waiting
        // for a fix or a sync.
        syncGeoLocation();
        promise.resolve(null);
    }

    @ReactMethod
    public void requestSync(Promise promise) {
        // Always asks for a full sync. The promise settles in the completion callback, not when
        // the request is sent.
        TRSyncRequest request = TRSyncRequest.requestWithSyncType(TRSyncType.TRSyncTypeFull);
        request.setSyncCompletedCallback((error) -> {
            if (error != null) {
                promise.reject(error.getErrorCode().toString(), error.getErrorMessage());
                return;
            }
            promise.resolve(null);
        });
        TRFramework.sharedInstance().requestSyncWithServer(request);
    }

    @ReactMethod
    public void logout(Promise promise) {
        TRFramework.sharedInstance().removeAuthorizations((TRError error) -> {
            if (error != null) {
                promise.reject(String.valueOf(error.getErrorCode().intVal()), error.getErrorMessage());
                return;
            }
            promise.resolve(null);
        });
    }

    @ReactMethod
    public void startDiscovery() {
        TRDiscoveryRequest request = TRDiscoveryRequest.discoveryRequest();
        // Turns framework callbacks into events. Discovery end sends no payload, and an error
        // sends only its message, without the recoverable flag.
        request.setDelegate(new TRDiscoveryRequest.TRDiscoveryDelegate() {
            @Override
            public void discoveryStarted() {
            }

            @Override
            public void discoveryEnded() {
                sendEvent(context, "deviceDiscoveryEnded", null);
            }

            @Override
            public void nearbyDevicesChanged(@Nonnull ArrayList<TRDevice> arrayList) {
                // Each device becomes a map with serialNumber, deviceName and model, where model
                // comes from the device description.
                WritableArray array = Arguments.createArray();
                for (TRDevice device : arrayList) {
                    WritableMap obj = Arguments.createMap();
                    obj.putString("serialNumber", device.getSerialNumber());
                    obj.putString("deviceName", device.getDeviceName());
                    obj.putString("model", device.getDeviceDescription());
                    array.pushMap(obj);
                }

                // Stored so that startSession and install can later find a device in this list by
                // serial number.
                scannedDevices = arrayList;
                sendEvent(context, "deviceDiscoveryNearbyDevicesChanged", array);
            }

            @Override
            public void discoveryError(boolean recoverable, @Nonnull TRError trError) {
                sendEvent(context, "deviceDiscoveryErrorEncountered", trError.getErrorMessage());
            }
        });

        TRFramework.sharedInstance().startDiscovery(request);
    }

    @ReactMethod
    public void stopDiscovery() {
        TRFramework.sharedInstance().stopDiscovery();
    }

    @ReactMethod
    public void startSession(String serialNumber, Promise promise) {
        TRHostSession existingSession = null;
        for (TRHostSession session : TRFramework.sharedInstance().listActiveHostSessions()) {
            // Serial numbers are compared with equals, so the match is exact and case-sensitive.
            if (session.getDevice().getSerialNumber().equals(serialNumber)) {
                existingSession = session;
                break;
            }
        }

        // A session already open for this serial counts as success, so a second startSession
        // resolves without opening another session.
        if (existingSession != null) {
            promise.resolve(null);
            return;
        }

        TRDevice foundDevice = null;
        // Only devices in the latest discovery report can be connected. A serial number that isn't
        // in it rejects, even if the device is nearby.
        for (TRDevice device : scannedDevices) {
            if (device.getSerialNumber().equals(serialNumber)) {
                foundDevice = device;
                break;
            }
        }

        if (foundDevice == null) {
            promise.reject(null, "A device with this serial number could not be found");
            return;
        }

        TRHostSession session = new TRHostSession(foundDevice);
        session.setSessionDelegate(new TRHostSession.SessionDelegate() {
            @Override
            public void onSessionStarted(TRHostSession trHostSession) {
                // The delegate is cleared once the promise settles, so later events from this
                // session don't reach a promise that is already done.
                session.setSessionDelegate(null);
                promise.resolve(null);
            }

            @Override
            public void onSessionEnded(TRHostSession trHostSession, TRError trError) {
                session.setSessionDelegate(null);
                if (trError != null) {
                    promise.reject(String.valueOf(trError.getErrorCode().intVal()), trError.getErrorMessage());
                } else {
                    // An end with no error before the start still rejects, with a fixed message.
                    promise.reject(null, "The session ended before it started");
                }
            }
        });

        session.startSession(userPin);
    }

    @ReactMethod
    public void stopSession(String serialNumber, Promise promise) {
        TRHostSession existingSession = null;
        for (TRHostSession session : TRFramework.sharedInstance().listActiveHostSessions()) {
            if (session.getDevice().getSerialNumber().equals(serialNumber)) {
                existingSession = session;
                break;
            }
        }

        if (existingSession == null) {
            promise.reject(null, "No connected device found with this serial number");
            return;
        }

        // Replaces any delegate the session already had, so this promise settles when the end is
        // reported, rejecting if the end came with an error.
        existingSession.setSessionDelegate(new TRHostSession.SessionDelegate() {
            @Override
            public void onSessionStarted(TRHostSession trHostSession) {
            }

            @Override
            public void onSessionEnded(TRHostSession trHostSession, TRError trError) {
                if (trError != null) {
                    promise.reject(String.valueOf(trError.getErrorCode().intVal()), trError.getErrorMessage());
                    return;
                }
                promise.resolve(null);
            }
        });
        existingSession.endSession();
    }

    @ReactMethod
    public void sendCommand(ReadableArray passedArray, String serialNumber, Promise promise) {
        // A one-element array, because lambdas and anonymous classes can only capture effectively
        // final locals. It records whether the promise has settled, so the session-end delegate
        // and the command callback settle it once between them, whichever runs first.
        final boolean[] hasResolved = {false};
        TRHostSession existingSession = null;
        for (TRHostSession session : TRFramework.sharedInstance().listActiveHostSessions()) {
            if (session.getDevice().getSerialNumber().equals(serialNumber)) {
                existingSession = session;
                break;
            }
        }

        if (existingSession == null) {
            promise.reject(null, "No connected device found with this serial number");
            return;
        }

        // The command is rebuilt from the JavaScript array one element per byte, so an empty array
        // sends an empty command.
        byte[] bytes = new byte[passedArray.size()];

        for (int i = 0; i < passedArray.size(); i++) {
            // Each number is cut down to its low 8 bits, so 255 becomes byte -1 and 256 becomes 0.
            bytes[i] = (byte) passedArray.getInt(i);
        }


        // If the session ends before a response comes, the promise rejects with the end error, and
        // the late response is then ignored.
        existingSession.setSessionDelegate(new TRHostSession.SessionDelegate() {
            @Override
            public void onSessionStarted(@Nonnull TRHostSession trHostSession) {
            }

            @Override
            public void onSessionEnded(@Nonnull TRHostSession trHostSession, @Nonnull TRError trError) {
                if (hasResolved[0]) {
                    return;
                }

                hasResolved[0] = true;
                promise.reject(String.valueOf(trError.getErrorCode().intVal()), trError.getErrorMessage());
            }
        });

        existingSession.sendCommand(bytes, (error, responseBytes) -> {
            if (hasResolved[0]) {
                return;
            }

            hasResolved[0] = true;
            if (error != null) {
                promise.reject(String.valueOf(error.getErrorCode().intVal()), error.getErrorMessage());
                return;
            }

            WritableArray responseBytesArray = Arguments.createArray();

            for (byte b : responseBytes) {
                // Masking removes the sign that byte carries, so byte -1 becomes 255 and
                // JavaScript gets values from 0 to 255.
                responseBytesArray.pushInt(b & 0x00FF);
            }
            promise.resolve(responseBytesArray);
        });
    }

    @ReactMethod
    public void install(String deviceName, String serialNumber, Promise promise) {
        // The steps run nested: list owners, pick owner ID 816, list its device names, match the
        // name, find the scanned device, then install. Any lookup that fails rejects and ends the
        // chain.
        TRFramework.sharedInstance().listOwners((owners, error) -> {
            if (owners.size() == 0) {
                promise.reject(null, "The current user is not associated with any Supra Owners");
                return;
            }

            TROwner foundOwner = null;

            for (TROwner owner : owners) {
                if (owner.getId() == 816) {
                    foundOwner = owner;
                    break;
                }
            }

            if (foundOwner == null) {
                promise.reject(null, "Could not find a owner with ID: 816");
                return;
            }

            TRFramework.sharedInstance().listDeviceNames(foundOwner, (deviceNames) -> {
                if (deviceNames.size() == 0) {
                    promise.reject(null, "No devices found for this owner");
                    return;
                }

                TRDeviceName foundDeviceName = null;
                for (TRDeviceName name : deviceNames) {
                    // Device names are matched exactly with equals.
                    if (name.getDeviceName().equals(deviceName)) {
                        foundDeviceName = name;
                        break;
                    }
                }

                if (foundDeviceName == null) {
                    promise.reject(null, "Could not find a device with name: " + deviceName);
                    return;
                }


                TRDevice foundDevice = null;
                // The device must also be in the latest discovery report, matched by serial
                // number.
                for (TRDevice device : scannedDevices) {
                    if (device.getSerialNumber().equals(serialNumber)) {
                        foundDevice = device;
                        break;
                    }
                }
                if (foundDevice == null) {
                    promise.reject(null, "A device with serial number: " + serialNumber + " could not be found");
                    return;
                }

                TRDeviceInstallRequest installRequest = TRDeviceInstallRequest.requestWithDeviceName(foundDeviceName, foundDevice);

                TRFramework.sharedInstance().installDevice(installRequest, userPin, (progress) -> {
                    // The progress states map in order to 1 through 8, and a state not listed
                    // keeps 0. For example, TransferInventory sends {state: 3}.
                    int state = 0;

                    switch (progress.getState()) {
                        case NotStarted:
                            state = 1;
                            break;
                        case ProgramBroker:
                            state = 2;
                            break;
                        case TransferInventory:
                            state = 3;
                            break;
                        case AssignRoomOnServer:
                            state = 4;
                            break;
                        case AssignModuleToProperty:
                            state = 5;
                            break;
                        case ConfirmAssignmentOnServer:
                            state = 6;
                            break;
                        case OpenLock:
                            state = 7;
                            break;
                        case FinalizeInstall:
                            state = 8;
                            break;
                    }
                    WritableMap map = Arguments.createMap();
                    map.putInt("state", state);
                    // One event is sent per progress report. The promise settles only in the
                    // completion callback below.
                    sendEvent(this.context, "installProgressStateChanged", map);
                }, (completedRequest, trError) -> {
                    // Completion carries the final outcome. An error rejects with its integer
                    // code, and otherwise the promise resolves with null.
                    if (trError != null) {
                        promise.reject(String.valueOf(trError.getErrorCode().intVal()), trError.getErrorMessage());
                        return;
                    }
                    promise.resolve(null);
                });
            });
        });
    }
}
