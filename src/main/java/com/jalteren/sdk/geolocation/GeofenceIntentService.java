/*
 * Turns a geofencing intent from location services into one dispatched message per triggered
 * geofence. The constructor turns on intent redelivery and builds a GeofenceMessageDispatcher
 * bound to this service. doWakefulWork parses the intent into a GeofencingEvent and drops it if it
 * is null, has an error or lacks a triggering location. It then maps the triggering geofences to
 * their request ids, picks a dispatch function for the transition, and applies it to each id with
 * the shared location. isAvailable lets callers check whether the service component is declared
 * and enabled.
 */
package com.jalteren.sdk.geolocation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.CollectionUtils;
import com.jalteren.sdk.utils.WakefulIntentService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives notifications when a geofence triggers an event (enter, exit, or dwell)
 */
@KeepName
@KeepPublicMembers
public class GeofenceIntentService extends WakefulIntentService {
    private static final Logger logger = LoggerFactory.getLogger(GeofenceIntentService.class);
    /**
     * Built once per instance in the constructor and used by every dispatch closure in
     * doWakefulWork; protected, so subclasses can replace it.
     */
    protected GeofenceMessageDispatcher messageDispatcher;

    /**
     * Creates an IntentService.
     */
    public GeofenceIntentService() {
        super("GeofenceIntentService");
        // With redelivery on, if the process dies while handling an intent, the system restarts
        // the service and hands it the same intent again.
        setIntentRedelivery(true);
        messageDispatcher = new GeofenceMessageDispatcher(this);
    }

    /**
     * Returns true only when the package manager finds this service component for the context's
     * package and its enabled flag is set; a NameNotFoundException yields false.
     */
    public static boolean isAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, GeofenceIntentService.class);
        try {
            // Flags of 0 ask for no extra metadata; the lookup throws NameNotFoundException when
            // the component is not declared.
            ServiceInfo serviceInfo = pm.getServiceInfo(componentName, 0);
            return serviceInfo.enabled;
        } catch (NameNotFoundException ignored) {
        }

        return false;
    }

    /**
     * Handles incoming intents.
     * @param intent sent by Location Services. This Intent is provided to Location
     *               Services (inside a PendingIntent) when addGeofences() is called.
     */
    @Override
    protected void doWakefulWork(Intent intent) {
        if (intent == null) {
            return;
        }

        // fromIntent parses the geofencing extras; the null check covers intents that carry no
        // geofencing event.
        final GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent == null) {
            return;
        }

        // Handling errors
        if (geofencingEvent.hasError()) {
            // An event with an error dispatches nothing, and the handler stops here.
            getErrorMessageFromCode(geofencingEvent.getErrorCode());
            return;
        }

        final int geofenceTransition = geofencingEvent.getGeofenceTransition();
        final Location triggeringLocation = geofencingEvent.getTriggeringLocation();

        // Every dispatched message carries this location, so an event without one is dropped
        // before any id is read.
        if (triggeringLocation == null) {
            return;
        }

        // Converts each Geofence to its request id, the id it was registered under, keeping the
        // order of getTriggeringGeofences.
        final List<String> triggeringIds  = CollectionUtils.map(geofencingEvent.getTriggeringGeofences(),
                new CollectionUtils.IFunction<Geofence, String>() {
                    @Override
                    public String apply(Geofence geofence) {
                        return geofence.getRequestId();
                    }
                });

        // Stays null for a transition other than dwell, enter or exit; then no message is sent,
        // but the details string is still built below.
        CollectionUtils.IFunction<String, Void> broadcastMessage = null;
        // Test that the reported transition was of interest.
        switch (geofenceTransition) {
            // The three cases differ only in the factory that builds the message (forDwell,
            // forEnter, forExit); each closure captures the same final triggeringLocation.
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                // store broadcast function
                broadcastMessage = new CollectionUtils.IFunction<String, Void>() {
                    @Override
                    public Void apply(String id) {
                        messageDispatcher.dispatch(GeofenceMessageDispatcher.forDwell(id), triggeringLocation);
                        return null;
                    }
                };
                break;
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                // store broadcast function
                broadcastMessage = new CollectionUtils.IFunction<String, Void>() {
                    @Override
                    public Void apply(String id) {
                        messageDispatcher.dispatch(GeofenceMessageDispatcher.forEnter(id), triggeringLocation);
                        return null;
                    }
                };
                break;
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                // store broadcast function
                broadcastMessage = new CollectionUtils.IFunction<String, Void>() {
                    @Override
                    public Void apply(String id) {
                        messageDispatcher.dispatch(GeofenceMessageDispatcher.forExit(id), triggeringLocation);
                        return null;
                    }
                };
                break;
        }

        // For example, an enter event for ids "home" and "office" sends two enter messages with
        // the same location, one per id, in list order.
        if (broadcastMessage != null) {
            // broadcast to all ids gathered
            for (String id : triggeringIds) {
                broadcastMessage.apply(id);
            }
        }

        // Get the transition details as a String.
        getTransitionDetails(geofenceTransition,
                triggeringLocation,
                triggeringIds);
    }

    /**
     * Gets transition details and returns them as a formatted string.
     *
     * @param geofenceTransition The ID of the geofence transition.
     * @return The transition details formatted as String.
     */
    private static String getTransitionDetails(int geofenceTransition,
                                               Location triggeringLocation,
                                               List<String> triggeringIds) {
        // Builds "<transition> @ <lat>:<lng> - <ids>"; an enter at 52.1, 4.3 for ids a and b gives
        // "Entered @ 52.1:4.3 - a, b".
        String geofenceTransitionString = getTransitionString(geofenceTransition);
        String latLong = triggeringLocation.getLatitude() + ":" + triggeringLocation.getLongitude();
        // Get the Ids of each geofence that was triggered.
        String ids = TextUtils.join(", ", triggeringIds);
        return geofenceTransitionString + " @ " + latLong + " - " + ids;
    }

    /**
     * Maps geofence transition types to their human-readable equivalents.
     *
     * @param transitionType A transition type constant defined in Geofence
     * @return A String indicating the type of transition
     */
    private static String getTransitionString(int transitionType) {
        // Any value other than the three transition constants maps to "Unknown transition".
        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "Dwell";
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "Entered";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "Exited";
            default:
                return "Unknown transition";
        }
    }
    /**
     * Maps a GeofenceStatusCodes error to a readable sentence; any code other than the three
     * listed gets the generic unavailable message.
     */
    private static String getErrorMessageFromCode(int code) {
        switch (code) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence service is not available now.";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "Your app has registered too many geofences.";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "You have provided too many PendingIntents to the addGeofences() call.";
            default:
                return "Unknown error: the Geofence service is not available now.";
        }
    }
}
