/*
 * Lists every modal or dialog event of the choose-duration flow as one sealed hierarchy, so a
 * `when` over these states can be exhaustive. Object cases stand for fixed events such as showing
 * or hiding progress. Data-class cases carry only what their dialog needs: rate options, vehicles,
 * sessions, exceptions or dates. The guest SMS reminder is the only case that holds mutable state,
 * and that flag lasts across emissions until it is cleared.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.AddVehicleCalledFromEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.utilities.ParkingDuration
import java.util.Date

sealed class ChooseDurationModalStates {
    internal data object HideProgressIndicator : ChooseDurationModalStates()
    internal data object ShowProgressIndicator : ChooseDurationModalStates()
    internal data object ParkingSessionExpired : ChooseDurationModalStates()
    /**
     * parkingDuration is private, so it still takes part in equals and hashCode but cannot be read
     * outside this class.
     */
    internal data class ShowRateOptionProfileModal(
        val rateOption: RateOption,
        private val parkingDuration: ParkingDuration,
        val durationEnteredSource: DurationEnteredSourceEnum
    ) : ChooseDurationModalStates()
    /**
     * Unlike GetQuoteFailed, the exception here is nullable, so anything that handles this state
     * must cope with a failure that has no exception.
     */
    internal data class GetRateOptionsFailed(val exception: QuaviViaException?) : ChooseDurationModalStates()
    internal data class GetQuoteFailed(val exception: QuaviViaException) : ChooseDurationModalStates()
    internal data class ParkingNotAllowed(
        val rateOption: RateOption,
        val vehicle: Vehicle?,
        val alreadyParked: Boolean
    ) : ChooseDurationModalStates()

    internal data object ShowingVehicleChooser: ChooseDurationModalStates()
    /**
     * The default lets this screen emit ShowAddVehicle() without naming where the request came
     * from.
     */
    internal data class ShowAddVehicle(val calledFromEnum: AddVehicleCalledFromEnum = AddVehicleCalledFromEnum.CalledFromChooseDuration) : ChooseDurationModalStates()
    internal data class AddVehicleFailed(val exception: QuaviViaException?) : ChooseDurationModalStates()
    internal data class AlreadyParked(val parkingSession: ParkingSession?) : ChooseDurationModalStates()
    internal data object DismissAlreadyParked : ChooseDurationModalStates()
    internal data object CannotExtendAtThisTime : ChooseDurationModalStates()
    internal data object MaxStayReached : ChooseDurationModalStates()

    /**
     * As a data object this is a single instance, so hasShownOnce is shared by every emission and
     * reader, and equality ignores the flag.
     */
    internal data object ShowSmsReminderModalForGuestUser : ChooseDurationModalStates() {
        var hasShownOnce: Boolean = false
            private set

        // Returns the same singleton so it can be marked and emitted in one expression. The flag
        // stays true until clearShownOnce runs.
        fun setShownOnce(): ShowSmsReminderModalForGuestUser {
                hasShownOnce = true
            return this
        }

        fun clearShownOnce() {
            hasShownOnce = false
        }
    }

    internal data object DismissSmsReminderModalForGuestUser : ChooseDurationModalStates()
    internal data class GetRateOptionsForExtensionFailed(val exception: QuaviViaException?) : ChooseDurationModalStates()
    internal data class GetQuoteForExtensionFailed(val exception: QuaviViaException) : ChooseDurationModalStates()
    /**
     * Has the same fields as ShowPermitStartTimeSelection, so only the case type tells the two
     * selections apart.
     */
    internal data class ShowParkUntilTimeSelection(
        val parkingPurchaseMode: ParkingPurchaseModeEnum,
        val startDate: Date,
        val maxStayEndTime: Date?
    ) : ChooseDurationModalStates()
    internal data class ShowPermitStartTimeSelection(
        val parkingPurchaseMode: ParkingPurchaseModeEnum,
        val startDate: Date,
        val maxStayEndTime: Date?
    ) : ChooseDurationModalStates()
    internal data object FPSNotification : ChooseDurationModalStates()
    internal data object TimeSelectionComplete : ChooseDurationModalStates()
}
