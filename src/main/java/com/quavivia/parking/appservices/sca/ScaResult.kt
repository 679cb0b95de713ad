/*
 * Models the outcome of an SCA status query as three branches: success types carrying the
 * confirmed entity, error types carrying a QuaviViaException, and Pending. Callers can test the
 * isSuccess and isError flags or match on type, since ScaSuccess and ScaError are open bases for
 * the specific cases. The companion factories build the errors and take the declined and timed-out
 * texts from the app's string resources through a Context.
 */
package com.quavivia.parking.appservices.sca

import android.content.Context
import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.PaymentOrder
import com.quavivia.parking.appservices.database.entities.fps.FPSPayment
import com.quavivia.parking.appservices.exceptions.QuaviViaException

/**
 * Result status of SCA queries. This class is sealed to enforce the presence of Its children only
 * within this file.
 */
sealed class ScaResult {

    /**
     * Both flags default to false and each base overrides one of them, so Pending reports neither.
     * For example, ScaTimeoutError gives isError true and isSuccess false.
     */
    open val isError: Boolean = false
    open val isSuccess: Boolean = false

    /**
     * Only this success type exposes its payload publicly. The other three keep theirs private, so
     * callers can tell them apart only by type.
     */
    data class ScaSuccessParkingSession(val parkingSession: ParkingSession) : ScaSuccess()

    data class ScaSuccessPaymentAccount(private val paymentAccount: PaymentAccount) : ScaSuccess()

    data class ScaSuccessPaymentOrder(private val paymentOrder: PaymentOrder) : ScaSuccess()

    data class ScaSuccessFPS(private val fpsPayment: FPSPayment) : ScaSuccess()

    open class ScaSuccess : ScaResult() {
        override val isSuccess = true
    }

    /**
     * All four specific errors extend this class, so a check for ScaError also matches the
     * declined and timeout results and reads the same exception property.
     */
    open class ScaError(val exception: QuaviViaException) : ScaResult() {
        override val isError = true
    }

    class ScaPaymentDeclinedError(exception: QuaviViaException) : ScaError(exception) {
        override val isError = true
    }

    class ScaTimeoutError(exception: QuaviViaException) : ScaError(exception) {
        override val isError = true
    }

    class ScaPaymentOrderDeclinedError(
        private val paymentOrder: PaymentOrder,
        exception: QuaviViaException
    ) : ScaError(exception) {
        override val isError = true
    }

    class ScaPaymentOrderTimeoutError(
        private val paymentOrder: PaymentOrder,
        exception: QuaviViaException
    ) : ScaError(exception) {
        override val isError = true
    }

    /**
     * Being an object, Pending is a single shared instance that can be compared by identity.
     */
    object Pending : ScaResult()

    companion object {

        /**
         * A QuaviViaException passes through as is. Any other exception becomes a copy of
         * internalException carrying its message, and a null message becomes "".
         */
        fun createScaError(exception: Exception): ScaResult {
            val quaviViaException = exception as? QuaviViaException
                ?: QuaviViaException.internalException.copy(nullInstead = exception.message.orEmpty())
            return ScaError(quaviViaException)
        }

        /**
         * The payment-order variants keep the order next to the exception. In every factory here,
         * the resource text is put into nullInstead on a copy of internalException.
         */
        fun createPaymentOrderScaDeclinedError(context: Context, paymentOrder: PaymentOrder): ScaResult {
            val exception = QuaviViaException.internalException.copy(
                nullInstead = context.resources.getString(R.string.sca_error_declined)
            )

            return ScaPaymentOrderDeclinedError(paymentOrder, exception)
        }

        fun createPaymentOrderScaTimeoutError(context: Context, paymentOrder: PaymentOrder): ScaResult {
            val exception = QuaviViaException.internalException.copy(
                nullInstead = context.resources.getString(R.string.sca_error_timed_out)
            )

            return ScaPaymentOrderTimeoutError(paymentOrder, exception)
        }

        fun createScaDeclinedError(context: Context): ScaResult {
            val exception = QuaviViaException.internalException.copy(
                nullInstead = context.resources.getString(R.string.sca_error_declined)
            )

            return ScaPaymentDeclinedError(exception)
        }

        fun createScaTimeOutError(context: Context): ScaResult {
            val exception = QuaviViaException.internalException.copy(
                nullInstead = context.resources.getString(R.string.sca_error_timed_out)
            )

            return ScaTimeoutError(exception)
        }
    }
}
