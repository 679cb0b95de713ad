package com.quavivia.parking.appservices.dto.error

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.enumerations.CouponRedemptionStatusEnum
import com.quavivia.parking.appservices.extensions.logTag

/*
{
  "status": 400,
  "traceId": "00-841505c9cae30981724186d8258f9992-90a8f6d918a707bb-00",
  "type": "https://tools.ietf.org/html/rfc9110#section-15.5.1",
  "title": "One or more validation errors occurred.",
  "errors": {
    "couponRedemptionStatus": [
      "String 'InvalidCoupon' not supported for converting to 'Nullable`1'. - Path: $ | LineNumber: 2 | BytePositionInLine: 151."
    ]
  }
}
*/
internal data class CouponRedemptionErrorDto(
    @SerializedName("errors")
    val errors: Errors?,
    @SerializedName("type")
    override val type: String?,
    @SerializedName("title")
    override val title: String?,
    @SerializedName("status")
    override val status: Int?,
    @SerializedName("traceId")
    override val traceId: String?
) : BaseErrorDto() {
    /*
        Maps the first coupon redemption status to a [CouponRedemptionStatusEnum].
     */
    val couponRedemptionStatusEnum: CouponRedemptionStatusEnum?
        get() = errors?.couponRedemptionStatus?.firstOrNull()
            ?.let { CouponRedemptionStatusEnum.fromString(it) }

    /**
     * Exceptions from this DTO use the base asQuaviViaException, so they carry the generic
     * message, not the coupon status.
     */
    override fun identifier(): String {
        return this.logTag
    }

    /**
     * Only the first couponRedemptionStatus entry is mapped; a missing or empty list gives a null
     * status enum.
     */
    data class Errors(
        @SerializedName("couponRedemptionStatus")
        val couponRedemptionStatus: List<String>?
    ) {
        companion object {
            private val empty = Errors(null)
        }
    }
}
