package com.quavivia.parking.appservices.database.entities.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.enumerations.ParkingSessionExtendableEnum
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.sca.ScaChallengeable
import java.util.Date

/**
 * A parking session of an account: the intended one being prepared, or one the server started.
 * Its location, rate option, quote and vehicle are linked by id; its purchases are its
 * ParkingSessionIncrement rows.
 */
@Entity(
    tableName = "ParkingSession",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId"), Index("parkingSessionId")]
)
data class ParkingSession(
    @PrimaryKey
    var parkingSessionId: String,
    var userAccountId: String = "",
    /** Server time minus device time, in seconds, when the session was read. */
    var localTimeOffsetServerTimeSeconds: Int? = null,
    var rateOptionId: String? = null,
    /** The row id of the session's Location. */
    var locationRowId: Long? = null,
    var parkingQuoteId: String? = null,
    var vehicleId: String? = null,
    var eligibilityName: String? = null,
    var eligibilityType: String? = null,
    /** From when the session may be renewed, or null when the server gave no time. */
    var renewableAfterDate: Date? = null,
    /** The server's extendable state, a ParkingSessionExtendableEnum name; "" until it reports. */
    @ColumnInfo(name = "isExtendableState")
    var extendableState: String = "",
    @ColumnInfo(name = "isRenewable")
    var renewable: Boolean? = null,
    /** The server's stoppable state: [CAN_BE_STOPPED], [CANNOT_BE_STOPPED], or "" until it reports. */
    @ColumnInfo(name = "isStoppableState")
    var stoppableState: String = "",
    var couponApplied: Boolean = false,
    var type: ParkingSessionTypeEnum? = null
) : ScaChallengeable {
    /** The start or extension the server holds for an SCA challenge, or null; not stored. */
    @Ignore
    var pendingEvent: PendingEvent? = null

    override val challengeQueryId: String? get() = pendingEvent?.workFlowId
    override val challengeQuestion: String? get() = pendingEvent?.challengeQuestion
    override val hasChallengeQuestion: Boolean get() = !challengeQuestion.isNullOrEmpty()
    override val challengeType: ScaChallengeType get() = ScaChallengeType.PARKING

    /** A workflow of the server waiting for the bank: its id and the challenge page to show. */
    data class PendingEvent(val workFlowId: String, val challengeQuestion: String?)

    /** Whether the server allows renewing this session, or null when it did not say. */
    fun isRenewable(): Boolean? = renewable

    /** Whether the session may be renewed now: renewable, and its renewable-after time has come. */
    fun isRenewableNow(): Boolean? =
        renewable?.let { it && renewableAfterDate?.after(Date()) != true }

    fun isExtendableState(): ParkingSessionExtendableEnum = ParkingSessionExtendableEnum.fromString(extendableState)

    companion object {
        const val CAN_BE_STOPPED = "CanBeStopped"
        const val CANNOT_BE_STOPPED = "CannotBeStopped"
    }
}
