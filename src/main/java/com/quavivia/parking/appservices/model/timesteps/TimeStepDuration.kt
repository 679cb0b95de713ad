/*
 * Parcelable quantity and unit duration, written as an int then a string and read back in that
 * order. AvailablePromotion embeds two of these inline, so changing the fields here also changes
 * its parcel layout.
 */
package com.quavivia.parking.appservices.model.timesteps

import android.os.Parcel
import android.os.Parcelable

data class TimeStepDuration(val quantity: Int,
                            val timeUnit: String) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(quantity)
        dest.writeString(timeUnit)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TimeStepDuration> {
            // The unit stays a free-form string with no check on it. A null string in the parcel
            // makes the !! throw.
            override fun createFromParcel(source: Parcel): TimeStepDuration {
                return TimeStepDuration(
                        source.readInt(),
                        source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TimeStepDuration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
