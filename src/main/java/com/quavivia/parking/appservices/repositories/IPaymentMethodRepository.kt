package com.quavivia.parking.appservices.repositories

import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount

/**
 * The local store of an account's ways to pay: cards (PaymentAccount) and phone bill accounts
 * (MnoPaymentAccount). The suspending writes run off the caller's thread.
 */
interface IPaymentMethodRepository {

    /** The stored copy of [paymentAccount], or null when it is not stored. */
    fun find(userAccountId: String, paymentAccount: IPaymentAccount): IPaymentAccount?

    /** Stores [paymentAccount], replacing a stored one with the same id. */
    suspend fun upsert(paymentAccount: IPaymentAccount)

    suspend fun remove(userAccountId: String, paymentAccount: IPaymentAccount)

    suspend fun removePaymentAccount(userAccountId: String, paymentAccountId: String)

    suspend fun removePaymentAccounts(userAccountId: String, paymentAccountIds: List<String>)

    suspend fun deleteMnoPaymentAccount(mnoPaymentAccount: MnoPaymentAccount)

    /** Removes the phone bill accounts of every user account. */
    suspend fun deleteAllMnoPaymentAccounts()

    /** A card with this id, else a phone bill account with this id, else null. */
    fun getPaymentAccountById(userAccountId: String, paymentAccountId: String): IPaymentAccount?

    fun getPaymentAccounts(userAccountId: String): List<PaymentAccount>

    fun getAllMnoPaymentAccounts(userAccountId: String): List<MnoPaymentAccount>

    fun getMnoPaymentAccountById(userAccountId: String, paymentAccountId: String): MnoPaymentAccount?

    suspend fun upsertMnoPaymentAccounts(mnoPaymentAccounts: Set<MnoPaymentAccount>)

    /** The way to pay used last by [userAccount], or null when none is recorded or stored. */
    fun getLastUsedPaymentAccount(userAccount: UserAccount): IPaymentAccount?
}
