/*
 * Builds a SamsungPayViewModel around the given TransactionModel for the fragment's viewModels
 * delegate.
 */
package app.samsungpay.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.request.TransactionModel

/**
 * Factory that creates [SamsungPayViewModel]
 */
internal class SamsungPayViewModelFactory(
  private val transactionModel: TransactionModel
) : ViewModelProvider.Factory {

  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    modelClass.run {
      // Throws IllegalStateException unless modelClass is SamsungPayViewModel or a supertype such
      // as ViewModel, so the unchecked cast below holds.
      check(isAssignableFrom(SamsungPayViewModel::class.java))
      SamsungPayViewModel(transactionModel) as T
    }
}
