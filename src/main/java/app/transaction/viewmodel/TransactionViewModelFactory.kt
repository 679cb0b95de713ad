/*
 * Builds TransactionViewModel instances for ViewModelProvider, giving each one the same
 * application and TransactionModel.
 */
package app.transaction.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.request.TransactionModel

internal class TransactionViewModelFactory(
    val application: Application,
    val transactionModel: TransactionModel
) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Throws IllegalStateException for any requested class that TransactionViewModel cannot be
        // assigned to, so the unchecked cast is reached only for compatible types.
        check(modelClass.isAssignableFrom(TransactionViewModel::class.java))
        return TransactionViewModel(application, transactionModel) as T
    }
}
