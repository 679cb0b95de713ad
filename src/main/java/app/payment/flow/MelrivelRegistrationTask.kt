/*
 * Starts a MELRIVEL registration from the transaction's alias request and payment method
 * parameters, saves the returned transaction id on the transaction model, then posts the result to
 * registerUofEvent; the class wraps this as a suspend block to launch.
 */
package app.payment.flow

import app.payment.ui.PaymentDefaults
import app.payment.sdk.network.RegistrationRequest

internal suspend fun MelrivelViewModel.registrationTask() {
    // aliasRequest must already be set, or this throws before any request is built.
    val aliasRequestData = transactionModel.aliasRequest!!
    val requestExecutor = PaymentDefaults.instance.requestExecutor()
    // The same executor both runs the request and is passed into it.
    val result = requestExecutor.execute(
        request = RegistrationRequest(
            requestExecutor = requestExecutor,
            aliasRequestData = aliasRequestData,
            paymentMethodParameters = transactionModel.paymentOptions.params,
        ),
        failureMessage = "Unable to start MELRIVEL registration."
    )
    transactionModel.transactionId = result.transactionId
    registerUofEvent.postValue(result.result)
}

/** [registrationTask] as a block that the view model launches. */
internal class MelrivelRegistrationTask(private val viewModel: MelrivelViewModel) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.registrationTask()
}
