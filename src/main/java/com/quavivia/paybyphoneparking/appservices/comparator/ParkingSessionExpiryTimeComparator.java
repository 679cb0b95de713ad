/*
 * Sorts parking sessions in ascending order of the expire time of each session's last increment,
 * through one shared instance that keeps no state.
 */
package com.quavivia.paybyphoneparking.appservices.comparator;

import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;

import java.util.Comparator;

public class ParkingSessionExpiryTimeComparator implements Comparator<ParkingSession>
{
    // Static instance.
    private static final ParkingSessionExpiryTimeComparator INSTANCE = new ParkingSessionExpiryTimeComparator();

    private ParkingSessionExpiryTimeComparator() {}

    // Singleton accessor.
    public static ParkingSessionExpiryTimeComparator getInstance()
    {
        return ParkingSessionExpiryTimeComparator.INSTANCE;
    }

    @Override
    public int compare(ParkingSession parkingSession1, ParkingSession parkingSession2)
    {
        // Only the last increment counts, so a session extended to 10:30 sorts after one ending at
        // 10:00 whatever its earlier increments were; both sessions need a last increment with an
        // expire time.
        return  parkingSession1.lastParkingSessionIncrement().getExpireTime().compareTo(parkingSession2.lastParkingSessionIncrement().getExpireTime());
    }
}
