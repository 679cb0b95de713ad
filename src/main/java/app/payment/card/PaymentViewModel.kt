/*
 * Holds the state of the card payment screens and runs the card payment. startProcess launches
 * process() on viewModelScope through ViewModelJob. process() merges the payment options with the
 * card or alias parameters, then either registers the card or authorizes the amount. It writes the
 * transaction id and authorization into the shared transaction and posts it. Failures set
 * errorModel to a dialog whose callbacks retry, give up through processFinished, or fail through
 * the exception event.
 */
package app.payment.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.ErrorModel
import app.livedata.EventLiveData
import app.payment.request.TransactionModel
import app.payment.sdk.network.RegistrationRequest
import app.payment.sdk.web.ToolbarState
import app.payment.ui.ErrorDialogs
import app.payment.ui.PaymentDefaults
import app.transaction.network.ApiException
import ch.datatrans.payment.exception.AuthenticationException
import ch.datatrans.payment.exception.BackendException
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.paymentmethods.Card
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import javax.net.ssl.SSLException
import kotlinx.coroutines.launch

/**
 * Pays (or registers) with a card: the one entered in the card form or, for a saved card, its
 * alias, which is used at once without the form.
 */
internal class PaymentViewModel(val transaction: TransactionModel) : ViewModel() {

    private val dialogs = ErrorDialogs()

    /**
     * Recomputed on each read from the transaction's current method list.
     */
    val cardTypes: List<PaymentMethodType> get() = transaction.paymentMethods.filter { it.isCreditCard }
    val loading = MutableLiveData<Boolean>()
    val updatedTransaction = MutableLiveData<TransactionModel>()
    val card = MutableLiveData<Card?>()
    val exception = EventLiveData<TransactionException>()
    val errorModel = MutableLiveData<ErrorModel?>()
    val processFinished = EventLiveData<Unit>()
    val transactionStarted = EventLiveData<ToolbarState>()
    val cardNumberInput = MutableLiveData<String?>()
    val cvvInput = MutableLiveData<String?>()
    val showForm = EventLiveData<Unit>()

    init {
        // A saved card needs no form: it is paid with right away. Otherwise the card form shows.
        if (transaction.selectedSaved != null) card.value = null else showForm.value = null
    }

    /**
     * postValue lets this be called off the main thread; the finally block clears the flag even
     * when block throws.
     */
    suspend fun runBlock(block: suspend () -> Unit) {
        loading.postValue(true)
        try {
            block()
        } finally {
            loading.postValue(false)
        }
    }

    fun startProcess() {
        viewModelScope.launch { ViewModelJob(this@PaymentViewModel) { process() }.run() }
    }

    private suspend fun process() {
        // Precedence: the entered card's type, then the saved card's, then the selected method;
        // when all are null the authorize branch fails on type!!.
        val type = transaction.card?.type ?: transaction.selectedSaved?.type ?: transaction.selectedMethod
        try {
            val executor = PaymentDefaults.requestExecutor()
            // With Kotlin map plus, a card parameter replaces a payment option parameter under the
            // same key.
            val params = transaction.paymentOptions.params + cardParams()
            val result = if (transaction.isRegistration) {
                executor.execute(
                    RegistrationRequest(executor, transaction.aliasRequest!!, params),
                    "Unable to register the card.",
                )
            } else {
                executor.authorize(transaction.amountInfo!!, type!!, app.payment.request.PaymentOptions(params))
            }
            // Mutates the shared transaction object itself before posting it.
            transaction.transactionId = result.transactionId
            transaction.authorization = result.result
            updatedTransaction.postValue(transaction)
        } catch (e: SSLException) {
            errorModel.value = dialogs.noSecureConnectionDialog(::retry, ::giveUp)
        } catch (e: ApiException) {
            errorModel.value = dialogs.connectionRetryDialog(::retry, ::giveUp)
        } catch (e: BackendException) {
            val failed = AuthenticationException(e, type, e.transactionId ?: transaction.transactionId)
            // Registration and payment get different dialogs, but both end in fail() with the same
            // AuthenticationException.
            errorModel.value = if (transaction.isRegistration) dialogs.registrationFailedDialog { fail(failed) }
            else dialogs.authenticationFailedDialog { fail(failed) }
        } catch (e: Exception) {
            errorModel.value = dialogs.genericErrorDialog {
                fail(TechnicalException(e.message.orEmpty(), e, type, transaction.transactionId))
            }
        }
    }

    private fun cardParams(): Map<String, String> {
        transaction.card?.let {
            return buildMap {
                put("cardno", it.number)
                // Month 3 becomes "03"; year 2027 becomes 27 and then "27", and 2005 becomes "05".
                put("expm", "%02d".format(it.expiryMonth))
                put("expy", "%02d".format(it.expiryYear % 100))
                // The cvv key is omitted when the card has no CVV.
                it.cvv?.let { cvv -> put("cvv", cvv) }
            }
        }
        // A saved card sends only its alias under aliasCC; with neither a card nor a saved card,
        // only the payment option parameters are sent.
        return transaction.selectedSaved?.let { mapOf("aliasCC" to it.alias) } ?: emptyMap()
    }

    /**
     * Clears the dialog and runs the whole request again, not only the failed step.
     */
    private fun retry() {
        errorModel.value = null
        startProcess()
    }

    private fun giveUp() {
        errorModel.value = null
        // Setting null fires the event; observers receive Unit.
        processFinished.value = null
    }

    /**
     * Clears the dialog first, then emits the exception event.
     */
    private fun fail(e: TransactionException) {
        errorModel.value = null
        exception.value = e
    }
}
