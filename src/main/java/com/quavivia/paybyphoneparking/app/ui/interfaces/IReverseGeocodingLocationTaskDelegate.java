/*
 * Callback receiving a reverse-geocoding result, where both the location and the resolved address
 * may be null.
 */
package com.quavivia.paybyphoneparking.app.ui.interfaces;

import android.location.Address;
import android.location.Location;
import android.support.annotation.Nullable;

public interface IReverseGeocodingLocationTaskDelegate {
    void onReverseGeocodingComplete(@Nullable Location location, @Nullable Address address);
}
