/*
 * Orders parking session increments by expire time in ascending order, through one shared instance
 * that keeps no state.
 */
package com.quavivia.paybyphoneparking.appservices.comparator;

import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionIncrement;

import java.util.Comparator;

public class ParkingSessionIncrementExpireTimeComparator implements Comparator<ParkingSessionIncrement>
{
    // Static instance.
    private static final ParkingSessionIncrementExpireTimeComparator INSTANCE = new ParkingSessionIncrementExpireTimeComparator();

    private ParkingSessionIncrementExpireTimeComparator() {}

    // Singleton accessor.
    public static ParkingSessionIncrementExpireTimeComparator getInstance()
    {
        return ParkingSessionIncrementExpireTimeComparator.INSTANCE;
    }

    @Override
    public int compare(ParkingSessionIncrement increment1, ParkingSessionIncrement increment2)
    {
        // For example, an increment that expires at 09:00 sorts before one at 09:15; both expire
        // times are dereferenced directly, so neither may be null.
        return  increment1.getExpireTime().compareTo(increment2.getExpireTime());
    }
}
