/*
 * Sends vehicle analytics without blocking the caller. Each internal function launches one
 * coroutine in the scope it is given, sends a single metrics event from it, and returns the
 * launched Job. Both events carry the same parameters, which one private helper builds.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The analytics of [VehiclesViewModel]: an edited vehicle is sent as selected, a deleted one as removed. */
internal fun updateVehicleAnalytics(scope: CoroutineScope, vehicle: Vehicle) =
    scope.launch { AndroidClientContext.analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_Vehicle_Selected, vehicleEventParams(vehicle)) }

internal fun deleteVehicleAnalytics(scope: CoroutineScope, vehicle: Vehicle) =
    scope.launch { AndroidClientContext.analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_Vehicle_Removed, vehicleEventParams(vehicle)) }

/**
 * Both events use this map, so a key changed here changes the selected and the removed event
 * alike.
 */
private fun vehicleEventParams(vehicle: Vehicle): Map<String, Any> =
    mapOf("vehicle type" to VehicleTypeEnum.getVehicleTypeString(vehicle.vehicleType), "country" to vehicle.country)
