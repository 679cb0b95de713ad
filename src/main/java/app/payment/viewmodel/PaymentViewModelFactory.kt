/*
 * Builds PaymentViewModel from the stored Application. check throws IllegalStateException when the
 * requested class cannot accept a PaymentViewModel instance.
 */
package app.payment.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PaymentViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        check(modelClass.isAssignableFrom(PaymentViewModel::class.java))
        @Suppress("UNCHECKED_CAST")
        return PaymentViewModel(application) as T
    }
}
