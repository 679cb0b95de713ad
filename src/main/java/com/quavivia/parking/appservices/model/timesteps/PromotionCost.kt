/*
 * Parcelable amount and currency pair, written as a double followed by a string and read back in
 * that order by CREATOR.
 */
package com.quavivia.parking.appservices.model.timesteps

import android.os.Parcel
import android.os.Parcelable

data class PromotionCost(val amount: Double,
                    val currency: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(amount)
        dest.writeString(currency)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PromotionCost> {
            // AvailablePromotion calls this in the middle of its own parcel, so changing the field
            // order or count here shifts every later read there.
            override fun createFromParcel(source: Parcel): PromotionCost {
                return PromotionCost(
                        source.readDouble(),
                        source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PromotionCost?> {
                return arrayOfNulls(size)
            }
        }
    }
}
