package app.transaction.viewmodel

import android.content.Context
import app.text.TextValue
import ch.datatrans.payment.R
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.exception.TransactionException

/* The actions of the dialogs that TransactionViewModel shows when loading fails. */

/** Loads the transaction again after a connection error. */
internal class ReloadAction(private val viewModel: TransactionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.transactionState.value = null
        viewModel.startLoading()
    }
}

internal class RetryAction(private val viewModel: TransactionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.transactionState.value = null
        viewModel.startLoading()
    }
}

/** Leaves the SDK as cancelled. */
internal class ExitAction(private val viewModel: TransactionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.transactionState.value = null
        viewModel.dismissEvent.value = null
    }
}

internal class CloseAction(private val viewModel: TransactionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.transactionState.value = null
        viewModel.dismissEvent.value = null
    }
}

/** Ends the transaction with the error that the dialog told of. */
internal class DismissAction(
    private val viewModel: TransactionViewModel,
    private val exception: TransactionException,
) : () -> Unit {
    override fun invoke() {
        viewModel.transactionState.value = null
        viewModel.errorEvent.value = exception
    }
}

/** The message of an unexpected error; dismissing it ends the transaction with that error. */
internal class ExceptionMessageText(
    private val viewModel: TransactionViewModel,
    private val exception: Exception,
) : TextValue {
    override fun resolve(context: Context): String =
        exception.message ?: context.getString(R.string.datatrans_sdk_error_message_generic)

    fun dismiss() {
        viewModel.transactionState.value = null
        viewModel.errorEvent.value = exception as? TransactionException
            ?: TechnicalException(exception.message.orEmpty(), exception, null, viewModel.transactionModel.transactionId)
    }
}
