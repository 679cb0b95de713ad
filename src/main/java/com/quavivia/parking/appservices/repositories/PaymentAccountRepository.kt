/*
 * Persists and reads a user's card payment accounts and MNO payment accounts through two DAOs
 * taken from the database. The generic find, upsert and remove entry points check the concrete
 * IPaymentAccount subtype and hand off to the typed helpers. Subtypes other than the two handled
 * here are ignored, or yield null. Writes and deletes are suspend functions that switch to
 * Dispatchers.IO. Reads are plain functions that pass their query to
 * CoroutineRunner.runInBackground and return its result to the caller. A card account has its
 * expiry status recomputed from today's date every time it is saved.
 */
package com.quavivia.parking.appservices.repositories

import com.quavivia.parking.appservices.concurrent.CoroutineRunner
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.paybyphoneparking.appservices.utilities.DateUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *
 * This class provides the accessors required to interact with the Payment Account table.
 *
 */
class PaymentAccountRepository(val database: QuaviViaDatabase) : IPaymentMethodRepository {
    /**
     * Both DAOs are fetched lazily on first use, so constructing the repository does not touch the
     * database.
     */
    private val paymentAccountDao by lazy { database.paymentAccountDao() }
    private val mnoPaymentMethodDao by lazy { database.mnoPaymentMethodDao() }

    /**
     * Any IPaymentAccount that is neither a PaymentAccount nor an MnoPaymentAccount returns null
     * rather than throwing. The PaymentAccount branch can still return an MNO row, because
     * getPaymentAccountById falls back to the MNO table.
     */
    override fun find(userAccountId: String, paymentAccount: IPaymentAccount): IPaymentAccount? {
        return when (paymentAccount) {
            is PaymentAccount -> getPaymentAccountById(userAccountId, paymentAccount.paymentAccountId)
            is MnoPaymentAccount -> getMnoPaymentAccountById(userAccountId, paymentAccount.paymentAccountId)
            else -> null
        }
    }

    override suspend fun upsert(paymentAccount: IPaymentAccount) {
        // With no else branch, an unrecognised subtype is not stored and no error is raised.
        when (paymentAccount) {
            is PaymentAccount -> return upsertPaymentAccount(paymentAccount)
            is MnoPaymentAccount -> return upsertMnoPaymentAccount(paymentAccount)
        }
    }

    override suspend fun remove(userAccountId: String, paymentAccount: IPaymentAccount) {
        // Card accounts are deleted by user id and account id, while MNO accounts are deleted by
        // passing the entity itself to its DAO.
        when (paymentAccount) {
            is PaymentAccount -> removePaymentAccount(userAccountId, paymentAccount.paymentAccountId)
            is MnoPaymentAccount -> deleteMnoPaymentAccount(paymentAccount)
        }
    }

    private suspend fun upsertPaymentAccount(paymentAccount: PaymentAccount) {
        withContext(Dispatchers.IO) {
            // The status is recomputed before the write so the stored row carries the status for
            // the current date; swapping these two calls would persist the previous status. The
            // status is set on the caller's own object.
            verifyExpiryStatus(paymentAccount)
            paymentAccountDao.upsert(paymentAccount)
        }
    }

    /**
     * Remove an existing account from the DB.
     *
     */
    override suspend fun removePaymentAccount(userAccountId: String, paymentAccountId: String) {
        withContext(Dispatchers.IO) {
            paymentAccountDao.delete(userAccountId, paymentAccountId)
        }
    }

    /**
     * Remove one or more existing accounts from the DB.
     *
     */
    override suspend fun removePaymentAccounts(userAccountId: String, paymentAccountIds: List<String>) {
        withContext(Dispatchers.IO) {
            paymentAccountDao.deleteAllByIds(userAccountId, paymentAccountIds)
        }
    }

    override suspend fun deleteMnoPaymentAccount(mnoPaymentAccount: MnoPaymentAccount) {
        withContext(Dispatchers.IO) {
            debug("deleteMnoPaymentAccount: $mnoPaymentAccount")
            mnoPaymentMethodDao.delete(mnoPaymentAccount)
        }
    }

    override suspend fun deleteAllMnoPaymentAccounts() {
        withContext(Dispatchers.IO) {
            debug("deleteAllMnoPaymentAccounts")
            // Unlike the other deletes, this DAO call takes no user id.
            mnoPaymentMethodDao.deleteAll()
        }
    }

