/*
 * Drives RateOptionsViewModel and StopParkingViewModel against a new local server for each test.
 * It uses a ParkingService that gets notCalled() for most dependencies, plus two
 * java.lang.reflect.Proxy objects that each answer a single method from the member's local
 * database. Before each test, setUp stores a vehicle and syncs current sessions. View-model
 * callbacks arrive on the main looper, so awaitMain idles Robolectric's main looper until a
 * callback has stored its result. The stop test builds a paid session step by step through the
 * service, then stops it twice.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.RateOption
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RateOptionsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The rate options of the chosen location, and stopping a paid session, through the flow's view models. */
@RunWith(RobolectricTestRunner::class)
class ParkingSessionFlowTest {
    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    private lateinit var service: ParkingService

    @Before
    fun setUp() {
        // Started per test, so no sessions carry over from one test to the next.
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
        // Answers getPaymentAccountById from the local database and returns null for every other
        // method. A method with a primitive return type would fail on that null.
        val payments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPaymentService::class.java)) { _, m, args ->
            if (m.name == "getPaymentAccountById") member.database.paymentAccountDao().getPaymentAccount(member.memberId, args[0] as String) else null
        } as IPaymentService
        // The payments proxy goes in the sixth position; notCalled() fills the others.
        service = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            payments, notCalled(), CacheService(), ApplicationProvider.getApplicationContext(), member.networkSetup, Dispatchers.IO)
        // Stored straight in the database; the stop test later looks it up as v1.
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
        runBlocking { service.syncCurrentParkingSessions() }
    }

    @After
    fun tearDown() = server.stop()

    /** Runs the main looper until the view model's callback has answered. */
    private fun <T> awaitMain(result: () -> T?): T {
        // Gives the view model up to 15 seconds, polling every 20 ms.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            // Idling delivers callbacks posted to the main looper. The sleep gives work running on
            // Dispatchers.IO time to finish.
            shadowOf(Looper.getMainLooper()).idle()
            // The tests wrap each callback's arguments in a Pair, so an answer whose parts are
            // null still counts as arrived.
            result()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the view model")
    }

    /**
     * Built when the test instance is created, but member is read only when a method is called,
     * which happens after setUp has set it. Any method other than getUserAccount_fromLocalCache
     * throws UnsupportedOperationException.
     */
    private val signedIn = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserAccountService::class.java)) { _, m, _ ->
        if (m.name == "getUserAccount_fromLocalCache") member.database.userAccountDao().findByUserAccountId(member.memberId) as UserAccount?
        else throw UnsupportedOperationException(m.name)
    } as IUserAccountService

    @Test
    fun theRateOptionsOfTheChosenLocationComeFromTheServer() {
        // Makes 20001 the intended session's location before the view model asks for its rates;
        // the !! fails the test if the server has no such location.
        val location = runBlocking { service.getLocationById("20001", null)!!.also { service.createOrUpdateIntendedParkingSessionForLocation(it) } }
        val viewModel = RateOptionsViewModel().apply { userAccountService = signedIn; parkingService = service }
        var answer: Pair<List<RateOption>, QuaviViaException?>? = null

        viewModel.getRateOptions(location, "ABC123", null) { options, error -> answer = options to error }

        val (options, error) = awaitMain { answer }
        assertNull(error)
        // Both the ids and their order must match.
        assertEquals(listOf("2001", "2002"), options.map { it.rateOptionId })
    }

    @Test
    fun aPaidSessionIsStopped_andASecondStopIsRefused() {
        val session = runBlocking {
            val location = service.getLocationById("10001", null)!!
            service.createOrUpdateIntendedParkingSessionForLocation(location)
            service.updateIntendedParkingSessionVehicle(member.database.vehicleDao().findByVehicleId("v1")!!)
            val options = service.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123", member.database.parkingAccountDao().parkingAccount(member.memberId)!!))
            service.updateIntendedParkingSessionWithRateOption(options.first(), ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes))
            val intended = member.database.parkingSessionDao().findByParkingSessionId(member.database.userAccountDao().findByUserAccountId(member.memberId)!!.intendedParkingSessionGuid)!!
            val card = member.addCard("4111111111111111")["paymentAccountId"].asString
            // Stored locally with last four digits 1111 so the payments proxy can find the card by
            // id.
            member.database.paymentAccountDao().upsert(PaymentAccount(card, member.memberId, "1111"))
            service.startParkingSession(StandardTransactionArguments(intended, false, false, false, card, ""))!!
        }
        // Reports no location: currentLocationDTO is null and reading currentLocationDetails
        // throws.
        val nowhere = object : ILocationService {
            override val currentLocationDetails get() = throw UnsupportedOperationException()
            override val currentLocationDTO = null
        }
        val viewModel = StopParkingViewModel(service, QuaviViaAnalyticsService(QuaviViaAnalyticsGateway(), null, ArrayList()), nowhere)
        var stopped: Pair<ParkingSession?, QuaviViaException?>? = null
        var again: Pair<ParkingSession?, QuaviViaException?>? = null

        viewModel.stopParkingSession(session) { s, e -> stopped = s to e }
        val (stoppedSession, error) = awaitMain { stopped }
        // Issued only after the first stop has answered, against the same, now stopped session.
        viewModel.stopParkingSession(session) { s, e -> again = s to e }

        assertNull(error)
        assertEquals(session.parkingSessionId, stoppedSession!!.parkingSessionId)
        // The stored session must carry the same stoppableState as the one returned.
        assertEquals(stoppedSession.stoppableState, member.database.parkingSessionDao().findByParkingSessionId(session.parkingSessionId)!!.stoppableState)
        // The second stop must answer with an error.
        assertNotNull(awaitMain { again }.second)
    }
}
