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
     * The card to offer: the last one used when it is still stored, else the first stored card;
     * null when there is none. Marked unsupported when [location] doesn't accept its type.
     */
    fun getLastUsedOrFirstPaymentAccount(location: Location? = null, vehicle: Vehicle? = null): PaymentDisplayDTO?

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
