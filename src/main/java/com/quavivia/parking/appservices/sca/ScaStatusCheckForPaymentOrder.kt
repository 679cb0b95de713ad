/*
 * Polls the payment processor for a payment order that was held for a
 * strong-customer-authentication challenge. It stores the order's latest state locally and turns
 * the last transaction status into an ScaResult. Success, declined and timeout or error outcomes
 * return results that carry the order entity. Any other status returns Pending for another poll.
 * Failures become an error result, except cancellation, which is rethrown.
 */
package com.quavivia.parking.appservices.sca

import android.content.Context
import com.quavivia.parking.appservices.database.dao.payment.PaymentOrderDao
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.dto.payment.processor.v3.TransactionStatusEnum
import com.quavivia.parking.appservices.dto.payment.processor.v3.toPaymentOrderEntity
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.payment.processor.v3.IPaymentProcessor
import com.quavivia.parking.appservices.services.payment.processor.v3.PaymentProcessorUtil
import java.util.concurrent.CancellationException

class ScaStatusCheckForPaymentOrder (
    private val context: Context,
    private val userAccountService: IUserAccountService,
    private val paymentProcessor: IPaymentProcessor,
    private val database: QuaviViaDatabase,
) : ScaStatusCheck {

    private val scaChallengeType = ScaChallengeType.PAYMENT_ORDER

    override suspend fun invoke(scaChallengeStatusQueryId: String): ScaResult {
        try {
            // The order is fetched with the challenged-order polling type. A null response throws
            // inside the try and ends up as an SCA error result.
            val dto = paymentProcessor.getPaymentOrderById(
                scaChallengeStatusQueryId,
                PaymentProcessorUtil.PollingType.PollChallengedOrder
            ) ?: throw QuaviViaException.internalException.copy(message = "PaymentOrderResponseDTO is required")

            // update the order in the database with the latest payment order status
            val paymentOrderEntity = dto.toPaymentOrderEntity(userAccountService.getUserAccountId())
            // This runs before the status is checked, so every fetched order is saved, including
            // pending and failed ones. A database failure here ends the poll with an error result.
            PaymentOrderDao.insertOrReplace(database, paymentOrderEntity)

            val status = dto.lastTransaction.status
            debug("$this - status: $status", LogTag.SCA)
            when (status) {
                TransactionStatusEnum.Success -> {
                    return ScaResult.ScaSuccessPaymentOrder(dto.toPaymentOrderEntity(userAccountService.getUserAccountId()))
                }
                // Error is handled the same as Timeout, so both return the timeout error result
                // with the order entity attached.
                TransactionStatusEnum.Timeout,
                TransactionStatusEnum.Error -> {
                    return ScaResult.createPaymentOrderScaTimeoutError(
                        context,
                        dto.toPaymentOrderEntity(userAccountService.getUserAccountId())
                    )
                }
                TransactionStatusEnum.Declined -> {
                    return ScaResult.createPaymentOrderScaDeclinedError(
                        context,
                        dto.toPaymentOrderEntity(userAccountService.getUserAccountId())
                    )
                }
                else -> if (status == TransactionStatusEnum.ChallengeRequired) debug("$this - $status", LogTag.SCA)
            }
            return ScaResult.Pending
        } catch (e: Exception) {
            e.printStackTrace()
            // Cancellation is rethrown so that the calling coroutine stops. All other exceptions
            // become an error result and are logged with the order id.
            if (e is CancellationException) throw e
            return ScaResult.createScaError(e).also {
                debug("fetchResult - orderId: $scaChallengeStatusQueryId, result: $it", LogTag.SCA)
            }
        }
    }

}
