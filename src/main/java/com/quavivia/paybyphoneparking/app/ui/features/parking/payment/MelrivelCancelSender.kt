/*
 * Emits a cancelled Melrivel payment state, then sends a payment-failed analytics event tagged
 * with whether the session is an extend or renew flow.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.MelrivelPaymentState

class MelrivelCancelSender(private val model: ParkingPaymentViewModel) {
    suspend operator fun invoke() {
        model._melrivelPaymentState.emit(MelrivelPaymentState.MelrivelCancelled(false))
        // The extend-or-renew check runs only when transaction arguments and a parking session
        // both exist; otherwise null reaches isTrue().
        model.analyticsService.sendAnalytics(
            MetricsEventEnum.MetricsEvent_Amplitude_PaymentFailed_MelrivelCancelled,
            mapOf("is extend session" to (model.currentParkingParkingTransactionArguments?.parkingSession?.let { with(model) { it.isExtendOrRenewFlow() } }.isTrue())),
        )
    }
}
