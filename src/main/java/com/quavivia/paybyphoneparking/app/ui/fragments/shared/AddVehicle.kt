package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted

import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.parking.appservices.utilities.NetworkApiFailureReasonMap
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericProgressDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.VehicleUIElement

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

suspend fun AddEditDeleteVehicleFragment.saveNewVehicle(
    vehicleTypeEnum: VehicleTypeEnum,
    provinceStatesEnum: ProvinceStatesEnum,
    licensePlate: String,
    supportedCountryDTO: SupportedCountryDTO,
    description: String
) {
    val funName = "addVehicle"
    VehicleUIElement.checkVehicleAlreadyExist(
        vehicleTypeEnum,
        provinceStatesEnum,
        licensePlate
    ) { v ->
        QuaviViaLogger.debugLog(funName, "vehicleAlreadyExist: $v")
        // A vehicle already known locally counts as a completed add with no error, so no progress
        // dialog is shown and no network request is made.
        if (v != null) {
            addEditDeleteVehicleViewModel.onVehicleAddCompleted(v, null)
            return@checkVehicleAlreadyExist //return from checkVehicleAlreadyExist method lambda
        }
        // Show progress indicator
        val progressWheel = showGenericProgressDialog()
        // The request keeps running while the fragment is stopped; its result is handled once the
        // fragment is STARTED again, and collection ends with the view's lifecycle scope.
        vehiclesViewModel.addVehicle(
            licensePlate,
            vehicleTypeEnum,
            provinceStatesEnum,
            supportedCountryDTO,
            description,
            "",
            !fromAccountManagement
        )
            .onEach { lifecycle.withStarted { } }
            .catch { throwable:Throwable ->
                progressWheel?.close()
                QuaviViaLogger.debugLog(funName, "catch: $throwable")
                throwable.printStackTrace()
                // Only a QuaviViaException whose inner exception is named
                // StatusCode409_Conflict_Exception gets the localized "VehicleAlreadyExists"
                // message. Any other throwable, or one without an inner exception, compares
                // against "" and keeps its own message.
                val throwableMessage = when{
                    ((throwable as? QuaviViaException)?.innerException?.name ?:"" )  == "StatusCode409_Conflict_Exception" -> //Vehicle already exists
                        Exception(NetworkApiFailureReasonMap.getStringFromReasonCode(resources, "VehicleAlreadyExists"))
                    else -> { //Other known exceptions
                        throwable.toException()
                    }
                }
                // Failure reports a null vehicle together with the error, so the view model hears
                // back on both paths.
                addEditDeleteVehicleViewModel.onVehicleAddCompleted(null, throwableMessage)
            }
            .onEach { vehicle ->
                progressWheel?.close()
                // The image is saved only when a vehicle was returned. A null vehicle is still
                // reported as completed with no error.
                if (vehicle != null) {
                   saveSelectedVehicleImageToFile(vehicle, funName)
                }
                // Notify ViewModel about completion of add
                addEditDeleteVehicleViewModel.onVehicleAddCompleted(vehicle, null)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
