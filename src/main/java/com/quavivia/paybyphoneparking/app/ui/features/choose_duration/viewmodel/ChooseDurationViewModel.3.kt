package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.isExtendable
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.isFalse
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IUserAccountService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

class ChooseDurationViewModel : ViewModel() {

    private lateinit var userAccountService: IUserAccountService
    private lateinit var _primaryStateFlow: MutableSharedFlow<ChooseDurationStates>
    private var userAccountId: String? = null
    private lateinit var ioDispatcher: CoroutineDispatcher
    internal var _selectedLocation: Location? = null
    internal var _selectedVehicle: Vehicle? = null
    internal var _selectedRateOption: RateOption? = null
    internal lateinit var _rateOptions: List<RateOption>

    private suspend fun setUserAccountId() {
        val userAccount = userAccountService.getLoggedInUserAccount(ioDispatcher)

        // An empty string, not null, means no logged-in user.
        userAccountId = userAccount?.userAccountId ?: "" // Limit null spread
    }

    private suspend fun completeInitForPremierBays() {
        if (null == _selectedLocation) {
            _primaryStateFlow.emit(ChooseDurationStates.InitializationFailed("No location selected."))
            return
        }

        // _rateOptions must be assigned before this call. An empty list leaves _selectedRateOption
        // as it was, and InitializationComplete is still emitted.
        if (_rateOptions.isNotEmpty())
            _selectedRateOption = _rateOptions.first()

        _primaryStateFlow.emit(ChooseDurationStates.InitializationComplete)
    }

    private suspend fun completeInitForStartParking() {
        withContext(ioDispatcher) {
            sendShowProgressIndicator()

            // Every path below ends by hiding the progress indicator.
            run init@{
                // return@init leaves only the run block, so every early exit still reaches
                // sendHideProgressIndicator below.
                val location = _selectedLocation ?: run {
                    _primaryStateFlow.emit(ChooseDurationStates.InitializationFailed("No location selected."))
                    return@init
                }

                try {
                    initializeIntendedParkingSession(location)
                } catch (ex: Throwable) {
                    // A throwable with no message gives an empty failure text.
                    _primaryStateFlow.emit(ChooseDurationStates.InitializationFailed(ex.message ?: ""))
                    return@init
                }

                try {
                    refreshVehicleList()
                } catch (ex: Throwable) {
                    // A failed vehicle refresh is only logged. No failure state is emitted, so
                    // neither InitializationComplete nor InitializationFailed is sent.
                    ex.localizedMessage?.let {
                        it.debug(LogTag.CHOOSE_DURATION)
                    }
                    return@init
                }

                // Location and vehicles are loaded; update the intended
                // session for a vehicle that is already selected.
                try {
                    updateIntendedParkingSessionIfVehicleAlreadySelected()
                } catch (ex: Throwable) {
                    ex.localizedMessage?.let {
                        it.debug(LogTag.CHOOSE_DURATION)
                    }
                    return@init
                }

                // Tells whether the user still has to pick a vehicle.
                val userNeedsToPickVehicle = showVehicleChooserIfNecessary(ioDispatcher)

                // Refresh rate options for the (possibly) selected vehicle.
                try {
                    refreshRateOptions(_selectedVehicle)
                } catch (ex: QuaviViaException) {
                    ex.localizedMessage?.let {
                        it.debug(LogTag.CHOOSE_DURATION)
                    }
                    return@init
                }

                updateUIState()
                updateInputsState()

                // InitializationComplete is emitted before the vehicle chooser is requested, so
                // the chooser follows the completed state.
                _primaryStateFlow.emit(ChooseDurationStates.InitializationComplete)

                if (userNeedsToPickVehicle)
                    sendShowVehicleChooser()
            }

            sendHideProgressIndicator()
        }
    }

    private suspend fun checkThatParkingSessionIsExtenableOrRenewableNow(): Boolean {
        val continueExtOrRen =
            withContext(ioDispatcher) {
                val parkingSession = getWorkingParkingSession()
                if (null != parkingSession) {
                    // Returns false when there is no working session or when this is not an extend
                    // or renew flow. Otherwise the session must be extendable or renewable now.
                    isExtendOrRenewFlow &&
                            (isExtendable(parkingSession) ||
                                    parkingSession.isRenewableNow())
                } else false
            }

        // The controls are disabled and the message is sent after leaving ioDispatcher, on the
        // caller's context.
        if (continueExtOrRen.isFalse()) {
            sendDisableAllControls()
            sendShowCannotExtendAtThisTime()
        }

        return continueExtOrRen
    }
}
