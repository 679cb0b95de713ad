/*
 * Represents a parking payment outcome as one of two cases: Success carries the session and an
 * optional payment account, and Error carries a code plus optional reason and message. Only the
 * two subclasses are Parcelable, through @Parcelize, not the sealed base.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ParkingPaymentResult {
    @Parcelize
    data class Success(val isExtension: Boolean, val parkingSessionId: String, val paymentAccountId: String?) : ParkingPaymentResult(), Parcelable

    @Parcelize
    data class Error(val code: ResultErrorCodes, val failureReason: String?, val displayMessage: String?) : ParkingPaymentResult(), Parcelable

    enum class ResultErrorCodes {
        UNKNOWN_ERROR,
        SERVICE_OUTAGE,
        MNO_PAYMENT_ERROR,
        MISSING_INPUT,
        QUOTE_EXPIRED,
        GOOGLE_PAY_CANCELED,
        GOOGLE_PAY_ERROR,
        PAYPAL_CANCELED,
        PAYPAL_ERROR,
        MELRIVEL_CANCELED,
        MELRIVEL_ERROR,
        ALREADY_PARKED,
        UPDATE_PAYMENT_METHOD,
        UNABLE_TO_EXTEND,
        SCA_ERROR,
        USER_CANCELLED,
        VEHICLE_CHOICE,
        BUSINESS_PAYMENT_ERROR
    }
}
