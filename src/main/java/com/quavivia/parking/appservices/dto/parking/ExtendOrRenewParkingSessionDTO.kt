/*
 * Forms the request body for extending or renewing an existing parking session, with Gson names
 * for each property. The build factory takes the session id from the ParkingSession, and the quote
 * id and optional promotion id from the ParkingQuote. It derives both duration and expireTime from
 * the same ParkingDuration, so they describe one choice. paymentMode is left null by build.
 */
package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.extensions.orNull
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration

data class ExtendOrRenewParkingSessionDTO (
    @SerializedName("parkingAccountId") val parkingAccountId: String?,
    @SerializedName("parkingSessionId") val parkingSessionId: String,
    @SerializedName("quoteId") val quoteId: String,
    @SerializedName("duration") val duration: DurationDTO?,
    @SerializedName("expireTime") val expireTime: String?,
    @SerializedName("paymentMethod") val paymentMethod: PaymentMethodDTO?,
    @SerializedName("paymentMode") val paymentMode: PaymentModeDTO?,
    @SerializedName("userSelectablePromotionId")  val userSelectablePromotionId: String?,
    @SerializedName("cvv") val cvv: String?
) {
    companion object {

        /**
         * The account id, CVV and payment method pass through unchanged. The other values are read
         * from the session, quote and duration arguments, which must therefore refer to the same
         * pending extension.
         */
        fun build(
            parkingAccountId: String?,
            parkingDuration: ParkingDuration,
            parkingQuote: ParkingQuote,
            parkingSession: ParkingSession,
            cvv: String?,
            paymentMethod: PaymentMethodDTO?
        ): ExtendOrRenewParkingSessionDTO {
            return ExtendOrRenewParkingSessionDTO(
                parkingAccountId = parkingAccountId,
                parkingSessionId = parkingSession.parkingSessionId,
                quoteId = parkingQuote.parkingQuoteId,
                duration = parkingDuration.toDurationDTO(),
                expireTime = parkingDuration.toExpiryTime(),
                paymentMethod = paymentMethod,
                paymentMode = null,
                userSelectablePromotionId = parkingQuote.userSelectablePromotionId.orNull(),
                cvv= cvv
            )
        }
    }
}
