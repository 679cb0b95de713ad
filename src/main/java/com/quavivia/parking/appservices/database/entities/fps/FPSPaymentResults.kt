@file:JvmName("FPSPaymentResults")

package com.quavivia.parking.appservices.database.entities.fps

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentActionStatusCodeEnum

/** The stored result of this payment, or null before the server gave one. */
val FPSPayment.fpsPaymentResult: FPSPaymentResult?
    get() = AndroidClientContext.database.fpsPaymentResultDao().findByPaymentId(paymentId)

val FPSPaymentResult.fpsPaymentActionStatusCodeEnum: FPSPaymentActionStatusCodeEnum
    get() = FPSPaymentActionStatusCodeEnum.fromString(fpsPaymentActionStatusCodeAsString)
