/*
 * Pairs an amount with a currency code that Gson can fill from JSON and Android can pass between
 * components as a Parcelable.
 */
package com.quavivia.parking.appservices.dto.coupons

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MonetaryValueDTO(
    @SerializedName("amount") val amount: Double,
    @SerializedName("currencyCode") val currencyCode: String
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them, the double first and then the
     * string; the !! throws if the string read back is null.
     */
    constructor(source: Parcel) : this(
        source.readDouble(),
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(amount)
        writeString(currencyCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonetaryValueDTO> = object : Parcelable.Creator<MonetaryValueDTO> {
            override fun createFromParcel(source: Parcel): MonetaryValueDTO = MonetaryValueDTO(source)
            override fun newArray(size: Int): Array<MonetaryValueDTO?> = arrayOfNulls(size)
        }
    }
}
