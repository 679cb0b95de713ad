/*
 * Wraps an optional ColorMode so it can travel through an Android Parcel; writeToParcel and the
 * private parcel constructor must agree on the same layout, a presence flag then the enum name,
 * and CREATOR hands that constructor to the framework.
 */
package com.raltetia.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds an optional [ColorMode].
 *
 * It can be `null` also.
 */
public class PartnerAppConfigMode(colorMode: ColorMode?) : Parcelable {

    public val colorMode: ColorMode? = colorMode

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Writes 0 when absent, or 1 followed by the constant's name, so the reader knows whether
        // a string follows.
        if (colorMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(colorMode.name)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.run {
            if (parcel.readInt() == 0) {
                null
            } else {
                // valueOf throws if the stored name matches no ColorMode constant.
                ColorMode.valueOf(parcel.readString()!!)
            }
        },
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PartnerAppConfigMode) return false
        return colorMode == other.colorMode
    }

    /**
     * A null colorMode hashes to 0, consistent with equals treating two null modes as equal.
     */
    override fun hashCode(): Int = colorMode?.hashCode() ?: 0

    override fun toString(): String = "PartnerAppConfigMode(colorMode=$colorMode)"

    public class Creator : Parcelable.Creator<PartnerAppConfigMode> {
        override fun createFromParcel(source: Parcel): PartnerAppConfigMode = PartnerAppConfigMode(source)

        override fun newArray(size: Int): Array<PartnerAppConfigMode?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PartnerAppConfigMode> = Creator()
    }
}
