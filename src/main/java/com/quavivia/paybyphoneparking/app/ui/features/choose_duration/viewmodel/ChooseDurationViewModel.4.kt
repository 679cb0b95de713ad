package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.getLocation
import com.quavivia.parking.appservices.database.entities.core.isExtendable
import com.quavivia.parking.appservices.enumerations.ParkingSessionExtendableEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class ChooseDurationViewModel(
    private val parkingService: IParkingService,
    val userAccountService: IUserAccountService,
    val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    var _selectedLocation: Location? = null

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the
     * extend/renew setup must assign it before completeInitForExtendOrRenew runs.
     */
    private lateinit var _parkingSessionIdToExtend: String
    /**
     * Default settings keep no replay and no buffer: states emitted while nobody collects are
     * dropped, and emit suspends until every current collector has received the value.
     */
    private val _primaryStateFlow: MutableSharedFlow<ChooseDurationStates> = MutableSharedFlow()

    suspend fun checkForAlreadyParked(): Boolean {
        // Extend and renew flows work on a session that already exists, so the already-parked
        // check is skipped and reports false.
        if (isExtendOrRenewFlow()) {
            return false
        }

        return withContext(ioDispatcher) {
            userAccountService.getLoggedInUserAccount(ioDispatcher)?.let { userAccount ->
                selectedLocation?.let { location ->
                    val parkingSession = if (!location.isPlateBased()) {
                        isAlreadyParkedNotPlateBased(userAccount, location)
                    } else {
                        selectedVehicle?.let { vehicle ->
                            isAlreadyParkedPlateBased(userAccount, vehicle, location)
                        }
                    }

                    parkingSession?.let {
                        // Controls are disabled before the already-parked state is sent.
                        sendDisableAllControls()
                        sendAlreadyParked(parkingSession)
                        return@withContext true
                    }
                }
            }

            false
        }
    }

    private suspend fun updateIntendedParkingSessionIfVehicleAlreadySelected() {
        selectedVehicle?.let {
            parkingService.updateIntendedParkingSessionVehicleSuspending(
                dispatcher = ioDispatcher,
                vehicle = it
            )
        }
    }

    suspend fun updateUIState() {
        selectedLocation?.let {
            sendUpdateUIState(
                location = it,
                rateOption = selectedRateOption
            )
        }
    }

    // When the working session can no longer be extended or renewed, picks an active session
    // for the same vehicle, location and stall that can still be extended.
    private suspend fun detectRenewableParkingExhaustedAndExtendAllowed() {
        getWorkingParkingSession()?.let { workingParkingSession ->
            if (
                isExtendable(workingParkingSession).isTrue() ||
                workingParkingSession.isRenewable().isTrue() ||
                workingParkingSession.isRenewableNow().isTrue()
            ) {
                return
            }

            userAccountService.getLoggedInUserAccount(ioDispatcher)?.let { userAccount ->
                userAccount.activeParkingSessionsSuspending(ioDispatcher).firstOrNull {
                    // The !! throws if any active session has no location.
                    it.vehicleId == workingParkingSession.vehicleId &&
                    it.getLocation()!!.locationNumber == workingParkingSession.getLocation()?.locationNumber &&
                    it.getLocation()!!.stall == workingParkingSession.getLocation()?.stall &&
                    it.isExtendableState() == ParkingSessionExtendableEnum.CanBeExtended
                }?.let { extendableParkingSession ->
                    _parkingSessionIdToExtend = extendableParkingSession.parkingSessionId
                }
            }
        }
    }

    private suspend fun completeInitForExtendOrRenew() {
        withContext(ioDispatcher) {
            sendShowProgressIndicator()

            if (_selectedLocation == null) {
                _primaryStateFlow.emit(
                    ChooseDurationStates.InitializationFailed("No location selected (extend).")
                )
            }
            else {
                // This must run before the id comparison below because it may overwrite the id
                // being compared.
                detectRenewableParkingExhaustedAndExtendAllowed()

                getWorkingParkingSession()?.let { workingParkingSession ->
                    if (workingParkingSession.parkingSessionId == parkingSessionIdToExtend) {
                        // Only QuaviViaException is caught and logged. On that path no state is
                        // emitted and only the progress indicator is hidden. Any other exception
                        // propagates.
                        val refreshSuccessFlag = try {
                            refreshRateOptionsForExtend()
                            true
                        }
                        catch (ex: QuaviViaException) {
                            ex.localizedMessage?.let { msg -> debug(msg, LogTag.CHOOSE_DURATION) }
                            false
                        }

                        if (refreshSuccessFlag) {
                            setVehicleEligibleViewState()
                            updateUIState()
                            updateInputsState()
                            _primaryStateFlow.emit(ChooseDurationStates.InitializationComplete)
                        }
                    }
                    else {
                        _primaryStateFlow.emit(
                            ChooseDurationStates.InitializationFailed("Unable to match parking session $parkingSessionIdToExtend to (extend).")
                        )
                        // This return, and the one below, exit before sendHideProgressIndicator is
                        // reached.
                        return@withContext
                    }
                } ?: run {
                    _primaryStateFlow.emit(
                        ChooseDurationStates.InitializationFailed("Unable to find working parking session $parkingSessionIdToExtend (extend).")
                    )
                    return@withContext
                }
            }

            sendHideProgressIndicator()
        }
    }
}
