/*
 * Orders vehicles by last activity, most recent first. When only one vehicle lacks activity,
 * comparing the null checks as booleans puts that vehicle last.
 */
package com.quavivia.parking.appservices.database.comparators

import com.quavivia.parking.appservices.database.entities.core.Vehicle

internal object VehicleLastActivityComparator : Comparator<Vehicle> {
    override fun compare(a: Vehicle, b: Vehicle) = if (a.lastActivityOnVehicle != null && b.lastActivityOnVehicle != null) b.lastActivityOnVehicle!!.compareTo(a.lastActivityOnVehicle) else (a.lastActivityOnVehicle == null).compareTo(b.lastActivityOnVehicle == null)
}
