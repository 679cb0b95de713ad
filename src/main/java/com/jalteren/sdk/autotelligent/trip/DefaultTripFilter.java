/*
 * Returns a new list of the fixes that pass, in their original order, leaving the input list
 * unchanged.
 */
package com.jalteren.sdk.autotelligent.trip;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops fixes less accurate than 100 m.
 */
public class DefaultTripFilter implements TripFilter {
    static final float MAX_ACCURACY_METERS = 100f;

    @Override
    public List<Location> filter(List<Location> locations) {
        List<Location> result = new ArrayList<>(locations.size());
        for (Location location : locations) {
            // Fixes without an accuracy are kept, and exactly 100 m still passes, while 100.5 m is
            // dropped.
            if (!location.hasAccuracy() || location.getAccuracy() <= MAX_ACCURACY_METERS) {
                result.add(location);
            }
        }
        return result;
    }
}
