/*
 * Prepares an intended session at location 10001 with vehicle ABC123 and takes the first rate
 * option. It then runs GetQuoteTransaction twice: once with that option and an hour, once with no
 * option. The transaction is built without a service, so setUp first puts the test's
 * ParkingService and a user account service on the shared AndroidClientContext. Success must give
 * a positive amount and no saved exception, while a missing option returns null and keeps the
 * exception instead of throwing.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.paybyphoneparking.app.ui.transaction.GetQuoteTransaction
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** A duration chosen on the intended session's location is quoted by the server. */
@RunWith(RobolectricTestRunner::class)
class DurationQuoteFlowTest {
    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    private lateinit var service: ParkingService

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
        service = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            notCalled(), notCalled(), CacheService(), ApplicationProvider.getApplicationContext(), member.networkSetup, Dispatchers.IO)
        // This replaces the shared service for every later reader in this process.
        AndroidClientContext.parkingService = service
        // Answers only getUserAccount_fromLocalCache, with the member's account from the database.
        // Any other method throws UnsupportedOperationException with its name, so an unexpected
        // call shows up in the failure.
        AndroidClientContext.userAccountService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserAccountService::class.java)) { _, m, _ ->
            if (m.name == "getUserAccount_fromLocalCache") member.database.userAccountDao().findByUserAccountId(member.memberId) as UserAccount?
            else throw UnsupportedOperationException(m.name)
        } as IUserAccountService
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anHourOnTheChosenRateOptionIsQuoted_withoutARateOptionThereIsNoQuote() = runBlocking {
        // Current sessions are synced before the intended session is created.
        service.syncCurrentParkingSessions()
        val location = service.getLocationById("10001", null)!!
        service.createOrUpdateIntendedParkingSessionForLocation(location)
        // The vehicle is stored before it is looked up by id and set on the session.
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
        service.updateIntendedParkingSessionVehicle(member.database.vehicleDao().findByVehicleId("v1")!!)
        val parkingAccount = member.database.parkingAccountDao().parkingAccount(member.memberId)!!
        val rateOption = service.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123", parkingAccount)).first()
        val anHour = ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes)

        // The duration is marked as entered in the text field; 60 minutes is the hour the test
        // name refers to.
        val quoting = GetQuoteTransaction(rateOption, anHour, DurationEnteredSourceEnum.DurationEnteredSource_Text_Field)
        val quote = quoting.transactionMain()
        val none = GetQuoteTransaction(null, anHour, DurationEnteredSourceEnum.DurationEnteredSource_Text_Field)

        assertNull(quoting.savedException)
        assertNotNull(quote)
        // The message carries the amount, so a zero or negative quote shows its value in the
        // failure.
        assertTrue("amount ${quote!!.amount}", quote.amount > 0)
        // With no rate option, transactionMain returns null instead of throwing, and the failure
        // is kept in savedException.
        assertNull(none.transactionMain())
        assertNotNull(none.savedException)
    }
}
