// Stand-in for the Places SDK for Android (com.google.android.libraries.places, not served by the registry): only the members this project calls.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/** One autocomplete prediction: the place it names and, when the request had an origin, how far it is. */
public class AutocompletePrediction {
    private final String placeId;
    private final Integer distanceMeters;
    private final String primaryText;
    private final String secondaryText;

    public AutocompletePrediction(String placeId) {
        this(placeId, null);
    }

    public AutocompletePrediction(String placeId, Integer distanceMeters) {
        this(placeId, distanceMeters, "", "");
    }

    public AutocompletePrediction(String placeId, Integer distanceMeters, String primaryText, String secondaryText) {
        this.placeId = placeId;
        this.distanceMeters = distanceMeters;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /** The place's name, with the matched part in matchStyle. */
    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(primaryText);
    }

    /** Where the place is (its street, city). */
    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }

    public Integer getDistanceMeters() {
        return distanceMeters;
    }

    public String getPlaceId() {
        return placeId;
    }
}
