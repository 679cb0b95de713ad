/*
 * Sealed hierarchy of states for a duration-choosing screen, so a consumer can match exhaustively
 * with when over a closed set of cases. UIState carries the whole screen snapshot: times,
 * durations, plates, location, vehicle and rate options. InputStates carries only validation
 * results. The remaining cases are signals that carry at most one flag. Several fields come in
 * pairs, with an other-prefixed copy beside the primary value.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.utilities.PlateBasedEligibilityKey
import java.util.Date

sealed class ChooseDurationUIStates {

    /**
     * Every field has a default, so UIState() is a blank state: no location, vehicle or rate
     * option is set, durations are 0.0, texts are empty and flags are false. Changes can be made
     * through the generated copy.
     */
    data class UIState(
        val userAccountId: String = "",
        val selectedTab: Int = 0,
        val startTime: Date? = null,
        val endTime: Date? = null,
        val otherStartTime: Date? = null,
        val otherEndTime: Date? = null,
        val parkingDurationQuantity: Double = 0.0,
        val otherParkingDurationQuantity: Double = 0.0,
        val isExtendOrRenewFlow: Boolean = false,
        val parkingPurchaseMode: ParkingPurchaseModeEnum = ParkingPurchaseModeEnum.Normal,
        val isPremierBays: Boolean = false,
        val isParkUntil: Boolean = false,
        val isTimeStepsAvailable: Boolean = false,
        val isRenewableNow: Boolean = false,
        val selectedLocation: Location? = null,
        val selectedVehicle: Vehicle? = null,
        val vehicleIsEligible: Boolean = false,
        val rateOptions: List<RateOption> = emptyList(),
        val selectedRateOption: RateOption? = null,
        val isFutureParkingSession: Boolean = false,
        val isRenewAllowedFutureParkingSession: Boolean = false,
        val selectedEligibilityKey: PlateBasedEligibilityKey? = null,
        val expiryForLastSession: Date? = null,
        val isFPSEnabled: Boolean = false,
        val zoneName: String = "",
        val licensePlate: String = "",
        val otherLicensePlate: String = "",
        val maxStayText: String = "",
        val parkingNotAllowedRestrictionPeriods: List<String> = emptyList(),
        val selectedRateOptionsLocation: Location? = null
    ) : ChooseDurationUIStates()

    /**
     * Repeats three UIState fields with identical defaults, so a vehicle choice can be sent
     * without the full snapshot.
     */
    data class SelectVehicle(
        val selectedVehicle: Vehicle? = null,
        val isExtendOrRenewFlow: Boolean = false,
        val parkingPurchaseMode: ParkingPurchaseModeEnum = ParkingPurchaseModeEnum.Normal
    ) : ChooseDurationUIStates()

    /**
     * All flags default to false, so a fresh InputStates treats every input as invalid until it is
     * set.
     */
    data class InputStates(
        val allInputsAreValid: Boolean = false,
        val durationInputsAreValid: Boolean = false,
        val otherDurationInputsAreValid: Boolean = false,
        val licensePlateInputIsValid: Boolean = false,
        val otherLicensePlateInputIsValid: Boolean = false,
        val isCurrentSelectionMoreThanEffectiveMaxStay: Boolean = false,
        val isOtherCurrentSelectionMoreThanEffectiveMaxStay: Boolean = false,
        val isNoParkingDueToRestrictionPeriod: Boolean = false
    ) : ChooseDurationUIStates()


    /**
     * As data objects, these have one instance each and a readable toString, so they compare by
     * identity in when branches.
     */
    data object ResetAllViews : ChooseDurationUIStates()
    data object DisableAllControlsState : ChooseDurationUIStates()
    data class EnableAllControlsState(val allInputsAreValid :Boolean) : ChooseDurationUIStates()
}
