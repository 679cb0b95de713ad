package com.quavivia.parking.appservices.database.entities.core

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * A vehicle of an account (or of a business profile the account parks for). A vehicle whose
 * userAccountId is null belongs to no account.
 */
@Entity(
    tableName = "Vehicle",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("vehicleId"), Index("userAccountId"), Index("licensePlate")]
)
@Parcelize
data class Vehicle(
    @PrimaryKey
    var vehicleId: String,
    var legacyVehicleId: String? = null,
    var vehicleType: VehicleTypeEnum = VehicleTypeEnum.VehicleTypeCar,
    var userAccountId: String? = null,
    var licensePlate: String = "",
    /** The province or state of the plate, or null where the country has none. */
    var province: String? = null,
    var country: String = "",
    var vehicleDescription: String? = null,
    var isArchived: Boolean? = null,
    /** The file of the vehicle's photo, or null when it has none. */
    var imageFilePath: String? = null,
    /** A VehicleSourceEnum name. */
    var sourceAsString: String? = null,
    /** The business profile the vehicle belongs to, or "" for a personal vehicle. */
    var profileId: String = "",
    var profileName: String = "",
    var lastActivityOnVehicle: Date? = null,
    var isFavorite: Boolean = false,
    var isGuest: Boolean = false
) : Parcelable {
    fun isArchivedVehicle(): Boolean = isArchived == true

    /** The plate's state or province code, or null where the country has none. */
    val licensePlateStateCode: String? get() = province
}
