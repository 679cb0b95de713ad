/*
 * Describes a coupon redemption result: the merchant name, the status text and three optional
 * amounts. It maps to JSON through Gson and to a Parcel through writeToParcel and the Parcel
 * constructor, which must read the fields in exactly the order they are written.
 */
package com.quavivia.parking.appservices.dto.coupons

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RedemptionStatusDTO(
    @SerializedName("merchantDisplayName") val merchantDisplayName: String,
    @SerializedName("couponRedemptionStatus") val couponRedemptionStatus: String,
    @SerializedName("originalCost") val originalCost: MonetaryValueDTO?,
    @SerializedName("couponAmountRedeemed") val couponAmountRedeemed: MonetaryValueDTO?,
    @SerializedName("newTotal") val newTotal: MonetaryValueDTO?
) : Parcelable {

    /**
     * Each optional amount is preceded by an int flag: 0 means null and no data follows; any other
     * value means a MonetaryValueDTO follows, read by its CREATOR.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt().let { if (it == 0) null else MonetaryValueDTO.CREATOR.createFromParcel(source) },
        source.readInt().let { if (it == 0) null else MonetaryValueDTO.CREATOR.createFromParcel(source) },
        source.readInt().let { if (it == 0) null else MonetaryValueDTO.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(merchantDisplayName)
        writeString(couponRedemptionStatus)

        // For example, with originalCost null and newTotal set, the parcel holds 0, then the
        // couponAmountRedeemed flag and its data, then 1 followed by newTotal's double and
        // currency string.
        if (originalCost == null) {
            writeInt(0)
        } else {
            writeInt(1)
            originalCost.writeToParcel(dest, flags)
        }

        if (couponAmountRedeemed == null) {
            writeInt(0)
        } else {
            writeInt(1)
            couponAmountRedeemed.writeToParcel(dest, flags)
        }

        if (newTotal == null) {
            writeInt(0)
        } else {
            writeInt(1)
            newTotal.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedemptionStatusDTO> = object : Parcelable.Creator<RedemptionStatusDTO> {
            override fun createFromParcel(source: Parcel): RedemptionStatusDTO = RedemptionStatusDTO(source)
            override fun newArray(size: Int): Array<RedemptionStatusDTO?> = arrayOfNulls(size)
        }
    }
}
