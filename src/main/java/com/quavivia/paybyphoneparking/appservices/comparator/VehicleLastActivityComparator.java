/*
 * Orders vehicles by the date of their last activity, most recent first, and puts vehicles with no
 * recorded activity last; getInstance returns one shared instance.
 */
package com.quavivia.paybyphoneparking.appservices.comparator;

import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;

import java.util.Comparator;
import java.util.Date;

public class VehicleLastActivityComparator implements Comparator<Vehicle>
{
    // Singleton instance.
    private static final VehicleLastActivityComparator INSTANCE = new VehicleLastActivityComparator();

    private VehicleLastActivityComparator() {}

    // Singleton accessor.
    public static VehicleLastActivityComparator getInstance()
    {
        return VehicleLastActivityComparator.INSTANCE;
    }

    @Override
    public int compare(Vehicle vehicle1, Vehicle vehicle2)
    {
        Date vehicle1LastActivtyDate = vehicle1.getLastActivityOnVehicle();
        Date vehicle2LastActivtyDate = vehicle2.getLastActivityOnVehicle();

        // A null date sorts after any real date, and two nulls compare equal.
        if ((vehicle1LastActivtyDate == null) && (vehicle2LastActivtyDate == null)) return 0;
        if (vehicle1LastActivtyDate == null) return 1;
        if (vehicle2LastActivtyDate == null) return -1;
        
        // The swapped arguments give descending order, so a vehicle used yesterday comes before
        // one used last week.
        return vehicle2LastActivtyDate.compareTo(vehicle1LastActivtyDate);
    }
}
