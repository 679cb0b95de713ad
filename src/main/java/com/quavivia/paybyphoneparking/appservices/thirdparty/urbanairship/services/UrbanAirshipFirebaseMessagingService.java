/*
 * Receives Firebase push messages and token refreshes and passes them to the Airship SDK. Messages
 * carrying the AppsFlyer uninstall-tracking key are dropped before Airship sees them, and each new
 * token is also given to AppsFlyer.
 */
package com.quavivia.paybyphoneparking.appservices.thirdparty.urbanairship.services;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.urbanairship.push.fcm.AirshipFirebaseIntegration;

import java.util.Map;

public class UrbanAirshipFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        if (data.containsKey("af-uinstall-tracking")) {
            // Ignore the Appsflyer tracking token
            return;
        }
        QuaviViaLogger.debugLog("--------- setupPushInterface() - FirebaseMessagingService: ");
        QuaviViaLogger.debugLog("UrbanAirshipFirebaseMessagingService onMessageReceived: " + remoteMessage.toString());
        // processMessageSync handles the message on this service's calling thread, so Airship's
        // handling is finished before the key/value logging below runs.
        AirshipFirebaseIntegration.processMessageSync(getApplicationContext(), remoteMessage);
        Bundle bundle = new Bundle();
        for (String key : data.keySet()) {
            bundle.putString(key, data.get(key));
            QuaviViaLogger.debugLog("--------- setupPushInterface() - key: " + key + ", value: " + data.get(key));
        }
    }

    @Override
    public void onNewToken(String token) {
        QuaviViaLogger.debugLog("UrbanAirshipFirebaseMessagingService Push token: " + token);
        // Airship gets only the context here, while AppsFlyer is handed the new token explicitly
        // as its uninstall-tracking token.
        AirshipFirebaseIntegration.processNewToken(getApplicationContext());
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }
}
