/*
 * Builds the Klarna PaymentViewModel around a given transaction model; asking for any class not
 * assignable from PaymentViewModel fails the check with IllegalStateException.
 */
package app.klarna.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.request.TransactionModel

/**
 * Factory that creates a [PaymentViewModel] for the given transaction.
 */
internal class PaymentViewModelFactory(
    private val transactionModel: TransactionModel,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        check(modelClass.isAssignableFrom(PaymentViewModel::class.java))
        return PaymentViewModel(transactionModel) as T
    }
}
