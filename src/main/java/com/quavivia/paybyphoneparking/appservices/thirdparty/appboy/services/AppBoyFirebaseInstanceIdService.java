/*
 * Registers the refreshed push token with Appboy each time Firebase reports a refresh, using the
 * same sender ID and scope that UpdateFirebasePushTokenTask reads. Any exception from the token
 * lookup or the registration is logged and swallowed.
 */
package com.quavivia.paybyphoneparking.appservices.thirdparty.appboy.services;

import com.appboy.Appboy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

/**
 * Registers the refreshed Firebase push token with AppBoy.
 */
public class AppBoyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    /**
     * These are public so UpdateFirebasePushTokenTask requests the token for the same sender and
     * scope; changing either one affects both registration paths.
     */
    public static final String FIREBASE_SENDER_ID = "YOUR_FIREBASE_SENDER_ID";
    public static final String FIREBASE_SCOPE = "FCM";

    public AppBoyFirebaseInstanceIdService() {
    }

    @Override
    public void onTokenRefresh() {
        try {
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            String token = instanceId.getToken(FIREBASE_SENDER_ID, FIREBASE_SCOPE);

            QuaviViaLogger.debugLog("Push token refreshed.");

            Appboy appboy = Appboy.getInstance(this.getApplicationContext());
            appboy.registerAppboyPushMessages(token);
        } catch (Exception e) {
            QuaviViaLogger.debugLog("Failed to refresh Firebase token with AppBoy service.");
        }
    }
}
