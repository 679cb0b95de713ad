/*
 * Tests that drive ParkingService against a fresh LocalServer, with ServerMember supplying the
 * signed-in member, its Room database and the network setup. setUp gives the service a proxy
 * IPaymentService that reads cards from Room and stores vehicle "v1", which every parking flow
 * here uses. The helpers build one intended session step by step (location, vehicle, rate options,
 * then rate option with duration), register cards on the server and mirror them into Room, and
 * wrap payment arguments. The tests then start, extend, stop and list sessions, and also follow a
 * server workflow. The last two tests exercise the NFC deep-link reader and the cached reverse
 * geocoder on their own.
 */
package com.quavivia.parking.appservices

import android.content.Context
import android.content.Intent
import android.location.Address
import android.nfc.NfcAdapter
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.location.ReverseGeocoder
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.cache.getReverseGeoCoding
import com.quavivia.parking.appservices.utilities.LocationMovementReducer
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.parking.appservices.utilities.DeepLinkReader
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.Locale

/** Parking through ParkingService against the local server, stored in Room. */
@RunWith(RobolectricTestRunner::class)
class ParkingServiceTest {

    /**
     * Each test gets a new server, member and service from setUp, and tearDown releases the
     * database and server afterwards.
     */
    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    private lateinit var service: ParkingService

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        member = ServerMember(server, context)
        // The stored cards, as the payment service reads them (fetching them is PaymentServiceTest's job).
        val payments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPaymentService::class.java)) { _, m, args ->
            when (m.name) {
                "getPaymentAccountById" -> member.database.paymentAccountDao().getPaymentAccount(member.memberId, args[0] as String)
                "getMnoPaymentAccountById" -> null
                else -> throw UnsupportedOperationException(m.name)
            }
        } as IPaymentService
        service = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            payments, notCalled(), CacheService(), context, member.networkSetup, Dispatchers.IO)
        // prepare looks this vehicle up by "v1", and its plate "ABC123" is the plate every rate
        // option request and assertion uses.
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
    }

    @After
    fun tearDown() {
        // The Room database is closed before the server stops, and both close on every test,
        // passing or failing.
        member.database.close()
        server.stop()
    }

    /**
     * The calls must run in this order: the intended session is created for the location, then
     * given the vehicle, then the rate options, then one rate option with a duration that produces
     * the quote. The session is read back from Room so its quote id is the stored one.
     */
    private suspend fun prepare(locationNumber: String, minutes: Int): ParkingSession {
        val location = service.getLocationById(locationNumber, null)!!
        service.createOrUpdateIntendedParkingSessionForLocation(location)
        service.updateIntendedParkingSessionVehicle(member.database.vehicleDao().findByVehicleId("v1")!!)
        // The first call in a test finds no parking account in Room, so parkingAccount() syncs it
        // from the server before the request is built.
        val options = service.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123",
            member.database.parkingAccountDao().parkingAccount(member.memberId) ?: parkingAccount()))
        // Only the first rate option is used; for example, minutes = 120 asks for a two-hour quote
        // on it.
        service.updateIntendedParkingSessionWithRateOption(options.first(), ParkingDuration.ParkingDurationFromTimeUnit(minutes, TimeUnitEnum.TimeUnit_Minutes))
        return intended()!!
    }

    /**
     * The sync's return value is ignored; the sync stores the parking account in Room, and that
     * stored row is what is returned.
     */
    private suspend fun parkingAccount() = service.syncCurrentParkingSessions().let {
        member.database.parkingAccountDao().parkingAccount(member.memberId)!!
    }

    /**
     * An empty intendedParkingSessionGuid means there is no intended session and gives null;
     * otherwise the session row with that id is returned, or null if none is stored.
     */
    private fun intended(): ParkingSession? = member.database.userAccountDao().findByUserAccountId(member.memberId)!!
        .intendedParkingSessionGuid.takeIf { it.isNotEmpty() }?.let { member.database.parkingSessionDao().findByParkingSessionId(it) }

    /**
     * The card is registered on the server, then copied into Room with its masked number so the
     * payment proxy in setUp can find it by id.
     */
    private fun card(number: String): String {
        val card = member.addCard(number)
        val id = card["paymentAccountId"].asString
        member.database.paymentAccountDao().upsert(PaymentAccount(id, member.memberId, card["maskedCardNumber"].asString))
        return id
    }

    /**
     * The second argument is the extend flag; the card id picks the payment account.
     */
    private fun pay(session: ParkingSession, cardId: String, extend: Boolean = false) =
        StandardTransactionArguments(session, extend, false, false, cardId, "")

    @Test
    fun theParkingAccountAndCurrentSessionsComeFromTheServer() = runBlocking {
        // The sync returns the member's parking account, and with nothing parked yet no sessions
        // are stored.
        assertEquals(member.memberId, service.syncCurrentParkingSessions()!!.userAccountId)
        val account = member.database.parkingAccountDao().parkingAccount(member.memberId)!!
        assertTrue(account.parkingAccountId.isNotEmpty())
        assertTrue(member.database.parkingSessionDao().parkingSessions(member.memberId).isEmpty())
    }

    @Test
    fun rateOptionsOfALocationAreStoredForTheIntendedSession() = runBlocking {
        val location = service.getLocationById("20001", null)!!
        assertEquals("Granville St", location.name)
        service.createOrUpdateIntendedParkingSessionForLocation(location)
        val options = service.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123", parkingAccount()))
        // The server returns rate options "2001" and "2002" for this location, and both are stored
        // under the intended session's id.
        assertEquals(listOf("2001", "2002"), options.map { it.rateOptionId })
        assertEquals(2, member.database.rateOptionDao().rateOptions(intended()!!.parkingSessionId).size)
        // An unknown location number raises QuaviViaException rather than returning null.
        try {
            service.getLocationById("99999", null)
            fail("no location has this number")
        } catch (expected: QuaviViaException) {
        }
    }

    @Test
    fun aQuoteIsPricedFromTheRateOptionAndTheDuration() = runBlocking {
        // The 60-minute quote is read before the second prepare, which builds a 120-minute quote
        // that must cost more.
        val session = prepare("10001", 60)
        val hour = member.database.parkingQuoteDao().findByParkingQuoteId(session.parkingQuoteId)!!
        val twoHours = member.database.parkingQuoteDao().findByParkingQuoteId(prepare("10001", 120).parkingQuoteId)!!
        assertEquals("ABC123", hour.licensePlate)
        assertTrue(hour.amount > 0 && twoHours.amount > hour.amount)
        // Once the intended session is cleared, updating it with a rate option raises
        // QuaviViaException instead of making a quote.
        service.clearIntendedParkingSession()
        try {
            service.updateIntendedParkingSessionWithRateOption(member.database.rateOptionDao().rateOptions(session.parkingSessionId).first(),
                ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes))
            fail("no intended session to quote")
        } catch (expected: QuaviViaException) {
        }
    }

    @Test
    fun startingWithACardMakesTheIntendedSessionActive_aDeclinedCardDoesNot() = runBlocking {
        // The declined card fails with failureReason "GatewayDeclinedPayment", so the session is
        // prepared again before paying with the second card.
        val declined = card("4000000000000002")
        try {
            service.startParkingSession(pay(prepare("10001", 60), declined))
            fail("the card is declined")
        } catch (expected: QuaviViaException) {
            assertEquals("GatewayDeclinedPayment", expected.failureReason)
        }
        val session = service.startParkingSession(pay(prepare("10001", 60), card("4111111111111111")))!!
        // A started session carries the server's id, not the TEMP_PREFIX id of the intended
        // session, and the user no longer has an intended session.
        assertTrue(!session.parkingSessionId.startsWith(ParkingService.TEMP_PREFIX))
        assertNull(intended())
        service.syncCurrentParkingSessions()
        assertEquals(listOf(session.parkingSessionId), member.database.parkingSessionDao().parkingSessions(member.memberId).map { it.parkingSessionId })
    }

    @Test
    fun anActiveSessionIsExtendedThenStopped_andCannotBeStoppedTwice() = runBlocking {
        val cardId = card("4111111111111111")
        val session = service.startParkingSession(pay(prepare("10001", 60), cardId))!!
        // Extending needs the rate option for an extension and a 30-minute quote before
        // extendOrRenewParkingSession is called.
        val rateOption = service.fetchRateOptionForPossibleExtensionOf(session)!!
        val quote = service.getQuoteForExtensionOrRenewal(rateOption, parkingAccount(), session,
            ParkingDuration.ParkingDurationFromTimeUnit(30, TimeUnitEnum.TimeUnit_Minutes))!!
        // The session is read again from Room because the extension quote id sits on the stored
        // row, and the extended session must carry that quote id.
        val extended = service.extendOrRenewParkingSession(pay(member.database.parkingSessionDao().findByParkingSessionId(session.parkingSessionId)!!, cardId, true))!!
        assertEquals(quote.parkingQuoteId, extended.parkingQuoteId)
        val increments = member.database.parkingSessionIncrementDao().parkingSessionIncrements(session.parkingSessionId)
        // The increments contain exactly one creation event and one extension event, and the
        // extension's expiry must come later.
        val created = increments.single { it.eventType == "ParkingSessionCreated" }
        assertTrue(increments.single { it.eventType == "ParkingSessionExtended" }.expireTime!!.after(created.expireTime))
        // Stopping returns the session with stoppableState "CannotBeStopped", and a second stop
        // raises QuaviViaException.
        assertEquals("CannotBeStopped", service.stopParkingActiveParkingSessionId(session.parkingSessionId).stoppableState)
        try {
            service.stopParkingActiveParkingSessionId(session.parkingSessionId)
            fail("a stopped session cannot be stopped again")
        } catch (expected: QuaviViaException) {
        }
    }

    @Test
    fun aStartedThenStoppedSessionIsInTheHistory() = runBlocking {
        val session = service.startParkingSession(pay(prepare("10001", 60), card("4111111111111111")))!!
        // An active session is not yet in the history; it appears only after it is stopped.
        assertTrue(service.getParkingSessionHistory(0, 10).none { it.parkingSessionId == session.parkingSessionId })
        service.stopParkingActiveParkingSessionId(session.parkingSessionId)
        val history = service.getParkingSessionHistory(0, 10)
        assertEquals(listOf(session.parkingSessionId), history.map { it.parkingSessionId })
        assertEquals("ABC123", history.single().vehicleLicensePlate)
        // The history entry returned by the service must equal the row stored in Room.
        assertEquals(history.single(), member.database.parkingSessionHistoryDao().findByParkingSessionId(session.parkingSessionId))
    }

    @Test
    fun theEventsOfAWorkflowActivateTheIntendedSession_anUnknownWorkflowIsRefused() = runBlocking {
        val intended = prepare("10001", 60)
        val quote = member.database.parkingQuoteDao().findByParkingQuoteId(intended.parkingQuoteId)!!
        val accountId = parkingAccount().parkingAccountId
        // A wallet pays outside the app's call: the server answers with the workflow to watch.
        val workflowId = member.post("consumer/parking/accounts/$accountId/sessions",
            """{"locationId":"10001","rateOptionId":"1001","licensePlate":"ABC123","quoteId":"${quote.parkingQuoteId}",
               "paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"${card("4111111111111111")}"}}}""",
            member.accessToken)["workflowId"].asString
        // The workflow must hold exactly one StartParking event.
        val started = service.getParkingEvents(workflowId).single { it.pbpEventType == PbpEventTypeEnum.PbpEventType_StartParking }
        // Before conversion no active session matches the event; after conversion the intended
        // session becomes active under the event's session id and can be found.
        assertNull(service.findActiveParkingSession(started))
        val active = service.convertIntendedToActiveParkingSession(started)!!
        assertEquals(started.parkingSessionId, active.parkingSessionId)
        assertEquals(active, service.findActiveParkingSession(started))
        try {
            service.getParkingEvents("no-such-workflow")
            fail("unknown workflow")
        } catch (expected: QuaviViaException) {
        }
    }

    @Test
    fun aScannedTagNamesItsLocationOnce_anIntentWithoutTagNamesNone() {
        val defaults = AppUserDefaultsRepository(ApplicationProvider.getApplicationContext()).also { it.initialize() }
        val reader = DeepLinkReader(defaults)
        // An Intent with no tag stores nothing and returns false.
        assertFalse(reader.readNfcLocationThenStore(Intent()))
        // The tag id bytes are stored as upper-case hex, as the "04A1B2" assertion below expects.
        val tag = Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_ID, byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte()))
        assertTrue(reader.readNfcLocationThenStore(tag))
        assertEquals("04A1B2", defaults.nfcLocation)
        // Reading the same tag a second time returns false, because its location is already
        // stored.
        assertFalse(reader.readNfcLocationThenStore(tag))
    }

    @Test
    fun aNearbyFixReusesTheCachedAddress_anUnknownPlaceHasNone() = runBlocking(Dispatchers.IO) {
        // Off the main thread, so the geocoder answers on its own dispatcher.
        val cache = CacheService()
        val geocoder = ReverseGeocoder(ApplicationProvider.getApplicationContext(), cache, this, Dispatchers.IO)
        fun at(lat: Double, lng: Double) = android.location.Location("test").apply { latitude = lat; longitude = lng }
        val unknown = CompletableDeferred<Address?>()
        // Nothing is cached for this point yet, so the fetch path runs and must call back with
        // null within 5,000 ms.
        geocoder.getCachedAddressOrFetch(at(49.2827, -123.1207)) { unknown.complete(it) }
        assertNull(withTimeout(5000) { unknown.await() })

        // The cache key is built the way the geocoder is expected to build it: the fix reduced
        // with 10.0f, then "latitude:longitude" of the result.
        val reduced = LocationMovementReducer("ReverseGeocoder").reduce(at(49.2827, -123.1207), 10.0f)
        val vancouver = Address(Locale.CANADA).apply { locality = "Vancouver" }
        cache.getReverseGeoCoding().put("${reduced.latitude}:${reduced.longitude}", vancouver)
        var found: Address? = null
        // A fix 0.00001 degrees away must reduce to the same key and get the cached address; the
        // assertion right after expects the callback to have run before the call returns.
        geocoder.getCachedAddressOrFetch(at(49.28271, -123.12071)) { found = it }
        assertEquals("Vancouver", found?.locality)
    }
}
