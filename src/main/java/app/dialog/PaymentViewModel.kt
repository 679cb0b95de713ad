package app.dialog

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.EventLiveData
import app.payment.request.TransactionModel
import app.payment.ui.PaymentDefaults
import ch.datatrans.payment.api.TransactionRegistry
import ch.datatrans.payment.api.TransactionSuccess
import ch.datatrans.payment.exception.AuthenticationException
import ch.datatrans.payment.exception.BackendException
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The host of the SDK's screens ([PaymentActivity]): which screen shows, and how the transaction
 * ends. Each payment method screen reports here; the first outcome ends the transaction.
 */
internal class PaymentViewModel : ViewModel() {

    enum class Screen { SAVED_SELECTION, METHOD_SELECTION, PAYMENT }

    sealed class Outcome {
        class Success(val result: TransactionSuccess) : Outcome()
        class Error(val exception: TransactionException) : Outcome()
        object Cancel : Outcome()
    }

    var transactionModel: TransactionModel = TransactionRegistry.current ?: TransactionModel("")

    val paymentModel: PaymentModel get() = PaymentModel(transactionModel)
    val paymentData: PaymentModel get() = paymentModel

    /** The state a payment screen left behind; a new screen clears it. */
    val viewState = MutableLiveData<Any?>()
    val showUI = EventLiveData<Unit>()
    val screen = EventLiveData<Screen>()
    val outcome = MutableLiveData<Outcome>()

    /** The transaction loaded: a proposed saved method, the list of methods, or the only one. */
    fun onTransactionLoaded(model: TransactionModel) {
        transactionModel = model
        when {
            model.savedSelected && model.selectedSaved != null -> screen.value = Screen.SAVED_SELECTION
            model.paymentMethods.size == 1 -> {
                model.selectedMethod = model.paymentMethods.single()
                screen.value = Screen.PAYMENT
            }
            model.paymentMethods.isEmpty() -> handleTransactionError(model,
                TechnicalException("No payment method is available.", null, null, model.transactionId))
            else -> screen.value = Screen.METHOD_SELECTION
        }
    }

    fun onSavedMethodSelected() {
        screen.value = Screen.PAYMENT
    }

    fun onMethodSelected() {
        screen.value = Screen.PAYMENT
    }

    fun updateTransaction(model: TransactionModel) {
        transactionModel = model
        screen.value = if (model.selectedMethod != null) Screen.PAYMENT else Screen.METHOD_SELECTION
    }

    /** A method screen failed in a way the user may try again: back to the choice of method. */
    fun retryPayment() {
        screen.value = if (transactionModel.paymentMethods.size > 1) Screen.METHOD_SELECTION else Screen.PAYMENT
    }

    /** The payment method's own step succeeded: the transaction is done. */
    fun startPayment(model: TransactionModel) {
        val id = model.transactionId
        if (id == null) {
            handleTransactionError(model,
                TechnicalException("The payment has no transaction id.", null, model.selectedMethod, null))
        } else {
            end(Outcome.Success(TransactionSuccess(id, model.selectedMethod)))
        }
    }

    fun showTransaction(model: TransactionModel) = startPayment(model)

    fun handleTransactionError(model: TransactionModel, exception: TransactionException) =
        end(Outcome.Error(exception))

    fun showException(model: TransactionModel, exception: TransactionException) =
        handleTransactionError(model, exception)

    fun cancel() = end(Outcome.Cancel)

    /**
     * Authorizes a payment whose method handed back an authorization token (Klarna), then ends
     * the transaction with the backend's answer.
     */
    fun requestPayment(model: TransactionModel) {
        val type = model.selectedMethod ?: PaymentMethodType.KLARNA
        viewModelScope.launch {
            try {
                val result = PaymentDefaults.requestExecutor().authorize(
                    model.amountInfo!!, type, model.paymentOptions,
                    JSONObject().put("authorizationToken", model.authorization),
                )
                model.transactionId = result.transactionId
                startPayment(model)
            } catch (e: BackendException) {
                handleTransactionError(model, AuthenticationException(e, type, e.transactionId ?: model.transactionId))
            } catch (e: Exception) {
                handleTransactionError(model, TechnicalException(e.message.orEmpty(), e, type, model.transactionId))
            }
        }
    }

    private fun end(result: Outcome) {
        if (outcome.value == null) outcome.value = result
    }
}
