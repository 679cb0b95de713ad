// Stand-in for the Places SDK for Android (com.google.android.libraries.places, not served by the registry): only the members this project calls.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLngBounds;

/** A rectangular location bias. */
public final class RectangularBounds implements LocationBias {
    private final LatLngBounds bounds;

    private RectangularBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public static RectangularBounds newInstance(LatLngBounds bounds) {
        return new RectangularBounds(bounds);
    }
}
