/*
 * Authorizes a MELRIVEL payment for the transaction's amount and payment options, stores the
 * returned transaction id on the shared transaction model, then posts the result to
 * payWithCodeEvent; the class wraps this as a suspend block to launch.
 */
package app.payment.flow

import app.payment.ui.PaymentDefaults
import ch.datatrans.payment.paymentmethods.PaymentMethodType

internal suspend fun MelrivelViewModel.authorizeTask() {
    // amountInfo must be set beforehand, or this throws before any request is sent.
    val amountInfo = transactionModel.amountInfo!!
    val result = PaymentDefaults.instance.requestExecutor().authorize(
        amountInfo = amountInfo,
        paymentMethodType = PaymentMethodType.MELRIVEL,
        paymentOptions = transactionModel.paymentOptions,
    )
    transactionModel.transactionId = result.transactionId
    payWithCodeEvent.postValue(result.result)
}

/** [authorizeTask] as a block that the view model launches. */
internal class MelrivelAuthorizeTask(private val viewModel: MelrivelViewModel) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.authorizeTask()
}
