/*
 * Extension functions that take the choose-duration screen from fetching rate options to getting a
 * parking quote and navigating to payment. getWorkingParkingSession finds the session being worked
 * on: the session to extend in the extend/renew flow, otherwise the account's intended session.
 * Most functions call it again rather than keeping the result. A new session runs getQuote, then
 * getQuoteForNewParkingSession, then prepareWorkingParkingSessionThenNavigateToParkingPayment,
 * then navigateAfterWorkingParkingPrepared. An extension runs getQuoteToExtendParkingSession and
 * then onGetExtensionQuoteSuccess. All of them read view-model state such as selectedRateOption,
 * selectedTab and the time fields, and report failures through view-model callbacks instead of
 * throwing.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.database.entities.core.*
import com.quavivia.parking.appservices.services.*
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.assignRateOption
import com.quavivia.parking.appservices.database.entities.core.createVehicle
import com.quavivia.parking.appservices.database.entities.core.getLocation
import com.quavivia.parking.appservices.database.entities.core.getLocationSuspending
import com.quavivia.parking.appservices.database.entities.core.getParkingDurationWithQuantity
import com.quavivia.parking.appservices.database.entities.core.getParkingQuote
import com.quavivia.parking.appservices.database.entities.core.hasProfileNameAndUserMessage
import com.quavivia.parking.appservices.database.entities.core.removeLocation
import com.quavivia.parking.appservices.database.entities.core.save
import com.quavivia.parking.appservices.database.entities.core.saveOrUpdate
import com.quavivia.parking.appservices.database.entities.core.saveOrUpdateSuspending
import com.quavivia.parking.appservices.database.entities.core.saveSuspending
import com.quavivia.parking.appservices.database.entities.core.setLocation
import com.quavivia.parking.appservices.database.entities.core.timeSteps
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.isFalse
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.verbose
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils
import com.quavivia.parking.appservices.utilities.ParkingDuration
import com.quavivia.parking.appservices.utilities.ParkingDurationWithExpiry
import com.quavivia.parking.appservices.utilities.ParkingDurationWithQuantity
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.parking.appservices.utilities.isFeatureEnabled
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns null when no account is logged in, when the extend/renew flow has no session id, or when
 * the account has no matching session. The session is looked up from storage on each call.
 */
suspend fun ChooseDurationViewModel.getWorkingParkingSession(): ParkingSession? {
    var parkingSession: ParkingSession? = null
    val userAccount = userAccountService.getLoggedInUserAccount(ioDispatcher)
    if (isExtendOrRenewFlow) {
        // An empty id ends the extend/renew case before any lookup, even when an account is logged
        // in.
        if(parkingSessionIdToExtend.isEmpty()) {
            return null
        }
        userAccount?.let {
            parkingSession = it.parkingSessionForIdSuspending(ioDispatcher, parkingSessionIdToExtend)
        }
    } else {
        userAccount?.let {
            parkingSession = it.getIntendedParkingSessionSuspending(ioDispatcher)
        }
    }
    return parkingSession
}
/**
 * Does nothing when no account is logged in or an intended session already exists. Otherwise it
 * clears intended sessions on both the account and the parking service before creating one for the
 * location, so the new session starts from an empty model.
 */
suspend fun ChooseDurationViewModel.initializeIntendedParkingSession(selectedLocation: Location) {
    val userAccount = userAccountService.getLoggedInUserAccount(ioDispatcher) ?: return
    val currentIntendedParkingSession = userAccount.getIntendedParkingSessionSuspending(ioDispatcher)
    // Keep an existing intended parking session
    if (currentIntendedParkingSession != null) {
        return
    }

    // Clean out any previous intended parking sessions and start with a fresh model
    userAccount.clearIntendedParkingSessionsSuspending(ioDispatcher)
    parkingService.clearIntendedParkingSessionSuspending(ioDispatcher)

    parkingService.createOrUpdateIntendedParkingSessionForLocationSuspending(ioDispatcher, selectedLocation)
}

/**
 * Returns early, without navigating, when no account is logged in.
 */
