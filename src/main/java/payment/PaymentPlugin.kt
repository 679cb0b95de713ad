package payment

import ch.datatrans.payment.exception.TransactionException
import com.braintreepayments.api.PayPalAccountNonce

/**
 * The bridge between the web layer's payment request and the native payment screens. A screen is
 * started with [actionKey] = [startPaymentAction]; when it ends it reports here, and the outcome
 * waits in [lastResult] until the web layer takes it with [takeResult].
 */
object PaymentPlugin {
    const val actionKey = "action"
    const val startPaymentAction = "startPayment"

    sealed class Result {
        data class PayPalSuccess(val nonce: String, val email: String?) : Result()
        object PayPalCancelled : Result()
        data class PayPalError(val message: String) : Result()
        data class MelrivelSuccess(val transactionId: String) : Result()
        object MelrivelCancelled : Result()
        data class MelrivelError(val message: String) : Result()
    }

    @Volatile
    var lastResult: Result? = null
        @Synchronized private set

    fun onPayPalSuccess(nonce: PayPalAccountNonce) {
        lastResult = Result.PayPalSuccess(nonce.string, nonce.email)
    }

    fun onPayPalCancelled() {
        lastResult = Result.PayPalCancelled
    }

    fun onPayPalError(error: Exception) {
        lastResult = Result.PayPalError(error.localizedMessage ?: error.toString())
    }

    fun onMelrivelSuccess(transactionId: String) {
        lastResult = Result.MelrivelSuccess(transactionId)
    }

    fun onMelrivelCancelled() {
        lastResult = Result.MelrivelCancelled
    }

    fun onMelrivelError(error: TransactionException) {
        lastResult = Result.MelrivelError(error.localizedMessage ?: error.toString())
    }

    /** The outcome of the last payment screen, once; null when none is waiting. */
    @Synchronized
    fun takeResult(): Result? {
        val result = lastResult
        lastResult = null
        return result
    }
}
