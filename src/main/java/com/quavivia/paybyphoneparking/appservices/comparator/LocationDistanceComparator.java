/*
 * Orders locations by LocationDistance's own ordering, and places locations without a distance
 * after all locations that have one. getInstance hands out one shared instance that keeps no
 * state.
 */
package com.quavivia.paybyphoneparking.appservices.comparator;

import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.other.LocationDistance;

import java.util.Comparator;

public class LocationDistanceComparator implements Comparator<Location>
{
    // Singleton instance.
    private static final LocationDistanceComparator INSTANCE = new LocationDistanceComparator();

    private LocationDistanceComparator() {}

    // Singleton accessor.
    public static LocationDistanceComparator getInstance()
    {
        return LocationDistanceComparator.INSTANCE;
    }

    @Override
    public int compare(Location location1, Location location2)
    {
        LocationDistance location1Distance = location1.getLocationDistance();
        LocationDistance location2Distance = location2.getLocationDistance();

        // When both distances are known, the result is whatever LocationDistance.compareTo
        // returns.
        if ((location1Distance != null) && (location2Distance != null))
        {
            return location1Distance.compareTo(location2Distance);
        }
        
        // When only the first distance is known it sorts earlier, for example distance against
        // null gives -1; two nulls compare equal, so a stable sort keeps their order.
        if (location1Distance != null)
        {
            return -1;
        }

        if (location2Distance != null)
        {
            return 1;
        }

        return 0;
    }
}
