package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.parking.appservices.utilities.PlateBasedEligibilityKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ChooseDurationViewModel(
    private val profileServiceNew: INewProfileService,
) : ViewModel() {

    private lateinit var ioDispatcher: CoroutineDispatcher
    private var _selectedLocation: Location? = null
    private var _selectedRateOption: RateOption? = null
    private var _selectedEligibilityKey: PlateBasedEligibilityKey? = null

    private lateinit var _primaryStateFlow: MutableSharedFlow<ChooseDurationStates>
    private lateinit var _uiStateFlow: MutableSharedFlow<ChooseDurationUIStates>
    private lateinit var _modalStateFlow: MutableSharedFlow<ChooseDurationModalStates>
    private lateinit var _keyboardStateFlow: MutableSharedFlow<KeyboardStates>
    private lateinit var _parkingPurchaseMode: ParkingPurchaseModeEnum

    private lateinit var member: StateFlow<MemberDTO>
    private suspend fun isAlreadyParkedPlateBased(
        userAccount: UserAccount,
        selectedVehicle: Vehicle,
        selectedLocation: Location
    ): ParkingSession? {
        // Elvis binds tighter than ==, so each session's rateOptionId is compared with the
        // fallback when no rate option is selected. The first session matching vehicle, location
        // number, stall and rate option wins.
        return userAccount.activeParkingSessionsSuspending(ioDispatcher).firstOrNull {
            it.vehicleId == selectedVehicle.legacyVehicleId &&
            it.location!!.locationNumber == selectedLocation.locationNumber &&
            it.location!!.stall == selectedLocation.stall &&
            it.rateOptionId == getSelectedRateOption()?.rateOptionId ?: ""
        }
    }

    /**
     * Returns true only when the key is new and was stored. An empty eligibilityType changes
     * nothing and returns false.
     */
    private fun setInitialEligibilityType(updatedEligibilityKey: PlateBasedEligibilityKey): Boolean {

        if (updatedEligibilityKey.eligibilityType.isNotEmpty() == true) {
            if (updatedEligibilityKey.eligibilityName.isNotEmpty() == true) {

                // With a name present, both name and type must match the current key for it to
                // count as unchanged.
                if (updatedEligibilityKey.eligibilityName != getSelectedEligibilityKey()?.eligibilityName ||
                    updatedEligibilityKey.eligibilityType != getSelectedEligibilityKey()?.eligibilityType) {
                    _selectedEligibilityKey = updatedEligibilityKey

                    // Selected rate option should match eligibility type and name
                    val newRateOption = getRateOptions().firstOrNull { option ->
                        getSelectedEligibilityKey()?.eligibilityName == option.eligibilityName &&
                            getSelectedEligibilityKey()?.eligibilityType == option.eligibilityType
                    }
                    // This may be null when no rate option carries the new eligibility.
                    _selectedRateOption = newRateOption
                    return true
                }

            } else {
                // With an empty name, only the type is compared, so a name change alone is ignored
                // here.
                if (updatedEligibilityKey.eligibilityType != getSelectedEligibilityKey()?.eligibilityType) {
                    _selectedEligibilityKey = updatedEligibilityKey

                    // Selected rate option should match eligibility type
                    val newRateOption = getRateOptions().firstOrNull { option ->
                        getSelectedEligibilityKey()?.eligibilityType == option.eligibilityType
                    }
                    _selectedRateOption = newRateOption
                    return true
                }
            }
        }
        return false
    }

    // This function updates/refreshes the selected rate option based on the selected eligibility
    internal fun updateSelectedRateOptionFromEligiblities () {
        // Does nothing when no eligibility key is selected. Permit mode matches on type only,
        // while other modes need both type and name.
        getSelectedEligibilityKey()?.let { it ->
            if (_parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                val newRateOption = getRateOptions().firstOrNull {
                    it.eligibilityType == getSelectedEligibilityKey()?.eligibilityType
                }
                _selectedRateOption = newRateOption
            } else {
                val newRateOption = getRateOptions().firstOrNull {
                    it.eligibilityType == getSelectedEligibilityKey()?.eligibilityType &&
                        it.eligibilityName == getSelectedEligibilityKey()?.eligibilityName
                }
                _selectedRateOption = newRateOption
            }
        }
    }

    // This function resets the replay caches of the shared flows.
    fun resetReplayCaches():Job {
        return viewModelScope.launch(ioDispatcher) {

            // Clearing the caches stops new collectors from replaying states left over from a
            // previous use of the screen.
            _primaryStateFlow.resetReplayCache()
            _uiStateFlow.resetReplayCache()
            _modalStateFlow.resetReplayCache()
            _keyboardStateFlow.resetReplayCache()

            // This runs after the resets so the keyboard flow is left holding Hidden rather than
            // nothing.
            _keyboardStateFlow.emit(KeyboardStates.Hidden)
        }
    }

    // Updates the eligibility type based on the selected rate option.
    private fun updateEligibilityType(rateOption: RateOption) {
        _selectedEligibilityKey =
            PlateBasedEligibilityKey(
                eligibilityName = rateOption.eligibilityName,
                eligibilityType = rateOption.eligibilityType
            )
    }

    // Fetches the member data
    private fun fetchMember(): Job {
        return viewModelScope.launch(ioDispatcher) {
            // refreshData forces a reload. The empty collect only drives the flow, and errors are
            // swallowed by the empty catch.
            profileServiceNew.member(refreshData = true)
                .catch { }
                .collect { }
        }
    }

    // This function determines if the selected location is a premier location or not
    // and calls the appropriate function to initialize the screen for the respective purchase mode.
    fun chooseInitialView():  Job {

        return viewModelScope.launch {
            // Nothing starts until a location has been set, and the launch uses viewModelScope's
            // default dispatcher, not ioDispatcher.
            if (_selectedLocation == null) return@launch

            setUserAccountId()

            // The premier bays check comes before the extend or renew check, so premier locations
            // never reach the start or extend paths.
            if (isPremierBays()) {
                sendShowingPremierBays()
                completeInitForPremierBays()
            } else {
                sendShowingChooseDuration()
                if (isExtendOrRenewFlow()) {
                    completeInitForExtendOrRenew()
                } else {
                    completeInitForStartParking()
                }
            }
        }

    }

    // Initial setup of the flows.
    private fun initializeSharedFlows() {

        // ioDispatcher and the flows are lateinit and must be assigned before this runs, or access
        // throws. The modal flow gets no initial state.
        viewModelScope.launch(ioDispatcher) {
            // Default state is Initializing
            _primaryStateFlow.emit(ChooseDurationStates.Initializing)

            // Other flows can have their initial states set.
            _uiStateFlow.emit(ChooseDurationUIStates.UIState())
            _keyboardStateFlow.emit(KeyboardStates.Hidden)
        }

    }
}
