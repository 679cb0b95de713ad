/*
 * Sets up Appboy push notifications, activity lifecycle tracking and location collection as soon
 * as the port is constructed, and switches the identified Appboy user on request. Construction
 * configures Appboy with a built config, registers Appboy's activity lifecycle listener, shares
 * Appboy's install tracking ID with AppsFlyer, identifies the given user and flushes data. A later
 * changeUser call repeats only the identify-and-flush step.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.appboy.Appboy;
import com.appboy.AppboyLifecycleCallbackListener;
import com.appboy.configuration.AppboyConfig;
import com.appboy.services.AppboyLocationService;
import com.appboy.support.AppboyLogger;
import com.appsflyer.AppsFlyerLib;
import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.HashMap;

public class AppBoyExternalNotificationsPort implements IExternalNotificationsPort {
    private static final String APPBOY_SHARED_PREFS_LOCATION = "com.quavivia.appboy.sharedpreferences";
    private static final String APPBOY_OVERRIDE_ENDPOINT_PREF_KEY = "override_endpoint_url";
    private static final String APPBOY_LOG_LEVEL_DIALOG_TITLE = "Log Level";

    private Application application;
    private Context applicationContext;

    /**
     * Both contexts are stored before setupAppBoy runs, because setup reads them immediately.
     */
    public AppBoyExternalNotificationsPort(Application application, Context applicationContext, String publicUserId) {
        this.applicationContext = applicationContext;
        this.application = application;
        setupAppBoy(publicUserId);
    }

    @Override
    public void changeUser(String publicUserId) {
        // Flushing right after the user change sends queued data at once instead of waiting for
        // the SDK's own schedule.
        Appboy.getInstance(applicationContext).changeUser(publicUserId);
        Appboy.getInstance(applicationContext).requestImmediateDataFlush();
    }

    private void setupAppBoy(final String publicUserId) {
        Resources resources = applicationContext.getResources();
        // Without resources the icon entry names cannot be resolved, so setup stops here and none
        // of the configuration, user identification or location steps run.
        if (resources == null) { return; }

        Appboy.configure(applicationContext, null);

        AppboyConfig.Builder builder = new AppboyConfig.Builder();
        // GCM registration is off because UpdateFirebasePushTokenTask and
        // AppBoyFirebaseInstanceIdService register the Firebase token with Appboy; the
        // notification icons are given as resource entry names, not IDs.
        builder
                .setGcmMessagingRegistrationEnabled(false)
                .setHandlePushDeepLinksAutomatically(true)
                .setDefaultNotificationAccentColor(7716932)
                .setSmallNotificationIcon(resources.getResourceEntryName(R.drawable.logo_notification))
                .setLargeNotificationIcon(resources.getResourceEntryName(R.drawable.app_icon))
                .setDisableLocationCollection(false)
                .setEnableBackgroundLocationCollection(true)
                .setApiKey("YOUR_APPBOY_API_KEY")
                .build();

        AppboyConfig config = builder.build();
        Appboy.configure(applicationContext, config);
        
        // Appboy's listener is attached to the whole application, so every activity started after
        // this point reports its lifecycle to Appboy.
        application.registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener());

        HashMap<String, Object> eventValues = new HashMap<>();
        // Appboy's install tracking ID is handed to AppsFlyer under the key customData, so
        // AppsFlyer's additional data carries it.
        eventValues.put("customData", Appboy.getInstance(applicationContext).getInstallTrackingId());

        AppsFlyerLib.getInstance().setAdditionalData(eventValues);

        Appboy.getInstance(applicationContext).changeUser(publicUserId);
        Appboy.getInstance(applicationContext).requestImmediateDataFlush();

        AppboyLogger.setLogLevel(Log.INFO);

        // The location service starts only if coarse or fine location was already granted; this
        // code never asks for the permission itself.
        if (
                ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            AppboyLocationService.requestInitialization(applicationContext);
        }

        QuaviViaLogger.debugLog("AppBoy configuration set.");
    }
}
