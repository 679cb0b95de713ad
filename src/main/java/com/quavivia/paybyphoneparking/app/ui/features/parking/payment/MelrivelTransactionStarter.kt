/*
 * Exposes the view model's startMelrivelTransaction as a suspending String-to-String function,
 * returning its result unchanged.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

internal class MelrivelTransactionStarter(
    private val viewModel: ParkingPaymentViewModel
) : suspend (String) -> String {

    override suspend fun invoke(mobileToken: String): String {
        return viewModel.startMelrivelTransaction(mobileToken)
    }
}
