/*
 * Adds a vehicle through the fragment's view model, but first asks VehicleUIElement whether a
 * vehicle with the same type, jurisdiction and plate already exists. If it does, that vehicle goes
 * straight to the fragment's listener and no add request is made. Otherwise a progress dialog is
 * shown and the add flow is collected in the calling scope. Each outcome closes the dialog and
 * ends in onVehicleAddCompleted, with either a vehicle or an exception.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStarted
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.parking.appservices.utilities.NetworkApiFailureReasonMap
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericProgressDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.VehicleUIElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Adds a vehicle unless one with the same plate already exists.
 * Will call onVehicleAddCompleted when finished.
 */
suspend fun CoroutineScope.addVehicleAfterCheck(
    vehicleTypeEnum: VehicleTypeEnum,
    provinceStatesEnum: ProvinceStatesEnum,
    licensePlate: String,
    fragment: AddVehicleFragment,
    supportedCountryDTO: SupportedCountryDTO,
    description: String
) {
    VehicleUIElement.checkVehicleAlreadyExist(
        vehicleType = vehicleTypeEnum, provinceState = provinceStatesEnum,
        licensePlate = licensePlate
    ) { vehicleAlreadyExist ->
        QuaviViaLogger.debugLog("addVehicle", "vehicleAlreadyExist: $vehicleAlreadyExist")
        // A vehicle that already exists is reported as a result with no error, just like a fresh
        // add.
        if (vehicleAlreadyExist != null) {
            fragment.mListener?.onVehicleAddCompleted(vehicleAlreadyExist, null)
        } else {
            // The dialog may be null, so it is closed with safe calls on both the error and
            // success paths.
            val dialog = fragment.showGenericProgressDialog()
            // Delivery of a result waits while the fragment is below STARTED and goes on when it is
            // started again; the request itself keeps running.
            fragment.vehiclesViewModel
                .addVehicle(
                    licensePlate = licensePlate,
                    vehicleType = vehicleTypeEnum,
                    jurisdiction = provinceStatesEnum,
                    sysDefaultSupportedCountryAbbrev = supportedCountryDTO,
                    description,
                    "",
                    !fragment.fromAccountManagement
                )
                .onEach { fragment.lifecycle.whenStarted { } }
                .catch {
                    // The dialog is closed before anything else, so it is not left open if the
                    // code after it throws.
                    dialog?.close()
                    QuaviViaLogger.debugLog("addVehicle", "catch: $it")
                    it.printStackTrace()
                    val output = it
                    // Empty when the error is not a QuaviViaException or it has no inner
                    // exception, so it falls to the generic conversion.
                    val exceptionName: String =
                        if (output is QuaviViaException) {
                            output.innerException?.name ?: ""
                        } else ""
                    val outputException: Exception =
                        if (exceptionName == "StatusCode409_Conflict_Exception") {
                            // A 409 conflict means the vehicle is already registered. It becomes
                            // an exception carrying the localized "VehicleAlreadyExists" text
                            // instead of the raw network error.
                            Exception(
                                NetworkApiFailureReasonMap.getStringFromReasonCode(
                                    fragment.resources,
                                    "VehicleAlreadyExists"
                                )
                            )
                        } else {
                            it.toException()
                        }

                    // This catch sits above the second onEach, so it handles failures from the
                    // request and the lifecycle wait, not from the success handler below.
                    fragment.mListener?.onVehicleAddCompleted(null, outputException)
                }
                .onEach {
                    dialog?.close()
                    QuaviViaLogger.debugLog("addVehicle", "onEach: ${fragment.mListener}")
                    // A null result skips the image save but is still passed to the listener with
                    // no error.
                    if (it != null) {
                        fragment.saveSelectedVehicleImageToFile(it, "addVehicle")
                    }
                    fragment.mListener?.onVehicleAddCompleted(it, null)
                }
                .launchIn(this)
        }
    }
}
