/*
 * A Gson request body for extending a parking session, whose SerializedName keys match the
 * property names. The companion build fills the session id, quote id, duration and expiry from the
 * session, quote and ParkingDuration, and leaves paymentMode null. Callers that construct the DTO
 * directly choose paymentMode themselves. equals, hashCode and toString each cover all nine
 * fields, in the way a data class would.
 */
package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.extensions.orNull
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration

/**
 * Only parkingSessionId and quoteId are non-null; all other fields may be null.
 */
class ExtendParkingSessionDTO(
    @SerializedName("parkingAccountId")
    val parkingAccountId: String?,

    @SerializedName("parkingSessionId")
    val parkingSessionId: String,

    @SerializedName("quoteId")
    val quoteId: String,

    @SerializedName("duration")
    val duration: DurationDTO?,

    @SerializedName("expireTime")
    val expireTime: String?,

    @SerializedName("paymentMethod")
    val paymentMethod: PaymentMethodDTO?,

    @SerializedName("paymentMode")
    val paymentMode: PaymentModeDTO?,

    @SerializedName("userSelectablePromotionId")
    val userSelectablePromotionId: String?,

    @SerializedName("cvv")
    val cvv: String?
) {
    companion object {
        fun build(
            parkingAccountId: String?,
            parkingDuration: ParkingDuration,
            parkingQuote: ParkingQuote,
            parkingSession: ParkingSession,
            cvv: String?,
            paymentMethod: PaymentMethodDTO?
        ): ExtendParkingSessionDTO {
            // Duration and expiry are both derived from the same ParkingDuration, so they describe
            // one requested length in two forms.
            return ExtendParkingSessionDTO(
                parkingAccountId = parkingAccountId,
                parkingSessionId = parkingSession.parkingSessionId,
                quoteId = parkingQuote.parkingQuoteId,
                duration = parkingDuration.toDurationDTO(),
                expireTime = parkingDuration.toExpiryTime(),
                paymentMethod = paymentMethod,
                paymentMode = null,
                userSelectablePromotionId = parkingQuote.userSelectablePromotionId.orNull(),
                cvv = cvv
            )
        }
    }

    /**
     * Equality is field by field, so it also depends on the equals methods of DurationDTO and
     * PaymentMethodDTO.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtendParkingSessionDTO) return false

        if (parkingAccountId != other.parkingAccountId) return false
        if (parkingSessionId != other.parkingSessionId) return false
        if (quoteId != other.quoteId) return false
        if (duration != other.duration) return false
        if (expireTime != other.expireTime) return false
        if (paymentMethod != other.paymentMethod) return false
        if (paymentMode != other.paymentMode) return false
        if (userSelectablePromotionId != other.userSelectablePromotionId) return false
        if (cvv != other.cvv) return false

        return true
    }

    /**
     * Each field is folded in with a multiplier of 31, and null fields add 0. With only the two
     * ids set, the result starts as 31·h(sessionId)+h(quoteId) and is then multiplied by 31 once
     * per remaining field, seven times in all.
     */
    override fun hashCode(): Int {
        var result = parkingAccountId?.hashCode() ?: 0
        result = 31 * result + parkingSessionId.hashCode()
        result = 31 * result + quoteId.hashCode()
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (expireTime?.hashCode() ?: 0)
        result = 31 * result + (paymentMethod?.hashCode() ?: 0)
        result = 31 * result + (paymentMode?.hashCode() ?: 0)
        result = 31 * result + (userSelectablePromotionId?.hashCode() ?: 0)
        result = 31 * result + (cvv?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field in declaration order, including cvv.
        return "ExtendParkingSessionDTO(parkingAccountId=$parkingAccountId, parkingSessionId=$parkingSessionId, quoteId=$quoteId, duration=$duration, expireTime=$expireTime, paymentMethod=$paymentMethod, paymentMode=$paymentMode, userSelectablePromotionId=$userSelectablePromotionId, cvv=$cvv)"
    }


}
