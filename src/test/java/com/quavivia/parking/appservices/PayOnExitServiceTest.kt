/*
 * One Robolectric test of OffStreetPayOnExitService fetching the quote for leaving a car park. It
 * records a car entry on the local server through a debug endpoint, stores a session "temp_1" as
 * the guest account's intended session, and answers the service's account lookup with a proxy that
 * handles only requireUserAcccountFromLocalCache. The quote must be priced from the stay and
 * linked both ways: the session holds the quote id and the quote holds the session id. A plate
 * with no entry gets an HTTP 404.
 */
package com.quavivia.parking.appservices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.services.EntityProviderService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitService
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import com.quavivia.parking.appservices.services.offstreet.poe.LicensePlate
import com.quavivia.parking.appservices.services.offstreet.poe.LocationId
import com.quavivia.parking.appservices.services.offstreet.poe.VehicleId

/** Pay on exit, the quote of leaving a car park, against the local server. */
@RunWith(RobolectricTestRunner::class)
class PayOnExitServiceTest {

    private lateinit var server: LocalServer
    private lateinit var member: ServerMember

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        // The member is created for country "GB", the same country as the account stored in the
        // test.
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>(), country = "GB")
    }

    @After
    fun tearDown() {
        member.database.close()
        server.stop()
    }

    @Test
    fun quoteOfACarInTheCarParkGoesOnTheIntendedSession_aCarNotInItIsRefused() = runBlocking {
        // The debug entry needs no access token; the car is recorded as having entered 90 minutes
        // ago, and that entry time drives the price.
        member.post("__debug/offstreet/entries", """{"locationId":"50001","licensePlate":"AB12CDE","minutesAgo":90}""", null)
        member.database.parkingSessionDao().upsert(ParkingSession("temp_1", member.memberId))
        val account = UserAccount(member.memberId, country = "GB", isLoggedIn = true, isGuest = true, intendedParkingSessionGuid = "temp_1")
        member.database.userAccountDao().upsert(account)
        // The proxy returns the stored account only for requireUserAcccountFromLocalCache; any
        // other call throws, so the quote path must reach the account only through that method.
        val accounts = Proxy.newProxyInstance(IUserAccountService::class.java.classLoader, arrayOf(IUserAccountService::class.java)) { _, m, _ ->
            if (m.name == "requireUserAcccountFromLocalCache") account else throw UnsupportedOperationException(m.name)
        } as IUserAccountService
        val service = OffStreetPayOnExitService(accounts, EntityProviderService(), member.context, member.networkSetup, member.database, Dispatchers.IO)

        // 90 minutes are two hours at 2.50, plus the 0.30 fee.
        val quote = service.fetchQuote(LocationId("50001"), VehicleId("v1"), LicensePlate("AB12CDE"))
        assertEquals(5.30, quote.amount, 0.001)
        // The quote id is written onto the intended session "temp_1", and the stored quote points
        // back to that session.
        assertEquals(quote.parkingQuoteId, member.database.parkingSessionDao().findByParkingSessionId("temp_1")?.parkingQuoteId)
        assertEquals("temp_1", member.database.parkingQuoteDao().findByParkingQuoteId(quote.parkingQuoteId)?.parkingSessionId)

        try {
            service.fetchQuote(LocationId("50001"), VehicleId("v1"), LicensePlate("ZZ99ZZZ"))
            fail("a car that is not in the car park has no quote")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
    }
}
