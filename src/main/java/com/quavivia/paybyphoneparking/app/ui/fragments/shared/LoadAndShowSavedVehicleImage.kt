/*
 * Loads a vehicle's saved image with the fragment's context and shows it in that fragment.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.loadSavedImageBitmap

suspend fun loadAndShowSavedVehicleImage(vehicle: Vehicle, fragment: AddEditDeleteVehicleFragment) {
    // A null bitmap skips the show call.
    loadSavedImageBitmap(vehicle, fragment.requireContext())?.let {
        fragment.showSelectedVehicleImage(it)
    }
}
