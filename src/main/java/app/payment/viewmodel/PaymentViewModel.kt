/*
 * View model that holds the error dialogs. Creating it requires a registered tokenization, because
 * the !! in init throws NullPointerException when none exists.
 */
package app.payment.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.payment.ui.ErrorDialogs
import ch.datatrans.payment.api.tokenization.PCIPTokenizationRegistry

internal class PaymentViewModel(application: Application) : AndroidViewModel(application) {

    val dialogs = ErrorDialogs()

    init {
        // Fails when no tokenization has been registered
        PCIPTokenizationRegistry.tokenization!!
    }
}
