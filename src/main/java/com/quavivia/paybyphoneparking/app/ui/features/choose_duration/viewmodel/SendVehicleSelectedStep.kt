/*
 * Passes the vehicle held in a Kotlin Ref wrapper, together with its eligibilities string, to the
 * suspending vehicle-selected analytics call on the view model's IO dispatcher.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import kotlin.jvm.internal.Ref

suspend fun ChooseDurationViewModel.sendVehicleSelectedStep(
    selectedVehicle: Ref.ObjectRef<Vehicle>,
    vehicleRateEligibilities: String,
) {
    AnalyticsUtils.sendVehicleSelectedSuspending(
        ioDispatcher,
        selectedVehicle.element,
        vehicleRateEligibilities,
    )
}