suspend fun ChooseDurationViewModel.prepareWorkingParkingSessionThenNavigateToParkingPayment(
    durationEnteredSourceEnum: DurationEnteredSourceEnum) {
    val userAccount = userAccountService.getLoggedInUserAccount(ioDispatcher) ?: return
    var parkingSession = getWorkingParkingSession()
    val workingParkingSessionLocation = parkingSession?.let {
        it.getLocationSuspending(ioDispatcher)
    }
    // The old location is detached and saved before selectedLocation is attached. If
    // selectedLocation is null, the session is left with no location, and the later navigation
    // step needs one.
    if (workingParkingSessionLocation != null && parkingSession != null) {
        parkingSession.removeLocation()
        parkingSession.saveOrUpdate()
    }

    val countryID = currentLocationService.currentLocationDetails.countryCode
    if (selectedLocation != null) {
        parkingSession?.setLocation(selectedLocation!!)
        // Saved with notify = false.
        parkingSession?.save(notify = false)
        // The cache lookup is keyed by the country code of the current device location details,
        // not by anything on the selected location.
        val cachedLocation = userAccount.locationIsCached(countryID, selectedLocation!!)
        if (cachedLocation != null) {
            // reuse the cached location's id so the selected location updates that record
            selectedLocation!!.id = cachedLocation.id
            selectedLocation!!.saveSuspending(ioDispatcher)
        }
    }
    navigateAfterWorkingParkingPrepared(durationEnteredSourceEnum)
}

/**
 * Reads the working session again so it sees the location just saved. The location!! needs that
 * session to have a location. Navigation is sent before the duration-entered analytics event.
 */
suspend fun ChooseDurationViewModel.navigateAfterWorkingParkingPrepared(
    durationEnteredSourceEnum: DurationEnteredSourceEnum) {
    val workingParkingSession = getWorkingParkingSession()
    workingParkingSession?.let {
        val location = it.getLocationSuspending(ioDispatcher)
        sendNavigateToParkingPayment(it, location!!)
        AnalyticsUtils.sendDurationEntered(it, durationEnteredSourceEnum,
            getTimeUnitForParkingSession(it),
            isExtendOrRenewFlow)
    }
}

/**
 * Gives the English long name of the time unit in the session's quote duration. It returns an
 * empty string when there is no quote, no duration with quantity, or no time unit.
 */
private fun getTimeUnitForParkingSession(parkingSession: ParkingSession) : String {
    val parkingQuote = parkingSession.getParkingQuote()
    return parkingQuote?.getParkingDurationWithQuantity()?.timeUnit?.toLongReadableStringEnglish()
        ?: ""
}

/**
 * Reuses a stored vehicle with this plate, or else creates a car marked as guest and saves it. It
 * then attaches the vehicle to the intended session and saves with notification. It returns null
 * when there is no intended session, and by then a new vehicle may already be saved.
 */
suspend fun createVisitorVehicleAndUpdateIntendedParkingSession(
    userAccount: UserAccount,
    licensePlate: String, dispatcher: CoroutineDispatcher): Vehicle? {

    return withContext(dispatcher) {

        val vehicle: Vehicle =  userAccount.vehicleForLicensePlateSuspending(dispatcher, licensePlate)
            ?: userAccount.createVehicle(VehicleTypeEnum.VehicleTypeCar, licensePlate).apply {
                this.licensePlate = licensePlate
                vehicleType = VehicleTypeEnum.VehicleTypeCar
                isGuest = true
                saveOrUpdateSuspending(dispatcher)
            }

        val parkingSession = userAccount.getIntendedParkingSessionSuspending(dispatcher)
            ?: return@withContext null
        parkingSession.vehicleId = vehicle.vehicleId
        parkingSession.saveSuspending(dispatcher, true)
        vehicle
    }
}

/**
 * Returns an empty list when there is no logged-in account, no location, no parking account, or
 * any exception. Only a QuaviViaException reaches onGetRateOptionsFailed; other exceptions are
 * only logged.
 */
suspend fun ChooseDurationViewModel.getRateOptions(location: Location? = null, licensePlate: String = "", startDate: Date? = null,
    parkingSession: ParkingSession? = null): List<RateOption> = withContext(ioDispatcher) {
    var rateOptions: List<RateOption> = emptyList()
    try {
        val userAccount = userAccountService.getLoggedInUserAccount(ioDispatcher)
        if (userAccount == null) {
            return@withContext emptyList()
        }
        // A plate that matches a stored vehicle moves the intended session onto that vehicle
        // before rates are fetched. An unknown plate is skipped here but is still sent in the
        // request arguments.
        if (licensePlate.isNotEmpty()) {
            userAccount.vehicleForLicensePlateSuspending(ioDispatcher, licensePlate)?.let {
                parkingService.updateIntendedParkingSessionVehicleSuspending(ioDispatcher, it)
            }
        }
        // With a null location no request is made and the empty list is returned.
        location?.let {
            val parkingAccount = userAccount.getParkingAccountSuspending(ioDispatcher)
                ?: return@withContext emptyList()
            rateOptions = parkingService.getRateOptionsForLocation(ioDispatcher,
                RateOptionsRequestArguments(it, licensePlate, parkingAccount, startDate, parkingSession))
        }
    } catch (e: QuaviViaException) {
        QuaviViaLogger.debugLog(e.message)
        onGetRateOptionsFailed(e)
    } catch (exception: Exception) {
        QuaviViaLogger.debugLog(exception.message)
    }

    return@withContext rateOptions
}

