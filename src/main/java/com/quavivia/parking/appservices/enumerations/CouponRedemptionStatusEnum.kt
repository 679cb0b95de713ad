/*
 * Turns the server's coupon redemption status word into an outcome, with UNKNOWN catching anything
 * it does not recognise.
 */
package com.quavivia.parking.appservices.enumerations

/** Outcome of redeeming a merchant coupon; [status] is the server's couponRedemptionStatus. */
enum class CouponRedemptionStatusEnum(val status: String) {
    COUPON_REDEMPTION_SUCCEEDED("Redeemed"),
    COUPON_REDEMPTION_IN_PROGRESS("InProgress"),
    INVALID_REDEMPTION_CODE("InvalidRedemptionCode"),
    INSUFFICIENT_FUNDS("MerchantBalanceTooLow"),
    PAYMENT_UPDATE_FAILED("PaymentUpdateFailed"),
    UNKNOWN("Unknown");

    companion object {
        /**
         * The match ignores case, so "redeemed" gives COUPON_REDEMPTION_SUCCEEDED; null or an
         * unlisted word falls back to UNKNOWN.
         */
        @JvmStatic
        fun fromString(status: String?): CouponRedemptionStatusEnum =
            entries.firstOrNull { it.status.equals(status, ignoreCase = true) } ?: UNKNOWN
    }
}
