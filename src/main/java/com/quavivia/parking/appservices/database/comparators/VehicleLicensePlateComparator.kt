/*
 * Orders vehicles by the natural ordering of their license plate values.
 */
package com.quavivia.parking.appservices.database.comparators

import com.quavivia.parking.appservices.database.entities.core.Vehicle

internal object VehicleLicensePlateComparator : Comparator<Vehicle> {
    override fun compare(a: Vehicle, b: Vehicle) = a.licensePlate.compareTo(b.licensePlate)
}
