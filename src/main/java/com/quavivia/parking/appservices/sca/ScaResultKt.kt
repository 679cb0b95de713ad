@file:JvmName("ScaResultKt")

package com.quavivia.parking.appservices.sca

/**
 * @return [Boolean]
 */
internal val ScaResult.isPending: Boolean
    get() = this is ScaResult.Pending && !this.isSuccess && !this.isError

/**
 * @return [ScaResult]
 */
fun Exception.toScaError(): ScaResult =
    ScaResult.createScaError(exception = this)
