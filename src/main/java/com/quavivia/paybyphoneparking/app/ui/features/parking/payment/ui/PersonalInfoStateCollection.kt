package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import com.quavivia.paybyphoneparking.app.ui.features.personal.info.observePersonalInfo

/**
 * Observes the personal info state and passes it to the fragment's binding.
 */
internal suspend fun ConfirmParkingDetailsFragment.observePersonalInfoState() {
    // Suspends while observing; binding is read once, when the callback is built.
    lifecycle.observePersonalInfo(personalInfoViewModel, PersonalInfoResultHandler(binding, this))
}
