/*
 * Holds the card-entry form's state: logos, the number and expiry field models, the entered card
 * and CVV, and which input step to show. On creation it reads the registered tokenization. If that
 * tokenization carries an alias CVV, the form runs in CVV-only mode and publishes that card.
 * Otherwise it posts the card-number step. setCardTypes turns supported types into the logo list.
 */
package app.payment.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.livedata.EventLiveData
import app.text.TextValue
import app.payment.card.cvv.CvvModel
import app.payment.card.cvv.ExpiryField
import ch.datatrans.payment.api.tokenization.PCIPTokenizationRegistry
import ch.datatrans.payment.paymentmethods.Card
import ch.datatrans.payment.paymentmethods.CvvOnlyCard
import ch.datatrans.payment.paymentmethods.PaymentMethodType

internal class CardFormViewModel : ViewModel() {
    var cardTypes: List<PaymentMethodType> = emptyList()
        private set

    init {
        CardType.initialize()
    }

    val logos = MutableLiveData(listOf(CardType.UNKNOWN_LOGO))
    val cardNumberField = CvvModel("")
    val expiryField = ExpiryField("")
    val text = MutableLiveData<TextValue>()
    val cardLogo = MutableLiveData<Int>()
    val enabled = MutableLiveData<Boolean>()
    val steps = EventLiveData<CardInputStep>()
    val card = MutableLiveData<Card>()
    val cvv = MutableLiveData<String>()
    val cvvOnlyCard = MutableLiveData<CvvOnlyCard>()
    val cvvOnly: Boolean
    var state = CardFormState.empty()

    init {
        val tokenization = PCIPTokenizationRegistry.tokenization
        cvvOnly = tokenization?.aliasCvv != null
        // The !! cannot throw here, because cvvOnly is true only when both tokenization and its
        // aliasCvv are non-null. Exactly one of the two LiveData receives a value.
        if (cvvOnly) cvvOnlyCard.postValue(tokenization!!.aliasCvv)
        else steps.postValue(CardInputStep.CARD_NUMBER)
    }

    fun setCardTypes(value: List<PaymentMethodType>) {
        // The unknown logo always goes last, so two supported types yield three logos. postValue
        // lets callers run on any thread.
        logos.postValue(value.map(PaymentMethodType::logo) + CardType.UNKNOWN_LOGO)
        cardTypes = value
    }

    enum class CardInputStep { CARD_NUMBER, DATE_CVV }
}
