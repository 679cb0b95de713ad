/*
 * Declares how callers check whether device location is on, start and stop a stream of location
 * fixes, and ask for one last-known fix. Results, permission refusals and settings problems all
 * come back through the nested listener callbacks, not through return values.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import android.app.PendingIntent;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ILocationUpdateService {
    int REQUEST_CHECK_LOCATION_SETTINGS = 9001;

    boolean isDeviceLocationEnabled();

    void startLocationUpdates(@NonNull ILocationUpdateListener listener, long expireTime);
    void stopLocationUpdates();

    void getLastKnownLocation(@NonNull ILocationUpdateListener listener);

    public interface ILocationUpdateListener {
        void onLocationPermissionsDenied();
        void onDeviceLocationRequired();
        void onDeviceLocationSettingsChangePossible(@Nullable PendingIntent pendingIntent);
        void onLocationUpdateReceived(@NonNull Location currentLocation, @Nullable String errorMessage);
        /**
         * Unlike the update callback, this one may carry a null location, so receivers must check
         * the location as well as the error message.
         */
        void onLastKnownLocationReceived(@Nullable Location lastKnownLocation, @Nullable String errorMessage);
    }
}
