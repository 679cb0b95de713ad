/*
 * Checks UserAccountRepository against an in-memory Room database. It creates accounts, finds them
 * by id, by account number and by login state, then recreates one to show that the stored details
 * are reset.
 */
package com.quavivia.parking.appservices.repositories

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local user account is created, found again, and cleared when created anew. */
@RunWith(RobolectricTestRunner::class)
class UserAccountRepositoryTest {

    /**
     * The same database is also set on AndroidClientContext, so code that reaches the database
     * through that context uses this instance.
     */
    private val database = QuaviViaDatabase.getInstance(
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), QuaviViaDatabase::class.java)
            .allowMainThreadQueries()
    ).also { AndroidClientContext.database = it }

    @After
    fun tearDown() = QuaviViaDatabase.destroyInstance()

    @Test
    fun createsFindsAndClearsTheLocalAccount() {
        val repository = UserAccountRepository(database)
        // An empty account string gives a guest account.
        val guest = repository.createNewUserAccountWithId("u1", "")
        assertTrue(guest.isGuest)
        assertEquals(guest, repository.findUserAccountById("u1"))

        repository.createNewUserAccountWithId("u2", "+15550100")
        assertEquals("u2", repository.findUserAccountByAccount("+15550100")?.userAccountId)
        // Newly created accounts are not logged in.
        assertNull(repository.findLoggedInUserAccount())

        // Marked logged in directly through the DAO, bypassing the repository.
        database.userAccountDao().update(repository.findUserAccountById("u2")!!.apply { email = "a@b.c"; isLoggedIn = true })
        assertEquals("u2", repository.findLoggedInUserAccount()?.userAccountId)

        // Recreating an existing id returns an account with an empty email and not logged in.
        val again = repository.createNewUserAccountWithId("u2", "+15550100")
        assertEquals("", again.email)
        assertNull(repository.findLoggedInUserAccount())
    }
}
