/*
 * Checks PaymentAccountRepository against an in-memory Room database. It stores two cards with
 * different expiries and one phone bill account for one user, then reads them back. It also checks
 * that the user's last-used account resolves to the phone bill account, and that removal empties
 * both lists.
 */
package com.quavivia.parking.appservices.repositories

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** Cards and phone bill accounts in the local store, with the card's expiry status. */
@RunWith(RobolectricTestRunner::class)
class PaymentAccountRepositoryTest {

    /**
     * getInstance keeps a shared instance, so tearDown destroys it and the next test starts with a
     * new in-memory database.
     */
    private val database = QuaviViaDatabase.getInstance(
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), QuaviViaDatabase::class.java)
            .allowMainThreadQueries()
    )

    @After
    fun tearDown() = QuaviViaDatabase.destroyInstance()

    @Test
    fun storesCardsAndPhoneBillAccounts() = runBlocking {
        // The last-used id names the phone bill account, which getLastUsedPaymentAccount must
        // resolve.
        val account = UserAccount(userAccountId = "u1", lastUsedPaymentAccountId = "mno1")
        database.userAccountDao().upsert(account)
        val repository = PaymentAccountRepository(database)
        // Computed from today, so card2 stays unexpired whenever the test runs.
        val nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1).toString()

        // Expiry 1/2001 is past, so the repository reports ExpiredWarningNotSent.
        repository.upsert(PaymentAccount(paymentAccountId = "card1", userAccountId = "u1", expiryMonth = "1", expiryYear = "2001"))
        repository.upsert(PaymentAccount(paymentAccountId = "card2", userAccountId = "u1", expiryMonth = "12", expiryYear = nextYear))
        // A phone bill account with number "+15550100", checked below through the last-used
        // lookup.
        repository.upsert(MnoPaymentAccount("mno1", "u1", "MNO", "+15550100", "op", "", "", 0, 0, 0))

        val cards = repository.getPaymentAccounts("u1").associateBy { it.paymentAccountId }
        assertEquals(CreditCardExpiryStatusEnum.CreditCardExpiryStatus_ExpiredWarningNotSent, cards.getValue("card1").expiryStatus)
        assertEquals(CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired, cards.getValue("card2").expiryStatus)
        assertEquals("+15550100", (repository.getLastUsedPaymentAccount(account) as MnoPaymentAccount).phoneNumber)

        // Cards are removed by id list, while the phone bill account is removed as the object
        // fetched by its id.
        repository.removePaymentAccounts("u1", listOf("card1", "card2"))
        repository.remove("u1", repository.getMnoPaymentAccountById("u1", "mno1")!!)
        assertEquals(emptyList<PaymentAccount>(), repository.getPaymentAccounts("u1"))
        assertEquals(emptyList<MnoPaymentAccount>(), repository.getAllMnoPaymentAccounts("u1"))
    }
}