/**
 * Returns at most one rate option, the one fetched for a possible extension of the session. A null
 * session gives an empty list. A QuaviViaException is logged, passed through
 * handleGetRateOptionsFromExistingSessionResponse, and an empty list is returned.
 */
suspend fun ChooseDurationViewModel.getRateOptionsFromExistingSession(
    parkingSession: ParkingSession?,
    location: Location?) : List<RateOption> =
    withContext(ioDispatcher) {
        var rateOptionsException: QuaviViaException? = null
        try {
            parkingSession ?: return@withContext emptyList()
            val rateOption = parkingService.fetchRateOptionForPossibleExtensionOfSuspending(ioDispatcher, parkingSession)
            val parkingSessionLocationName = parkingSession
                .getLocationSuspending(ioDispatcher)?.name

            // The session's location is replaced by the passed location only when the stored
            // location has a null or empty name and the service can still resolve it by number and
            // stall. In that case the caller must pass a non-null location. The location is then
            // given the session's account id so it is saved under the same account.
            if(parkingSessionLocationName.isNullOrEmpty()
                && parkingSession
                    .getLocationSuspending(ioDispatcher)?.let {
                        parkingService.getLocationById(it.locationNumber, it.stall) }
                != null) {
                parkingSession.setLocation(location!!)
                parkingSession.saveSuspending(ioDispatcher, true)
                location.userAccountId = parkingSession.userAccountId
                location.saveSuspending(ioDispatcher)
            }
            // A null rate option from the service falls through to the empty list.
            rateOption?.let {
                return@withContext listOf(it)
            }
        } catch (getRateOptionsError: QuaviViaException) {
            // The exception is only captured here, so the handler runs outside the try and
            // anything it throws propagates to the caller.
            rateOptionsException = getRateOptionsError
        }

        rateOptionsException?.let {
            QuaviViaLogger.debugLog(it.message)
            handleGetRateOptionsFromExistingSessionResponse(it)
        }

        return@withContext emptyList()
    }

/**
 * Disables controls first. It returns null when the extend/renew flow has no logged-in account, or
 * when there is no selectedRateOption. Otherwise it returns the last expression of the chosen
 * branch, which is why the type is Any?.
 */
suspend fun ChooseDurationViewModel.getQuote(
    durationEnteredSourceEnum: DurationEnteredSourceEnum,
    dispatcher: CoroutineDispatcher): Any? {
    return withContext(dispatcher) {
        onDisableControls()
        if (isExtendOrRenewFlow) {
            analyticsService.sendAnalyticsSuspending(dispatcher,
                MetricsEventEnum.MetricsEvent_ExtendFlow_Duration_Completed)
            val userAccount = userAccountService.getLoggedInUserAccount(dispatcher) ?: return@withContext null
            val workingParkingSession = getWorkingParkingSession()
            workingParkingSession?.let {
                debug("getQuote - parkingSessionToExtend: " +
                        "$workingParkingSession, rateOption: $selectedRateOption",
                    LogTag.PARKING_RENEW)
                // Checked after the debug log, so the log also records a missing rate option.
                if(selectedRateOption == null) {
                    return@withContext null
                }
                getQuoteToExtendParkingSession(userAccount,
                    it,
                    durationEnteredSourceEnum,
                    dispatcher)
            }
        } else {
            // Sent on ioDispatcher rather than the dispatcher argument.
            analyticsService.sendAnalyticsSuspending(ioDispatcher,
                MetricsEventEnum.MetricsEvent_Flow_Choose_Duration_Completed)

            selectedRateOption?.let { rateOption ->
                if (rateOption.hasProfileNameAndUserMessage()) {
                    sendShowRateOptionProfileModal(
                        rateOption, parkingDuration(), durationEnteredSourceEnum)
                } else {
                    getQuoteForNewParkingSession(durationEnteredSourceEnum, dispatcher)
                }
            }
        }
    }
}

