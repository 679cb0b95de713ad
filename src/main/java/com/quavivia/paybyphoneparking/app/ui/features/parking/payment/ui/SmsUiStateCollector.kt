/*
 * Maps each SMS UI state emission to the visibility of the SMS consent controls on the fragment's
 * binding.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.applySmsConsentVisibilty
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate.SmsUiState

import kotlinx.coroutines.flow.FlowCollector

class SmsUiStateCollector(
    private val fragment: ConfirmParkingDetailsFragment
) : FlowCollector<SmsUiState> {
    override suspend fun emit(state: SmsUiState) {
        // Visibility is recomputed on every emission, so only the latest state's showSmsOptIn,
        // passed through isTrue, decides whether the opt-in controls are shown.
        fragment.binding.applySmsConsentVisibilty(state.showSmsOptIn.isTrue())
    }
}
