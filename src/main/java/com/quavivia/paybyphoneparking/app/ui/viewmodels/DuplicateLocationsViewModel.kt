package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.locationDistance
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService

/**
 * The locations that one search returned under the same number, shared between the search host and
 * DuplicateLocationsFragment. Close locations are those within [CLOSE_DISTANCE_METERS] of the user.
 */
class DuplicateLocationsViewModel(
    private val locationService: ILocationService,
    private val supportedCountryService: ISupportedCountryService
) : ViewModel() {

    companion object {
        const val CLOSE_DISTANCE_METERS = 50_000.0
        private const val METERS_PER_MILE = 1609.344
    }

    private var locations: List<Location> = emptyList()

    fun setLocations(locations: List<Location>) {
        this.locations = locations
    }

    /** The same lot can come back once per matching stall or vendor entry: one row each, nearest first. */
    fun filterDuplicateLocations(): List<Location> =
        locations.distinctBy { Triple(it.locationNumber, it.vendorName, it.stall) }
            .sortedBy { distanceInMeters(it) ?: Double.MAX_VALUE }

    fun getAllLocations(): List<Location> = filterDuplicateLocations()

    fun getOnlyCloseLocations(): List<Location> =
        filterDuplicateLocations().filter { isClose(it) }

    fun hasCloseAndFarLocations(): Boolean {
        val all = filterDuplicateLocations()
        return all.any { isClose(it) } && all.any { !isClose(it) }
    }

    private fun isClose(location: Location): Boolean =
        distanceInMeters(location)?.let { it <= CLOSE_DISTANCE_METERS } ?: false

    /** Null when the search gave no distance (the user's position was unknown). */
    private fun distanceInMeters(location: Location): Double? {
        val unit = location.distanceUnitNullable ?: location.distanceUnit
        if (unit.isEmpty()) return null
        val quantity = location.locationDistance.quantity
        return when {
            unit.startsWith("mi", ignoreCase = true) -> quantity * METERS_PER_MILE
            unit.startsWith("k", ignoreCase = true) -> quantity * 1000
            else -> quantity
        }
    }
}
