package com.quavivia.parking.appservices.comparator

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.locationDistance

/** Written from GeoLocationsService: orders Room locations. */
object LocationComparator {

    /** Nearest first, by the distance the search gave each location. */
    val distance: Comparator<Location> = Comparator { a, b -> a.locationDistance.compareTo(b.locationDistance) }
}
