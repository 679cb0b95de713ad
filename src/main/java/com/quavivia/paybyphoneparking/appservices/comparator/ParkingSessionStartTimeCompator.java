/*
 * Orders parking sessions by start time with the newest first, through one shared instance that
 * keeps no state.
 */
package com.quavivia.paybyphoneparking.appservices.comparator;

import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;

import java.util.Comparator;

public class ParkingSessionStartTimeCompator implements Comparator<ParkingSession> {
    // Static instance.
    private static final ParkingSessionStartTimeCompator INSTANCE = new ParkingSessionStartTimeCompator();

    private ParkingSessionStartTimeCompator() {
    }

    // Singleton accessor.
    public static ParkingSessionStartTimeCompator getInstance() {
        return ParkingSessionStartTimeCompator.INSTANCE;
    }

    @Override
    public int compare(ParkingSession parkingSession1, ParkingSession parkingSession2) {
        // The arguments are swapped to reverse the order, so a session started at 14:00 sorts
        // before one started at 09:00.
        return parkingSession2.startTime().compareTo(parkingSession1.startTime());
    }
}
