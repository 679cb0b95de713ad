/*
 * Shared channel between a host screen and the card form. The host posts card types and button
 * text down, and the form posts the entered card and CVV back up.
 */
package app.payment.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.text.TextValue
import ch.datatrans.payment.paymentmethods.Card
import ch.datatrans.payment.paymentmethods.PaymentMethodType

internal class PaymentFlowViewModel : ViewModel() {
    val cardTypes = MutableLiveData<List<PaymentMethodType>>()
    val text = MutableLiveData<TextValue>()
    val card = MutableLiveData<Card>()
    val cvv = MutableLiveData<String>()

    fun postText(text: TextValue) {
        this.text.postValue(text)
    }
}
