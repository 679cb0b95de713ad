package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.sca.ScaChallengeable
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum

/**
 * A payment card of an account. Months and years are kept as the server sends them, as text.
 */
@Entity(
    tableName = "PaymentAccount",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("paymentAccountId"), Index("userAccountId")]
)
data class PaymentAccount(
    @PrimaryKey
    override var paymentAccountId: String,
    var userAccountId: String = "",
    var maskedCardNumber: String = "",
    /** The card type as the API names it (see CreditCardTypeEnum.fromAPIString). */
    var paymentCardType: String = "",
    var expiryMonth: String = "",
    var expiryYear: String = "",
    var expiryStatus: CreditCardExpiryStatusEnum = CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired,
    var startMonth: String? = null,
    var startYear: String? = null,
    var issueNumber: String? = null,
    var nameOnCard: String = "",
    var description: String = "",
    /** The business profile the card belongs to, or "" for a personal card. */
    var profileId: String = "",
    var consentType: String = "",
    var consentGivenDate: String = "",
    var scope: String = "",
    var zipCode: String = ""
) : IPaymentAccount, ScaChallengeable {

    override fun expiryMonthAsString(): String = expiryMonth

    override fun expiryYearAsString(): String = expiryYear

    fun paymentCardTypeAsString(): String = paymentCardType

    /** The card type of [paymentCardType]. */
    val creditCardType: CreditCardTypeEnum
        get() = CreditCardTypeEnum.fromAPIString(paymentCardType)

    /** The workflow of the card's validation challenge (SCA) while one is open, and its page; not stored. */
    @Ignore
    var securityChallengeStatusQueryID: String? = null

    @Ignore
    var securityChallengeQuestion: String? = null

    override val challengeQueryId: String? get() = securityChallengeStatusQueryID
    override val challengeQuestion: String? get() = securityChallengeQuestion
    override val hasChallengeQuestion: Boolean get() = !challengeQuestion.isNullOrEmpty()
    override val challengeType: ScaChallengeType get() = ScaChallengeType.CARD_VALIDATION

    /** A card of a business profile (see [profileId]). */
    val isBusinessPaymentAccount: Boolean
        get() = profileId.isNotEmpty()

    /** The card has expired (the server's expiry status says so). */
    val isExpired: Boolean
        get() = expiryStatus == CreditCardExpiryStatusEnum.CreditCardExpiryStatus_ExpiredWarningSent ||
            expiryStatus == CreditCardExpiryStatusEnum.CreditCardExpiryStatus_ExpiredWarningNotSent

    companion object {
        /** A card with no id yet, to be filled in. */
        fun newDefaultInstance(): PaymentAccount = PaymentAccount(paymentAccountId = "")
    }
}
