/*
 * Shows the vehicle's saved image on the fragment when one loads; if loading yields null, the
 * current display is left unchanged.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.loadSavedImageBitmap

suspend fun AddVehicleFragment.showSavedVehicleImageOrPlaceHolder(vehicle: Vehicle) {
    requireContext().let { context ->
        vehicle.loadSavedImageBitmap(context)?.let { bitmap ->
            showSelectedVehicleImage(bitmap)
        }
    }
}
