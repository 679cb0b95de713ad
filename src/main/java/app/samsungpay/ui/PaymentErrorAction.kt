/*
 * Dismiss action for a Samsung Pay error dialog. It clears dialogState, then sends a
 * TransactionException through transactionErrorEvent, which the fragment forwards to
 * PaymentViewModel.handleTransactionError.
 */
package app.samsungpay.ui

import ch.datatrans.payment.exception.AuthenticationException
import ch.datatrans.payment.exception.BackendException
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.paymentmethods.PaymentMethodType

/**
 * Clears the dialog state and sends a [TransactionException] through
 * [SamsungPayViewModel.transactionErrorEvent].
 */
internal class PaymentErrorAction(
  private val viewModel: SamsungPayViewModel,
  private val exception: Exception
) : () -> Unit {
  override fun invoke() {
    viewModel.dialogState.value = null

    viewModel.transactionErrorEvent.value = when (exception) {
      is TransactionException -> exception
      else -> {
        // A BackendException with a non-null transactionId keeps that id. A null id, or any other
        // non-TransactionException, falls back to the transaction model's id.
        val exceptionTransactionId = (exception as? BackendException)?.transactionId
        AuthenticationException(
          exception,
          PaymentMethodType.SAMSUNG_PAY,
          exceptionTransactionId ?: viewModel.transactionModel.transactionId
        )
      }
    }
  }
}
