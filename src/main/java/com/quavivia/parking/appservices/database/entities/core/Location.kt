package com.quavivia.parking.appservices.database.entities.core

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * A parking location as the app keeps it for one account: where it is, how it is paid and how the
 * user found it (favourite, recent). The row id is generated; the same locationNumber may be
 * stored more than once.
 */
@Entity(
    tableName = "Location",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("id"), Index("locationNumber"), Index("userAccountId")]
)
@Parcelize
data class Location(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var country: String = "",
    var currency: String = "",
    var userAccountId: String = "",
    var extendNotAllowed: Boolean = false,
    var _isFavorite: Boolean = false,
    var isPlateBased: Boolean = false,
    var isReverseStallLookup: Boolean = false,
    var isStallBased: Boolean = false,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var locationNumber: String = "",
    var lotMessage: String = "",
    var lotStatus: String = "",
    var name: String = "",
    /** The accepted payment types, comma separated, or null when the server sent none. */
    var paymentTypes: String? = null,
    var promptForCvv: Boolean = false,
    var stall: String = "",
    var vendorName: String = "",
    var lastParkedDate: Date? = null,
    var distanceQty: Double = 0.0,
    var distanceUnit: String = "",
    var distanceQtyNullable: Double? = null,
    var distanceUnitNullable: String? = null,
    var mostRecentlyFavourited: Date? = null,
    var fpsApplies: Boolean = false,
    var fpsAmountApplicable: String? = null,
    var requiresPermit: Boolean = false,
    var googlePayGateway: String = "",
    var googlePayTerminalId: String = "",
    var isRecent: Boolean = false,
    var isPremierBays: Boolean = false,
    var parkingWorkflowType: String = "",
    /** The PayPal configuration of the location as JSON, or "" when it has none. */
    var _payPalConfigJson: String = "",
    var legacyVendorId: String? = null
) : Parcelable {
    /** Whether the user marked this location as a favourite. */
    var isFavorite: Boolean
        get() = _isFavorite
        set(value) {
            _isFavorite = value
        }
}
