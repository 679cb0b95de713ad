/*
 * Adapts the view model into a suspending function that takes transaction arguments, an amount and
 * a currency, and returns the PayPal nonce string from getPayPalNonce.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments

internal class PayPalNonceFetcher(
    private val viewModel: ParkingPaymentViewModel
) : suspend (ParkingTransactionArguments, Float, CurrencyEnum) -> String {

    override suspend fun invoke(parkingTransactionArguments: ParkingTransactionArguments, amount: Float, currency: CurrencyEnum): String {
        return viewModel.getPayPalNonce(parkingTransactionArguments, amount, currency)
    }
}
