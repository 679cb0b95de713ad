/*
 * Creates a SelectionViewModel around the given transaction model. It throws IllegalStateException
 * for any requested class that is neither SelectionViewModel nor a supertype of it.
 */
package app.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.request.TransactionModel

internal class SelectionViewModelFactory(
    private val transactionModel: TransactionModel
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        check(modelClass.isAssignableFrom(SelectionViewModel::class.java))
        return SelectionViewModel(transactionModel) as T
    }
}