/**
 * Non-suspending overload, picked when only the source enum is passed. It launches the suspending
 * two-argument version in viewModelScope on ioDispatcher.
 */
fun ChooseDurationViewModel.getQuoteForNewParkingSession(
    durationEnteredSourceEnum: DurationEnteredSourceEnum,
): Job = viewModelScope.launch {
    getQuoteForNewParkingSession(durationEnteredSourceEnum, ioDispatcher)
}

/**
 * Works out the duration, assigns the selected rate option to the working session, fetches or
 * reuses a quote, then prepares and navigates. Without a selectedRateOption the duration is
 * computed and logged but nothing else happens.
 */
suspend fun ChooseDurationViewModel.getQuoteForNewParkingSession(
    durationEnteredSourceEnum: DurationEnteredSourceEnum,
    dispatcher: CoroutineDispatcher) {
    withContext(dispatcher) {
        val selectedTabIsDuration = selectedTab == FragmentTabNamesByPosition.DURATION_TAB.position
        logTimeInputs(selectedTabIsDuration)

        // Get the parking duration based on the currently selected tab
        val parkingDuration: ParkingDuration = if (selectedTabIsDuration) {
            parkingDuration()
        } else {
            if(otherStartTime != null) {
                // With no otherEndTime, the end is otherStartTime plus the quantity converted to
                // seconds. For example, a conversion result of 7200 seconds puts the end two hours
                // after otherStartTime.
                val endDate = otherEndTime ?: DateUtils.plus(otherStartTime!!,
                    TimeUnit.SECONDS, ParkingDuration.convertTimeUnitToSeconds(
                        _otherParkingDurationTimeQuantity,
                        _otherDurationTimeUnits)
                )
                // If no duration can be built from start and expiry, the other-tab duration from
                // otherParkingDuration() is used.
                ParkingDuration.parkingDurationFromStartAndExpiry(
                    startDate = otherStartTime!!,
                    expiry = endDate
                ) ?: otherParkingDuration()
            } else {
                otherParkingDuration()
            }
        }

        selectedRateOption?.let { rateOption ->
            getWorkingParkingSession()?.let {
                it.assignRateOption(rateOption, null)
            }
            onDisableControls()

            try {
                // The return value is not used here. The navigation step later reads the quote
                // through the session's getParkingQuote.
                parkingService.fetchQuoteOrGetCached(
                    rateOption, parkingDuration, durationEnteredSourceEnum)
                prepareWorkingParkingSessionThenNavigateToParkingPayment(durationEnteredSourceEnum)
            } catch (exception: Throwable) {
                onGetQuoteError(exception.toQuaviViaException())
            }
        }
    }
}

/**
 * Returns silently when the account has no parking account. The expiry-tab branch and the permit
 * branch use !! on their time fields, so those fields must be set before this is called.
 */
suspend fun ChooseDurationViewModel.getQuoteToExtendParkingSession(
    userAccount: UserAccount,
    parkingSessionToExtend: ParkingSession,
    durationEnteredSourceEnum: DurationEnteredSourceEnum,
    dispatcher: CoroutineDispatcher
) {
    withContext(dispatcher) {
        // Get the parking account to extend with
        val parkingAccountToExtendWith =
            userAccount.getParkingAccountSuspending(dispatcher) ?: return@withContext
        // Get the duration to extend by
        val isDurationTab = selectedTab == FragmentTabNamesByPosition.DURATION_TAB.position
        val parkingDuration: ParkingDuration? =
            if (isDurationTab) {
                // A permit outside the extend/renew flow uses the span from `startTime` to `otherEndTime`,
                // anything else uses the regular parking duration
                if (parkingPurchaseMode == ParkingPurchaseModeEnum.Permit && !isExtendOrRenewFlow) {
                    ParkingDuration.parkingDurationFromStartAndExpiry(
                        startDate = startTime!!,
                        expiry = otherEndTime!!
                    )
                } else {
                    parkingDuration()
                }
            }
            else ParkingDuration.parkingDurationFromStartAndExpiry(
                startDate = otherStartTime!!,
                expiry = otherEndTime!!
            )

        // Fetch the quote
        getWorkingParkingSession()?.let { parkingSession ->
            parkingSession.assignRateOption(selectedRateOption!!, null)
        }
        // Each branch smart-casts the duration to pick the matching fetchExtensionQuoteOrGetCached
        // overload. A null duration or any other subtype throws NoWhenBranchMatchedException,
        // which is caught below and reported like a fetch failure.
        val result : ParkingQuote? = try {
            when (parkingDuration) {
                is ParkingDurationWithQuantity ->
                    parkingService.fetchExtensionQuoteOrGetCached(parkingSessionToExtend,
                        selectedRateOption!!, parkingDuration, parkingAccountToExtendWith)
                is ParkingDurationWithExpiry ->
                    parkingService.fetchExtensionQuoteOrGetCached(parkingSessionToExtend,
                        selectedRateOption!!, parkingDuration, parkingAccountToExtendWith)
                else -> throw NoWhenBranchMatchedException()
            }
        } catch (exception: Throwable) {
            // The early return keeps a failed fetch from reaching the success handling.
            onGetQuoteForExtensionError(exception.toQuaviViaException())
            return@withContext
        }

        // Getting the quote was successful: link the quote and the parking session,
        // then navigate to parking payment
        onGetExtensionQuoteSuccess(parkingSessionToExtend, result, durationEnteredSourceEnum)
    }
}

