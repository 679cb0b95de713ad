package com.quavivia.parking.appservices.database.entities.core

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.model.other.MaxStayInfo
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import java.util.Date
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A rate the server offers for a session at a location: its accepted time units, its maximum stay
 * and the eligibility it needs. Rows have their own id, since the same rateOptionId can be stored
 * for several sessions.
 */
@Entity(
    tableName = "RateOption",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId"), Index("rateOptionId"), Index("parkingSessionId")]
)
@Parcelize
data class RateOption(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var rateOptionId: String = "",
    var userAccountId: String = "",
    var parkingSessionId: String = "",
    /** The accepted TimeUnitEnum names, comma separated. */
    var acceptedTimeUnitsDelimited: String = "",
    var locationRowId: Long? = null,
    var eligibilityName: String = "",
    var eligibilityType: String = "",
    var maxStayDurationQty: Int = 0,
    var maxStayDurationTimeUnit: String = "",
    /** A MaxStayStatusEnum name, or null when the server sent none. */
    var maxStayStatus: String? = null,
    var sector: String? = null,
    var fpsStatusAsString: String? = null,
    var isDefault: Boolean = false,
    var maxStayEndTime: Date? = null,
    /** The server time of the rate options answer. */
    var responseTime: Date? = null,
    var profileName: String? = null,
    var iconImage: String? = null,
    var userMessage: String? = null,
    /** The time steps offered for this rate, as "quantity:timeUnit" entries separated by commas. */
    var timeStepsAsCsv: String? = null,
    var renewableAllowed: Boolean? = null
) : Parcelable {

    /** The longest stay this rate allows, and whether parking is allowed. */
    val maxStayInfo: MaxStayInfo
        get() = MaxStayInfo(
            ParkingDuration.ParkingDurationFromTimeUnit(maxStayDurationQty, TimeUnitEnum.fromString(maxStayDurationTimeUnit)),
            MaxStayStatusEnum.fromString(maxStayStatus)
        )

    /** The accepted TimeUnitEnum names; none when [acceptedTimeUnitsDelimited] is empty. */
    val acceptedTimeUnits: List<String>
        get() = acceptedTimeUnitsDelimited.split(",").filter { it.isNotEmpty() }

    /** The promotion offered with this rate (quick park); not stored and not parcelled, the screen passes it apart. */
    /** The last day the eligibility (permit) of this rate holds, when the server gave one; not stored. */
    @IgnoredOnParcel @androidx.room.Ignore
    var eligibilityEndDate: Date? = null

    @IgnoredOnParcel @androidx.room.Ignore
    var availablePromotion: com.quavivia.parking.appservices.model.timesteps.AvailablePromotion? = null

    companion object {
        /** A rate option with no values, for a session whose location offers none (pay on exit). */
        val empty = RateOption()
    }
}
