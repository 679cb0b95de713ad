package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import android.app.Activity
import com.google.android.gms.wallet.PaymentData
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.dto.app.GooglePayTokenDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.model.entities.ExternalPaymentConfiguration
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.parking.appservices.dto.payment.PaymentAccountBaseDto
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.model.payment.CardInfo
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.services.analytics.sendScaChallengedForCardValidation
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService

/** The signed-in account's payment accounts: cards and phone-bill (MNO) accounts. */
interface IPaymentService {
    /** The stored card with this id, or null. */
    fun getPaymentAccountById(paymentAccountId: String): PaymentAccount?

    /** The stored phone-bill account with this id, or null. */
    fun getMnoPaymentAccountById(paymentAccountId: String): MnoPaymentAccount?

    /** The stored cards. */
    fun getPaymentAccounts(): List<PaymentAccount>

    /** The payment account as the server has it now (its creation status after a card check). */
    suspend fun getPaymentAccountByIdFromAPI(paymentAccountId: String): PaymentAccountBaseDto

    /** Replaces the stored payment accounts with the server's; gives them. */
    suspend fun fetchAllPaymentAccounts(): List<IPaymentAccount>

    fun saveAsLastUsedPaymentAccount(paymentAccountId: String)

    /**
     * The stored cards and phone-bill accounts that can pay at [location] (all of them without
     * one), as entries to show. The accounts don't depend on [vehicle].
     */
    fun getPaymentDisplayDTOs(vehicle: Vehicle?, location: Location?): List<PaymentDisplayDTO>

    /** The last used of those entries, or else the first; null when there is none. */
    fun getLastUsedOrFirstPaymentAccount(location: Location? = null, vehicle: Vehicle? = null): PaymentDisplayDTO?

    /** Whether paying with [paymentDisplayDTO] at [location] asks for the card's CVV. */
    fun shouldPromptForCvv(paymentDisplayDTO: PaymentDisplayDTO, location: Location?): Boolean

    /** The stored phone-bill account of the member's phone number, or null. */
    fun getMnoPaymentAccount(member: MemberDTO): MnoPaymentAccount?

    /** Adds the card on the server and stores it; it may come back asking for a challenge (SCA). */
    suspend fun createPaymentCard(cardInfo: CardInfo, recaptchaToken: String): PaymentAccount

    /** Google Pay: a fee plus a convenience fee, as a two-decimal amount ("3.50"). */
    fun calculateTotal(amountParkingFee: String, amountConvenienceFee: String): String

    /** Google Pay: opens the payment sheet; the answer reaches [activity] under request code 57007. */
    fun startExternalPaymentTransaction(
        activity: Activity,
        amount: String,
        currencyISOAlphabeticCode: CurrencyEnum,
        googlePayConfiguration: ExternalPaymentConfiguration,
        billingAddressRequiredCountryList: String,
        vendorName: String,
    )

    /** Google Pay: the card token in the sheet's answer, or null when it holds none. */
    fun fetchTransactionStatus(paymentData: PaymentData): GooglePayTokenDTO?
}

/**
 * Adds a card from the parking flow and reports a card that the server challenges (SCA). The
 * card's consent goes with the card itself, so [consentService] records nothing more.
 */
suspend fun IPaymentService.createCreditOrDebitCard(
    consentService: IConsentService,
    analyticsService: IAnalyticsService,
    cardInfo: CardInfo,
    parkingSessionId: String,
    fromExtendParkingPresence: Boolean,
    recaptchaToken: String,
): PaymentAccount? {
    val paymentAccount = createPaymentCard(cardInfo, recaptchaToken)
    if (paymentAccount.hasChallengeQuestion) {
        analyticsService.sendScaChallengedForCardValidation(paymentAccount, parkingSessionId, fromExtendParkingPresence)
    }
    return paymentAccount
}
