package app.payment.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.request.TransactionModel

internal class MelrivelViewModelFactory(
    private val transactionModel: TransactionModel,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only MelrivelViewModel or a supertype passes, so the unchecked cast below cannot fail;
        // other classes throw IllegalStateException.
        check(modelClass.isAssignableFrom(MelrivelViewModel::class.java))
        return MelrivelViewModel(transactionModel) as T
    }

}
