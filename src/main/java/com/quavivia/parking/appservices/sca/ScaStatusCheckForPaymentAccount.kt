/*
 * Polls the payment API for a card payment account created through a
 * strong-customer-authentication challenge, and turns its creation status into an ScaResult. A
 * created account refreshes all accounts and becomes the last used one before success is returned.
 * A failed account becomes a timeout or declined error depending on its failure reason, and any
 * other status returns Pending so the caller can poll again. Failures become an error result, but
 * cancellation is rethrown.
 */
package com.quavivia.parking.appservices.sca

import android.content.Context
import com.quavivia.parking.appservices.database.entities.core.asPaymentAccount
import com.quavivia.parking.appservices.dto.payment.CreationStatusDTO
import com.quavivia.parking.appservices.dto.payment.PaymentCardDto
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import java.util.concurrent.CancellationException

class ScaStatusCheckForPaymentAccount (
    private val context: Context,
    private val userAccountService: IUserAccountService,
    private val paymentService: IPaymentService
) : ScaStatusCheck {

    private val scaChallengeType = ScaChallengeType.CARD_VALIDATION

    override suspend fun invoke(scaChallengeStatusQueryId: String): ScaResult {
        return try {
            val dto = paymentService.getPaymentAccountByIdFromAPI(scaChallengeStatusQueryId)
            // A non-card account throws here inside the try, so the caller gets a generic SCA
            // error result instead of an exception.
            val paymentCardDto = dto as? PaymentCardDto ?: throw QuaviViaException.internalException.copy(message = "PaymentCardDto is required")
            val status = dto.creationStatus.status

            debug("$this - status: $status", LogTag.SCA)
            when (status) {
                CreationStatusDTO.CreationStatus.CREATED -> {
                    // Stored accounts change only on this branch: the list is fetched again and
                    // this id is saved as last used before the success result is built.
                    paymentService.fetchAllPaymentAccounts()
                    paymentService.saveAsLastUsedPaymentAccount(scaChallengeStatusQueryId)
                    return ScaResult.ScaSuccessPaymentAccount(paymentCardDto.asPaymentAccount(userAccountService.getUserAccountId()))
                }
                CreationStatusDTO.CreationStatus.FAILED -> {
                    // Only the timeout failure reason gives a timeout error. Any other reason, or
                    // none, counts as declined.
                    return when (dto.creationStatus.failureReason) {
                        CreationStatusDTO.FAILURE_REASON_CARD_VALIDATION_TIMEOUT -> ScaResult.createScaTimeOutError(context)
                        else -> ScaResult.createScaDeclinedError(context)
                    }
                }
                else -> if (status == CreationStatusDTO.CreationStatus.CHALLENGED) debug("$this - $status", LogTag.SCA)
            }
            ScaResult.Pending
        } catch (e: Exception) {
            e.printStackTrace()
            // Coroutine cancellation has to propagate, so it is rethrown after printing and is
            // never turned into an error result.
            if (e is CancellationException) throw e
            ScaResult.createScaError(e).also {
                debug("fetchResult - paymentAccountId: $scaChallengeStatusQueryId, result: $it", LogTag.SCA)
            }
        }
    }

}
