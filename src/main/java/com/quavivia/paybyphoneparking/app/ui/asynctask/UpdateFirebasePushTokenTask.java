/*
 * Fetches the Firebase push token off the main thread, registers it with Appboy, and logs on the
 * main thread when a token came back. The application context must be set through
 * setApplicationContext before the task runs, since the background step passes it to
 * Appboy.getInstance.
 */
package com.quavivia.paybyphoneparking.app.ui.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.appboy.Appboy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quavivia.paybyphoneparking.appservices.thirdparty.appboy.services.AppBoyFirebaseInstanceIdService;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class UpdateFirebasePushTokenTask extends AsyncTask<Void, Void, String> {
    private Context applicationContext;

    /**
     * Call this before execute; the field is read only in doInBackground.
     */
    public void setApplicationContext(Context context) {
        applicationContext = context;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            FirebaseInstanceId instanceId = FirebaseInstanceId.getInstance();
            String token = instanceId.getToken(AppBoyFirebaseInstanceIdService.FIREBASE_SENDER_ID, AppBoyFirebaseInstanceIdService.FIREBASE_SCOPE);
            if (token != null) {
                Appboy appboy = Appboy.getInstance(applicationContext);
                appboy.registerAppboyPushMessages(token);
            }

            return token;
        } catch (Exception exception) {
            QuaviViaLogger.debugLog(exception.getLocalizedMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String token) {
        if (token != null) {
            QuaviViaLogger.debugLog("Firebase push token registered.");
        }
    }
}
