/*
 * Carries one promotion's id, cost, two durations, usage and display name between Android
 * components as a Parcelable. writeToParcel writes the fields one after another, and each nested
 * value writes itself inline. CREATOR reads them back in that same order through each nested
 * type's own CREATOR, so the two sides must stay in step.
 */
package com.quavivia.parking.appservices.model.timesteps

import android.os.Parcel
import android.os.Parcelable

data class AvailablePromotion(val id: String,
                         val cost: PromotionCost,
                         val duration: TimeStepDuration,
                         val configuredDuration: TimeStepDuration,
                         val usage: String,
                         val displayName: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // Nested values go straight into the parcel with no class marker, so the reader has to
        // know which CREATOR to call at each position.
        cost.writeToParcel(dest, flags)
        duration.writeToParcel(dest, flags)
        configuredDuration.writeToParcel(dest, flags)
        dest.writeString(usage)
        dest.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AvailablePromotion> {
            override fun createFromParcel(source: Parcel): AvailablePromotion {
                // Reads back in write order: id, cost, duration, configured duration, usage, then
                // display name. The !! throws if a string slot reads back as null.
                return AvailablePromotion(
                        source.readString()!!,
                        PromotionCost.CREATOR.createFromParcel(source),
                        TimeStepDuration.CREATOR.createFromParcel(source),
                        TimeStepDuration.CREATOR.createFromParcel(source),
                        source.readString()!!,
                        source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AvailablePromotion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