    /**
     * Fetch a payment account by its Id.
     *
     */
    override fun getPaymentAccountById(userAccountId: String, paymentAccountId: String): IPaymentAccount? {
        // The card table is queried first, and the MNO table only when that returns null, so the
        // result may be either subtype.
        return CoroutineRunner.runInBackground {
            paymentAccountDao.getPaymentAccount(userAccountId, paymentAccountId) ?:
                mnoPaymentMethodDao.find(userAccountId, paymentAccountId)
        }
    }

    /**
     * Fetch all payment accounts for the specified user account.
     *
     */
    override fun getPaymentAccounts(userAccountId: String): List<PaymentAccount> {
        return CoroutineRunner.runInBackground(userAccountId) { paymentAccountDao.getPaymentAccounts(userAccountId) }
    }

    override fun getAllMnoPaymentAccounts(userAccountId: String): List<MnoPaymentAccount> {
        return CoroutineRunner.runInBackground(userAccountId) { mnoPaymentMethodDao.findAll(userAccountId) }
    }

    override fun getMnoPaymentAccountById(userAccountId: String, paymentAccountId: String): MnoPaymentAccount? {
        return CoroutineRunner.runInBackground { mnoPaymentMethodDao.find(userAccountId, paymentAccountId) }
    }

    override suspend fun upsertMnoPaymentAccounts(mnoPaymentAccounts: Set<MnoPaymentAccount>) {
        withContext(Dispatchers.IO) {
            debug("upsertMnoPaymentAccount: $mnoPaymentAccounts")
            // The set is turned into a list for the DAO's batch upsert; because the input is a
            // set, equal entries have already been collapsed.
            mnoPaymentMethodDao.upsert(mnoPaymentAccounts.toList())
        }
    }

    /**
     * This is the single-entity counterpart used by the generic upsert for MnoPaymentAccount.
     */
    suspend fun upsertMnoPaymentAccount(mnoPaymentAccount: MnoPaymentAccount) {
        withContext(Dispatchers.IO) {
            debug("upsertMnoPaymentAccount: $mnoPaymentAccount")
            mnoPaymentMethodDao.upsert(mnoPaymentAccount)
        }
    }

    /**
     * Update the expiry status based on comparison of the current date vs the account expiry date.
     *
     */
    private fun verifyExpiryStatus(paymentAccount: PaymentAccount) {
        // First, get today's date.
        val todaysDate = Date()

        // Now perform the comparison to see how far off the expiration date we are.
        val expiryDays =
            DateUtils.howManyDaysUntilExpiry(todaysDate, paymentAccount.expiryMonth, paymentAccount.expiryYear)

        // Based on the value of "expiryDays", set the corresponding value.
        if (expiryDays <= 0)
            // For example, 0 or -3 days gives expired, 10 or exactly 15 days gives the 15-day
            // warning, 16 or 30 days gives the 30-day warning, and 31 days gives not expired. Each
            // band's upper bound is inclusive, and the checks run from the smallest band upward.
            paymentAccount.expiryStatus = CreditCardExpiryStatusEnum.CreditCardExpiryStatus_ExpiredWarningNotSent
        else if (expiryDays <= 15)
            paymentAccount.expiryStatus = CreditCardExpiryStatusEnum.CreditCardExpiryStatus_15DayWarningNotSent
        else if (expiryDays <= 30)
            paymentAccount.expiryStatus = CreditCardExpiryStatusEnum.CreditCardExpiryStatus_30DayWarningNotSent
        else
            paymentAccount.expiryStatus = CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired
    }

    /**
     * Get the last used payment account from the local DB
     */
    override fun getLastUsedPaymentAccount(userAccount: UserAccount): IPaymentAccount? {
        // An empty id means no last-used account was recorded, so no lookup is attempted.
        if (userAccount.lastUsedPaymentAccountId.isEmpty()) {
            return null
        }

        val paymentAccount = getPaymentAccountById(userAccount.userAccountId, userAccount.lastUsedPaymentAccountId)
        // The second lookup runs only when the first returns null, and null is returned only when
        // neither lookup finds the id for this user.
        return paymentAccount ?:
            getMnoPaymentAccountById(userAccount.userAccountId, userAccount.lastUsedPaymentAccountId)
    }
}
