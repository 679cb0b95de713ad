@file:JvmName("FPSPaymentKt")

package com.quavivia.parking.appservices.database.entities.fps

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSPaymentActionStatusCodeEnum

/** The payment's result, read from the app's database, or null when it has none yet. */
val FPSPayment.fpsPaymentResult: FPSPaymentResult?
    get() = AndroidClientContext.database.fpsPaymentResultDao().findByPaymentId(paymentId)

val FPSPaymentResult.fpsPaymentActionStatusCodeEnum: FPSPaymentActionStatusCodeEnum
    get() = FPSPaymentActionStatusCodeEnum.fromString(fpsPaymentActionStatusCodeAsString)
