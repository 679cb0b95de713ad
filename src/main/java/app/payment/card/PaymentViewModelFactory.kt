package app.payment.card

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.request.TransactionModel

/**
 * Factory creating the payment view model for a transaction model
 * @param transactionModel transaction model
 */
@Suppress("UNCHECKED_CAST")
internal class PaymentViewModelFactory(val transactionModel: TransactionModel) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws IllegalStateException for any class not assignable from PaymentViewModel, which
        // keeps the unchecked cast below sound.
        check(modelClass.isAssignableFrom(PaymentViewModel::class.java))
        return PaymentViewModel(transactionModel) as T
    }
}
