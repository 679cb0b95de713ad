// Stand-in for the Places SDK for Android (com.google.android.libraries.places, not served by the registry): only the members this project calls.
package com.google.android.libraries.places.api.model;

/** One autocomplete prediction: the place it names and, when the request had an origin, how far it is. */
public class AutocompletePrediction {
    private final String placeId;
    private final Integer distanceMeters;

    public AutocompletePrediction(String placeId) {
        this(placeId, null);
    }

    public AutocompletePrediction(String placeId, Integer distanceMeters) {
        this.placeId = placeId;
        this.distanceMeters = distanceMeters;
    }

    public Integer getDistanceMeters() {
        return distanceMeters;
    }

    public String getPlaceId() {
        return placeId;
    }
}
