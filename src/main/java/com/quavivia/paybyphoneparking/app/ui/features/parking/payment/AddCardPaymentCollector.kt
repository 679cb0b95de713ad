/*
 * Receives each payment account that the add-card flow produces and reports it to the activity's
 * view model through onAddPaymentResult. Accounts flagged with a challenge question first go
 * through the SCA dialog sequence, and only that sequence's success callback reports them.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaDialogDelegateImpl
import kotlinx.coroutines.flow.FlowCollector

class AddCardPaymentCollector(private val activity: ConfirmParkingDetailsActivity) : FlowCollector<PaymentAccount> {
    /**
     * The flag is nullable. Only an explicit true starts SCA, so false and null both report the
     * account at once.
     */
    override suspend fun emit(value: PaymentAccount) = activity.run {
        val paymentAccount = value
        QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "onAddCard() -> paymentAccount=$paymentAccount")
        // Accounts with a challenge question go through SCA before the result is reported
        if (paymentAccount.hasChallengeQuestion == true) {
                // A new delegate is made for each account and bound to the activity before the
                // dialogs open.
                ScaDialogDelegateImpl().apply { setScaDialogDelegate(this@run) }.showScaChallengedDialogThenScaWebViewDialog(
                    paymentAccount,
                    {
                        viewModel.onAddPaymentResult(paymentAccount)
                    },
                    {
                        // A failed challenge shows the error and leaves the account unreported.
                        showException(it.exception)
                    },
                    {
                    }
                )
        }
        else {
            viewModel.onAddPaymentResult(paymentAccount)
}
}
}
