// Stand-in for the Places SDK for Android (com.google.android.libraries.places, not served by the registry): only the members this project calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/** A place: its id and position (either may be null). */
public class Place {
    private final String id;
    private final LatLng latLng;

    public Place(String id, LatLng latLng) {
        this.id = id;
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /** Fields a lookup can ask for. */
    public enum Field {
        ID,
        LAT_LNG
    }
}
