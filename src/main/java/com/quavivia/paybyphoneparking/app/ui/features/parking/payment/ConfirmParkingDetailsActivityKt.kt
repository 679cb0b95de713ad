/*
 * Classify a nullable Output: success needs success set and error null, and error is the reverse;
 * a null Output, or one with both set, is neither.
 */
@file:JvmName("ConfirmParkingDetailsActivityKt")

package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

val ConfirmParkingDetailsActivity.Output?.isSuccess
    get() = this?.error == null && this?.success != null

val ConfirmParkingDetailsActivity.Output?.isError
    get() = this?.success == null && this?.error != null
