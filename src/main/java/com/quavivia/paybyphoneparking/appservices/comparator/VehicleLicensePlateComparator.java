/*
 * Orders vehicles by license plate with String's lexicographic compareTo, through one shared
 * instance.
 */
package com.quavivia.paybyphoneparking.appservices.comparator;

import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;

import java.util.Comparator;

public class VehicleLicensePlateComparator implements Comparator<Vehicle>
{
    // Singleton instance.
    private static final VehicleLicensePlateComparator INSTANCE = new VehicleLicensePlateComparator();

    private VehicleLicensePlateComparator()  {}

    // Singleton accessor.
    public static final VehicleLicensePlateComparator getInstance()
    {
        return VehicleLicensePlateComparator.INSTANCE;
    }

    @Override
    public int compare(Vehicle vehicle1, Vehicle vehicle2)
    {
        // The comparison is by character code and case-sensitive, so "ABC9" sorts before "abc1";
        // every plate must be non-null.
        return vehicle1.getLicensePlate().compareTo(vehicle2.getLicensePlate());
    }
}