/**
 * Reports the error only when the inner failure reason does not contain
 * "ActiveParkingSessionNotFound". An extension attempt whose active session no longer exists is
 * therefore not reported through onGetRateOptionsForExtensionError.
 */
fun ChooseDurationViewModel.handleGetRateOptionsFromExistingSessionResponse(savedException: QuaviViaException?){
    savedException?.let {
        if (it.innerException?.failureReason
                ?.contains("ActiveParkingSessionNotFound").isFalse()) {
            onGetRateOptionsForExtensionError(it)
        }
    }
}


/**
 * A null quote skips the linking, but navigation still happens whenever the extended session has a
 * location. The analytics event gets both the extended session and the working session, and the
 * time unit comes from the working session's quote.
 */
private suspend fun ChooseDurationViewModel.onGetExtensionQuoteSuccess(
    parkingSession: ParkingSession,
    quote: ParkingQuote?,
    durationEnteredSourceEnum: DurationEnteredSourceEnum) {
    quote?.let {
        ensureQuoteSetOnWorkingParkingSession(parkingSession, it)
    }

    parkingSession.getLocation()?.let {
        sendNavigateToParkingPayment(parkingSession, it)
    }

    getWorkingParkingSession()?.let { workingParkingSession ->
        AnalyticsUtils.send(parkingSession, workingParkingSession, quote, durationEnteredSourceEnum,
            getTimeUnitForParkingSession(workingParkingSession), isExtendOrRenewFlow)
    }

}

/**
 * Links the quote and the session both ways. The quote gets the session id and is saved first,
 * then the session gets the quote id and is saved without notification.
 */
suspend fun ChooseDurationViewModel.ensureQuoteSetOnWorkingParkingSession(
    parkingSession: ParkingSession,
    result: ParkingQuote) {
    withContext(ioDispatcher) {
        result.parkingSessionId = parkingSession.parkingSessionId
        result.saveSuspending(ioDispatcher)
        parkingSession.parkingQuoteId = result.parkingQuoteId
        parkingSession.saveSuspending(ioDispatcher, notify = false)
    }
}

/**
 * Only the first rate option is checked. A null or empty list gives false.
 */
fun isTimeStepsAvailable(rateOptions: List<RateOption>?) : Boolean {
    rateOptions?.let {
        if (rateOptions.isNotEmpty()) {
            return it[0].timeSteps().isNotEmpty()
        }
    }
    return false
}

fun isParkUntilEnabled() = isFeatureEnabled(ApplicationFeatureFlags.FlagType.PARK_UNTIL)

/**
 * False when there is no working session.
 */
suspend fun ChooseDurationViewModel.isWorkingParkingSessionRenewableNow() =
    getWorkingParkingSession()?.isRenewableNow() == true

/**
 * False when there is no working session; otherwise the session is checked on ioDispatcher.
 */
suspend fun ChooseDurationViewModel.isFutureParkingSession() =
    getWorkingParkingSession()?.let {
        ParkingSession.isFutureParkingSessionSuspending(ioDispatcher, it)
    } ?: run {
        false
    }

/**
 * False when there is no working session; the rate option may be null and is passed through
 * unchanged.
 */
suspend fun ChooseDurationViewModel.isRenewAllowedFutureParkingSession(rateOption: RateOption?) =
    getWorkingParkingSession()?.let {
        ParkingSession.isRenewAllowedFutureParkingSessionSuspending(ioDispatcher, it, rateOption)
    } ?: run {
        false
    }
