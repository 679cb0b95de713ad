/*
 * Starts a real one-hour session at location 10001 against the local server, quotes a 30-minute
 * extension with GetExtensionQuoteTransaction, extends the session, and checks that the expiry
 * moved by exactly 30 minutes. ParkingService gets a payment-service proxy that looks cards up in
 * the member's database, and it is installed on the shared AndroidClientContext. The card is added
 * on the server and copied into the database before the session starts, so that lookup finds it.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.paybyphoneparking.app.ui.transaction.GetExtensionQuoteTransaction
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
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
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/** An active session is quoted for more time and extended by that much. */
@RunWith(RobolectricTestRunner::class)
class ExtendStopFlowTest {
    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    private lateinit var service: ParkingService

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
        // getPaymentAccountById returns the member's stored account whose id is args[0]; every
        // other method returns null.
        val payments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPaymentService::class.java)) { _, m, args ->
            if (m.name == "getPaymentAccountById") member.database.paymentAccountDao().getPaymentAccount(member.memberId, args[0] as String) else null
        } as IPaymentService
        service = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            payments, notCalled(), CacheService(), ApplicationProvider.getApplicationContext(), member.networkSetup, Dispatchers.IO)
        // Shared with the extension quote transaction, which is built without a service.
        AndroidClientContext.parkingService = service
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
        // setUp syncs current sessions once, before the test creates its intended session.
        runBlocking { service.syncCurrentParkingSessions() }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun anActiveSessionIsExtendedByTheQuotedHalfHour() = runBlocking {
        val location = service.getLocationById("10001", null)!!
        service.createOrUpdateIntendedParkingSessionForLocation(location)
        service.updateIntendedParkingSessionVehicle(member.database.vehicleDao().findByVehicleId("v1")!!)
        val parkingAccount = member.database.parkingAccountDao().parkingAccount(member.memberId)!!
        val options = service.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123", parkingAccount))
        service.updateIntendedParkingSessionWithRateOption(options.first(), ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes))
        val intended = member.database.parkingSessionDao().findByParkingSessionId(member.database.userAccountDao().findByUserAccountId(member.memberId)!!.intendedParkingSessionGuid)!!
        // The card is created on the server; its paymentAccountId is the id used both to start and
        // to extend.
        val card = member.addCard("4111111111111111")["paymentAccountId"].asString
        // The same id is stored locally so the proxy's getPaymentAccountById can return it.
        member.database.paymentAccountDao().upsert(PaymentAccount(card, member.memberId, "1111"))
        // Starting returns the active session; !! fails the test if none came back.
        val session = service.startParkingSession(StandardTransactionArguments(intended, false, false, false, card, ""))!!
        // The expiry before the extension is kept to measure how far it moves.
        val expiry = session.expiryForLastSession()

        // The extension rate option is fetched for the started session; !! fails the test if there
        // is none.
        val quoting = GetExtensionQuoteTransaction(session, service.fetchRateOptionForPossibleExtensionOf(session)!!,
            ParkingDuration.ParkingDurationFromTimeUnit(30, TimeUnitEnum.TimeUnit_Minutes), parkingAccount)
        val quote = quoting.transactionMain()
        // The extension uses the same card as the start; its arguments differ only in the session
        // passed and the first flag, which is true here.
        val extended = service.extendOrRenewParkingSession(StandardTransactionArguments(session, true, false, false, card, ""))!!

        assertNull(quoting.savedException)
        assertNotNull(quote)
        // 30 minutes is 1,800,000 ms, so the new expiry must be exactly that far after the old
        // one.
        assertEquals(TimeUnit.MINUTES.toMillis(30), extended.expiryForLastSession().time - expiry.time)
    }
}
