/*
 * The screen's states form a sealed class, so a when over them can cover every case; data-free
 * states are objects, while the failure, error and payment states carry their message or the
 * session and location to pay for.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession

/** The primary states of the choose duration screen, emitted by [ChooseDurationViewModel]. */
sealed class ChooseDurationStates {
    data object Initializing : ChooseDurationStates()
    data object InitializationComplete : ChooseDurationStates()
    data class InitializationFailed(val message: String) : ChooseDurationStates()
    data object ShowingChooseDuration : ChooseDurationStates()
    data object ShowingPremierBays : ChooseDurationStates()
    data object NavigateToParkingSessions : ChooseDurationStates()
    data class NavigateToParkingPayment(val parkingSession: ParkingSession, val location: Location) : ChooseDurationStates()
    data object AwaitingParkingPayment : ChooseDurationStates()
    /**
     * The message may be null here, unlike InitializationFailed's.
     */
    data class ShowErrorThenFinish(val message: String?) : ChooseDurationStates()
}