/**
 * A null or empty list gives an empty string. Otherwise it gives the first option's sector, which
 * may itself be null.
 */
fun zoneNameFromRateOptions(rateOptions: List<RateOption>?): String? {
    return if (rateOptions.isNullOrEmpty()){
        ""
    } else {
        rateOptions.firstOrNull()?.sector
    }
}

/**
 * Country settings for the current location's country only block this when they exist and have FPS
 * disabled. Missing settings do not block. After that, the selected location must have fpsApplies
 * set to true, so a null selectedLocation gives false.
 */
fun ChooseDurationViewModel.isFPSEnabled(): Boolean {
    val currentLocationCountrySettings = supportedCountryService
        .getSettingsFor(currentLocationService.currentLocationDetails.countryCode)
    if(currentLocationCountrySettings != null && !currentLocationCountrySettings.isFpsEnabled) {
        return false
    }
    return selectedLocation?.fpsApplies == true
}
/**
 * Maps the vehicle type back through its name to send the matching add-vehicle metric. Types other
 * than car, truck, motorcycle and scooter send nothing.
 */
fun ChooseDurationViewModel.afterVehicleAdded(vehicle: Vehicle) {
    when (VehicleTypeEnum.fromString(vehicle.vehicleType.name)) {
        VehicleTypeEnum.VehicleTypeCar ->
            analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Account_AddVehicle_Car)
        VehicleTypeEnum.VehicleTypeTruck ->
            analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Account_AddVehicle_Truck)
        VehicleTypeEnum.VehicleTypeMotorcycle ->
            analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Account_AddVehicle_Motorcycle)
        VehicleTypeEnum.VehicleTypeScooter ->
            analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Account_AddVehicle_Scooter)
        else -> {
            null
        }
    }
    try {
        if (paymentService.getPaymentAccounts().isEmpty()) {
            // the result is not acted on
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Quick park wins over time steps, and time steps win over the text field. For example, with quick
 * park selected and time steps available, the result is QuickPark.
 */
fun ChooseDurationViewModel.getDurationEnteredSourceEnum(isTimeStepsAvailable: Boolean):
        DurationEnteredSourceEnum {
    val durationEnteredSourceEnum: DurationEnteredSourceEnum

    if (isQuickParkSelected) {
        durationEnteredSourceEnum = DurationEnteredSourceEnum.DurationEnteredSource_QuickPark
    } else if(isTimeStepsAvailable){
        durationEnteredSourceEnum = DurationEnteredSourceEnum.DurationEnteredSource_TimeStep
    } else {
        durationEnteredSourceEnum = DurationEnteredSourceEnum.DurationEnteredSource_Text_Field
    }

    return durationEnteredSourceEnum
}

/**
 * Both tabs apply the same check on the selected rate option. Any other tab position, or a null
 * rate option, gives false.
 */
fun ChooseDurationViewModel.shouldShowRateOptionProfileDialog(): Boolean {
    // never shown in the extend/renew flow
    if(isExtendOrRenewFlow) {
        return false
    }
    if (selectedTab == FragmentTabNamesByPosition.DURATION_TAB.position ) {
        if (selectedRateOption?.hasProfileNameAndUserMessage() == true) {
            return true
        }
    } else if(selectedTab == FragmentTabNamesByPosition.EXPIRY_TAB.position) {
        if(selectedRateOption?.hasProfileNameAndUserMessage() == true) {
            return true
        }
    }
    return false
}

/**
 * Logs every raw time input at verbose level before getQuoteForNewParkingSession works out the
 * duration from them.
 */
private fun ChooseDurationViewModel.logTimeInputs(selectedTabIsDuration: Boolean) {
    verbose("isDuratationTab: $selectedTabIsDuration", "logTimeInputs")
    verbose("startTime: $startTime", "logTimeInputs")
    verbose("endTime: $_endTime", "logTimeInputs")
    verbose("otherStartTime: $otherStartTime", "logTimeInputs")
    verbose("otherEndTime: $otherEndTime", "logTimeInputs")
    verbose("otherParkingDurationTimeQuantity: $_otherParkingDurationTimeQuantity", "logTimeInputs")
    verbose("otherDurationTimeUnits: $_otherDurationTimeUnits", "logTimeInputs")
}

/** Whether the first of these rate options offers time steps. */
internal val List<RateOption>.isTimeStepsAvailable: Boolean @JvmName("timeStepsAvailable") get() = isTimeStepsAvailable(this)
