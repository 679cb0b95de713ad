/*
 * Resolves the outcome of an FPS payment's SCA challenge by fetching the payment for the given id
 * and mapping its action status code to a ScaResult. Success gives a success result carrying the
 * payment, and Declined or IssuerDeclined give a declined error. ChallengeRequired, a null code or
 * any other code gives Pending. Exceptions other than cancellation go through toScaErrorResult.
 */
package com.quavivia.parking.appservices.sca

import android.content.Context

import com.quavivia.parking.appservices.database.entities.fps.fpsPaymentActionStatusCodeEnum
import com.quavivia.parking.appservices.database.entities.fps.fpsPaymentResult
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentActionStatusCodeEnum
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IFPSService

import java.util.concurrent.CancellationException

class ScaStatusCheckForFpsPayment(
    private val context: Context,
    private val fpsService: IFPSService
) : ScaStatusCheck {

    private val scaChallengeType = ScaChallengeType.FPS

    /**
     * The try/catch is used as an expression, so the value of the when or the catch is the result,
     * and apply only logs it.
     */
    override suspend operator fun invoke(scaChallengeStatusQueryId: String) =
        try {
            val fpsPayment = fpsService.getPaymentForPaymentId(scaChallengeStatusQueryId)
            debug("$this - fpsPayment: $fpsPayment", LogTag.SCA)

            // Safe calls make this null when the payment or its result is missing, and null falls
            // to the else branch, giving Pending.
            val statusCodeEnum = fpsPayment?.fpsPaymentResult?.fpsPaymentActionStatusCodeEnum
            debug("$this - statusCodeEnum: ${statusCodeEnum?.name}", LogTag.SCA)

            when (statusCodeEnum) {
                FPSPaymentActionStatusCodeEnum.Success ->
                    ScaResult.ScaSuccessFPS(fpsPayment)
                FPSPaymentActionStatusCodeEnum.Declined,
                FPSPaymentActionStatusCodeEnum.IssuerDeclined ->
                    ScaResult.createScaDeclinedError(context)
                FPSPaymentActionStatusCodeEnum.ChallengeRequired ->{
                    debug("$this - $statusCodeEnum", LogTag.SCA)
                    ScaResult.Pending
                }
                else -> ScaResult.Pending
            }
        } catch (error: Exception) {
            error.printStackTrace()
            // Rethrowing keeps coroutine cancellation from being reported as an SCA error.
            if (error is CancellationException) {
                throw error
            }
            error.toScaErrorResult(context)
        }.apply { debug("fetchResult - scaChallengeStatusQueryId: $scaChallengeStatusQueryId, result: $this", LogTag.SCA) }
}
