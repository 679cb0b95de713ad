package com.quavivia.parking.appservices.database.entities.core

import android.os.Parcel
import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.quavivia.paybyphoneparking.appservices.enumerations.EligibilityStatusEnum
import com.squareup.moshi.Json

import java.util.Date

/**
 * This is stored in the Room table "Eligibility" and keyed by eligibilityId. In JSON, eligibilityId
 * is read from "parkingPermissionId", while locations and zones are excluded. The three transient
 * flags are never stored in the table.
 */
@Entity(tableName = "Eligibility")
data class Eligibility(

    /**
     * The record Id for Eligibilities
     */
    @PrimaryKey
    @ColumnInfo(name = "eligibilityId")
    @field:Json(name = "parkingPermissionId")
    val eligibilityId: String,

    /**
     * Comma separated Location IDs
     */
    @ColumnInfo(name = "locations")
    @Json(ignore = true)
    var locations : String,

    /**
     * Map to User Account Id of User
     */
    @ColumnInfo(name = "userAccountId")
    val userAccountId: String,

    /**
     * Vendor Id of this Eligibility
     */
    @ColumnInfo(name = "vendorId")
    @field:Json(name = "vendorId")
    val vendorId: Int,

    /**
     * Vendor Name of this Eligibility
     */
    @ColumnInfo(name = "vendorName")
    @field:Json(name = "vendorName")
    val vendorName: String,

    /**
     * Type such as resident, student etc.
     */
    @ColumnInfo(name = "eligibilityType")
    val eligibilityType: String,

    /**
     * Verification status of this Eligibility
     */
    @ColumnInfo(name = "status")
    val status: EligibilityStatusEnum,

    /**
     * Comma separated Zone Numbers
     */
    @ColumnInfo(name = "zones")
    @Json(ignore = true)
    val zones: String,

    /**
     * Start of the validity period
     */
    @ColumnInfo(name = "startDate")
    @field:Json(name = "validFrom")
    val startDate: Date,

    /**
     * End of the validity period
     */
    @ColumnInfo(name = "endDate")
    @field:Json(name = "validUntil")
    val endDate: Date,

    /**
     * An ID used by the vendor system which makes this Eligibility specific
     * to a vendor instance. This is your vendor product Id.
     */
    @ColumnInfo(name = "productId")
    @field:Json(name = "productId")
    val productId: String,

    /**
     * Link for support
     */
    @ColumnInfo(name = "supportingInformationUrl")
    var supportingInformationUrl: String = "",

    /**
     * Email (if truly permitted)
     */
    var email: String = "",

    /**
     * Has this eligibility status been discarded?
     */
    @ColumnInfo(name = "discarded")
    var discarded: Boolean = false

) : Parcelable {

    /**
     * Transient purposes so we don't need to maintain a separate entity
     */
    @Ignore
    var isFromDetailsAPI : Boolean = false // Has this object been fetched from the details API

    /**
     * Transient purposes so we don't need to maintain a separate entity
     */
    @Ignore
    @Json(ignore = true)
    var isFromLocationsAPI : Boolean = false // Has this object been fetched from the locations API

    /**
     * Transient purposes - has this object been fetched from API and not the database?
     * NB: This is not stored in the database, its only transient while fetching
     */
    @Ignore
    @Json(ignore = true)
    var isFromAPI: Boolean = false

    /** The advertised location numbers, in the order [locations] holds them. */
    val locationsAsAdvertisedList: List<String>
        get() = locations.split(",").filter { it.isNotEmpty() }

    /**
     * All fourteen constructor properties are compared. The transient flags isFromDetailsAPI,
     * isFromLocationsAPI and isFromAPI are ignored, so API and database copies with the same
     * values are equal.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is Eligibility) return false

        if (eligibilityId != other.eligibilityId) return false

        if (locations != other.locations) return false

        if (userAccountId != other.userAccountId) return false

        if (vendorId != other.vendorId) return false

        if (vendorName != other.vendorName) return false

        if (eligibilityType != other.eligibilityType) return false

        if (status != other.status) return false

        if (zones != other.zones) return false

        if (startDate != other.startDate) return false

        if (endDate != other.endDate) return false

        if (productId != other.productId) return false

        if (supportingInformationUrl != other.supportingInformationUrl) return false

        if (email != other.email) return false

        if (discarded != other.discarded) return false

        return true
    }

    /**
     * This uses the same fields as equals, so equal objects hash alike. vendorId is an Int and is
     * added directly, without a hashCode call.
     */
    override fun hashCode(): Int {

        var result = eligibilityId.hashCode()

        result = 31 * result + locations.hashCode()

        result = 31 * result + userAccountId.hashCode()

        result = 31 * result + vendorId

        result = 31 * result + vendorName.hashCode()

        result = 31 * result + eligibilityType.hashCode()

        result = 31 * result + status.hashCode()

        result = 31 * result + zones.hashCode()

        result = 31 * result + startDate.hashCode()

        result = 31 * result + endDate.hashCode()

        result = 31 * result + productId.hashCode()

        result = 31 * result + supportingInformationUrl.hashCode()

        result = 31 * result + email.hashCode()

        result = 31 * result + discarded.hashCode()

        return result
    }

    /**
     * This is a short form of five fields separated by spaces. Text fields may contain spaces too,
     * so it cannot be parsed back.
     */
    override fun toString(): String {
        return "$eligibilityId $eligibilityType $vendorName $status $email"
    }

    /**
     * This returns 0 because writeToParcel writes no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field reflectively to rebuild an Eligibility from a
     * Parcel.
     */
    class Creator : Parcelable.Creator<Eligibility> {

        override fun createFromParcel(parcel: Parcel): Eligibility {

            // Fields must be read in exactly the order writeToParcel writes them, because a Parcel
            // carries no field names. The !! calls hold because every string written comes from a
            // non-null property. The transient flags are not parceled, so they come back false.
            return Eligibility(
                eligibilityId = parcel.readString()!!,
                locations = parcel.readString()!!,
                userAccountId = parcel.readString()!!,
                vendorId = parcel.readInt(),
                vendorName = parcel.readString()!!,
                eligibilityType = parcel.readString()!!,
                status = EligibilityStatusEnum.valueOf(parcel.readString()!!),
                zones = parcel.readString()!!,
                startDate = parcel.readSerializable() as Date,
                endDate = parcel.readSerializable() as Date,
                productId = parcel.readString()!!,
                supportingInformationUrl = parcel.readString()!!,
                email = parcel.readString()!!,
                discarded = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Eligibility?> {

            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Eligibility> = Creator()
    }

    /**
     * This write order is the Parcel layout and must stay in step with createFromParcel. Adding,
     * removing or reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(eligibilityId)

        parcel.writeString(locations)

        parcel.writeString(userAccountId)

        parcel.writeInt(vendorId)

        parcel.writeString(vendorName)

        parcel.writeString(eligibilityType)

        // The status is written by its constant name and read back with valueOf. Renaming a
        // constant makes valueOf throw IllegalArgumentException for parcels written under the old
        // name.
        parcel.writeString(status.name)

        parcel.writeString(zones)

        // Dates travel as Serializable objects, and the reader casts them back to Date.
        parcel.writeSerializable(startDate)

        parcel.writeSerializable(endDate)

        parcel.writeString(productId)

        parcel.writeString(supportingInformationUrl)

        parcel.writeString(email)

        // The Boolean is sent as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (discarded) 1 else 0)
    }
}
