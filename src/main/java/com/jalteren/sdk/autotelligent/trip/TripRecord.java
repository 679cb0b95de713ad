package com.jalteren.sdk.autotelligent.trip;

import android.location.Location;

import java.util.List;

/**
 * One recorded drive: its row id, when it ended, and its fixes in order.
 */
public class TripRecord {
    public final long id;
    public final long endTime;
    public final List<Location> locations;

    public TripRecord(long id, long endTime, List<Location> locations) {
        this.id = id;
        this.endTime = endTime;
        this.locations = locations;
    }
}
