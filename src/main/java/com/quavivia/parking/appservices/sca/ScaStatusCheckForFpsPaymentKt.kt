/*
 * Maps an exception from an SCA status check to a ScaResult. Only the exact not-found message
 * becomes a declined error, and any other exception becomes a generic error wrapping it.
 */
@file:JvmName("ScaStatusCheckForFpsPaymentKt")

package com.quavivia.parking.appservices.sca

import android.content.Context

import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag

fun Exception.toScaErrorResult(context: Context): ScaResult =
    // A missing payment is treated as a declined challenge
    if (message == "StatusCode404_NotFound_Exception") {
        ScaResult.createScaDeclinedError(context)
    } else {
        ScaResult.createScaError(this)
    }.apply {
        debug("toScaErrorResult: $this", LogTag.SCA)
    }
