/*
 * Fetches the rate options for a parking location on a background coroutine and passes them to a
 * caller-supplied callback on the main thread. The cached user account supplies the parking
 * account for the request, and a matching vehicle is pushed to the parking service as the intended
 * session vehicle. Missing data yields an empty list with no error, success yields the service's
 * list, and failure yields an empty list with an error.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RateOptionsViewModel : ViewModel() {

    /**
     * Both services are lateinit, so they must be assigned before the first getRateOptions call.
     */
    lateinit var userAccountService : IUserAccountService
    lateinit var parkingService : IParkingService

    /**
     * Get the list of rate options based on supplied conditions.
     */
    fun getRateOptions(location: Location,
                       licensePlate: String,
                       startDate: Date?,
                       completionHandler: (rateOptions: List<RateOption>, error: QuaviViaException?) -> Unit) {

        // Cache and service calls run on the IO dispatcher and each handler call switches to Main;
        // the job is cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) {

            try {
                val userAccount = userAccountService.getUserAccount_fromLocalCache()
                // A missing cached account is not treated as an error, just like a missing parking
                // account below.
                if (userAccount == null) {
                    withContext(Dispatchers.Main) {
                        completionHandler(listOf(), null)
                    }
                    return@launch
                }

                // An empty or unmatched plate leaves the intended vehicle unchanged but is still
                // sent in the request; the update happens before the parking account check, so it
                // stays even when no rates are fetched.
                if (licensePlate.isNotEmpty()) {
                    val vehicle = userAccount.vehicleForLicensePlate(licensePlate)
                    if (vehicle != null) {
                        parkingService.updateIntendedParkingSessionVehicle(vehicle)
                    }
                }

                val parkingAccount = userAccount.parkingAccount
                if (parkingAccount == null) {
                    withContext(Dispatchers.Main) {
                        completionHandler(listOf(), null)
                    }
                    return@launch
                }

                val requestArguments = RateOptionsRequestArguments(
                    location,
                    licensePlate,
                    parkingAccount,
                    startDate
                )
                val rateOptions = parkingService.getRateOptionsForLocation(requestArguments)

                withContext(Dispatchers.Main) {
                    completionHandler(rateOptions, null)
                }

            } catch (quaviViaException: QuaviViaException) {
                // This catch comes before the general one, so a QuaviViaException reaches the
                // handler as is rather than through toQuaviViaException.
                withContext(Dispatchers.Main) {
                    completionHandler(listOf(), quaviViaException)
                }
                QuaviViaLogger.debugLog(quaviViaException.message)

            } catch (exception: Exception) {
                // Any other exception, including unset services, is logged and the handler gets an
                // empty list and the error.
                QuaviViaLogger.debugLog(exception.message.orEmpty())
                withContext(Dispatchers.Main) {
                    completionHandler(listOf(), exception.toQuaviViaException())
                }
            }
        }
    }
}
