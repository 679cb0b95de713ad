package com.jalteren.sdk.autotelligent.trip;

import android.location.Location;

import java.util.List;

/**
 * Vetoes trips with fewer than two fixes or whose ends lie less than 500 m apart.
 */
public class DefaultTripVetoRule implements TripVetoRule {
    static final float MIN_DISTANCE_METERS = 500f;

    @Override
    public boolean shouldVeto(List<Location> locations) {
        if (locations.size() < 2) {
            return true;
        }
        return locations.get(0).distanceTo(locations.get(locations.size() - 1)) < MIN_DISTANCE_METERS;
    }
}
