package com.jalteren.sdk.autotelligent.trip;

import android.location.Location;

import java.util.List;

/**
 * Decides that a recorded trip is no drive worth uploading.
 */
public interface TripVetoRule {
    boolean shouldVeto(List<Location> locations);
}
