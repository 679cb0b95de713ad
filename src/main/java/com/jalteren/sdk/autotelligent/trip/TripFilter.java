package com.jalteren.sdk.autotelligent.trip;

import android.location.Location;

import java.util.List;

/**
 * Cleans the fixes of a trip before upload.
 */
public interface TripFilter {
    List<Location> filter(List<Location> locations);
}
