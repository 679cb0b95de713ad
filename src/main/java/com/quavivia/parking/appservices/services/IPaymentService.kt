package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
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
}
