/*
 * Tests the payment step by driving ParkingPaymentViewModel against a local server that each test
 * starts in setUp and stops in tearDown. The services the view model needs are reflective proxies
 * that answer by method name, mostly from the member's database, and they record what the view
 * model asks of them. Each test first prepares an intended session and a stored card through the
 * real ParkingService, then starts the payment. It then polls the main looper until the UI state
 * leaves Initializing, and checks that state and what the proxies recorded.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quavivia.R
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.services.ILocalNotificationsService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentAnalyticsDelegate
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentResult
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.Collections

/** The payment step: paying the prepared session by card through ParkingPaymentViewModel starts parking on the server. */
@RunWith(RobolectricTestRunner::class)
class ParkingPaymentFlowTest {
    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    private lateinit var parking: ParkingService
    private lateinit var viewModel: ParkingPaymentViewModel
    /**
     * Set only when the payments proxy receives saveAsLastUsedPaymentAccount; the decline test
     * relies on it staying null.
     */
    private var lastUsedCard: String? = null
    /**
     * Synchronized because the proxies append from whatever thread calls them, including
     * Dispatchers.IO workers, while the test thread reads the lists.
     */
    private val cleared: MutableList<LocalNotificationsEnum> = Collections.synchronizedList(mutableListOf())
    private val events: MutableList<MetricsEventEnum> = Collections.synchronizedList(mutableListOf())

    /**
     * Builds a dynamic proxy for interface T that sends every call to answer with the method's
     * name and its arguments (null for a call without arguments, as java.lang.reflect.Proxy passes
     * it). Whatever answer returns becomes the call's result, and overloads sharing a name share
     * one answer.
     */
    private inline fun <reified T> service(crossinline answer: (String, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args -> answer(m.name, args) } as T

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        member = ServerMember(server, context)
        // getPaymentAccountById reads from the member's database, the last-used and MNO lookups
        // give null, and any other call throws so an unexpected use fails the test.
        val payments = service<IPaymentService> { name, args ->
            when (name) {
                "getPaymentAccountById" -> member.database.paymentAccountDao().getPaymentAccount(member.memberId, args!![0] as String)
                "saveAsLastUsedPaymentAccount" -> { lastUsedCard = args!![0] as String; Unit }
                "getLastUsedOrFirstPaymentAccount", "getMnoPaymentAccountById" -> null
                else -> throw UnsupportedOperationException(name)
            }
        }
        // Only the cached user account is answered, looked up by the member's id.
        val signedIn = service<IUserAccountService> { name, _ ->
            if (name == "getUserAccount_fromLocalCache") member.database.userAccountDao().findByUserAccountId(member.memberId) as UserAccount?
            else throw UnsupportedOperationException(name)
        }
        // Records each sendAnalytics event and returns null for every method, so no analytics call
        // throws.
        val analytics = service<IAnalyticsService> { name, args -> if (name == "sendAnalytics") events.add(args!![0] as MetricsEventEnum); null }
        val notifications = service<ILocalNotificationsService> { name, args ->
            if (name == "clearPendingNotifications") cleared.add(args!![0] as LocalNotificationsEnum) else throw UnsupportedOperationException(name)
            // The proxy's result for clearPendingNotifications.
            Unit
        }
        // The real service is wired to the payments proxy, a fresh CacheService and the member's
        // network setup, so its calls reach the local server.
        parking = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            payments, notCalled(), CacheService(), context, member.networkSetup, Dispatchers.IO)
        // The delegate gets a scope of its own, with a SupervisorJob on Dispatchers.IO.
        val delegate = ParkingPaymentAnalyticsDelegate(analytics, signedIn, payments, member.database, Dispatchers.IO, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        viewModel = ParkingPaymentViewModel(context, parking, notCalled(), signedIn, notCalled(), analytics, delegate, payments, notCalled(),
            notifications, notCalled(), AirshipTagManager(notCalled(), analytics, AirshipTagger(notCalled()), context), member.database, Dispatchers.IO)
        // preparedSessionAndCard finds this vehicle by its id "v1", and the quote is asked for its
        // plate ABC123.
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
    }

    @After
    fun tearDown() {
        // The database is closed before the server stops.
        member.database.close()
        server.stop()
    }

    /** The intended session at 10001 for an hour with its quote, and a stored card of [number]. */
    private fun preparedSessionAndCard(number: String): Pair<ParkingSession, String> = runBlocking {
        parking.syncCurrentParkingSessions()
        val location = parking.getLocationById("10001", null)!!
        parking.createOrUpdateIntendedParkingSessionForLocation(location)
        parking.updateIntendedParkingSessionVehicle(member.database.vehicleDao().findByVehicleId("v1")!!)
        // Asks rates for 10001 with the plate and the member's parking account from the database;
        // the first option is then taken for 60 minutes.
        val options = parking.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123", member.database.parkingAccountDao().parkingAccount(member.memberId)!!))
        parking.updateIntendedParkingSessionWithRateOption(options.first(), ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes))
        // The intended session is found through the user account's intendedParkingSessionGuid,
        // which the calls above set.
        val intended = member.database.parkingSessionDao().findByParkingSessionId(member.database.userAccountDao().findByUserAccountId(member.memberId)!!.intendedParkingSessionGuid)!!
        // The card is created on the server, then stored locally with its last four digits so that
        // getPaymentAccountById finds it.
        val card = member.addCard(number)["paymentAccountId"].asString
        member.database.paymentAccountDao().upsert(PaymentAccount(card, member.memberId, number.takeLast(4)))
        intended to card
    }

    /** Runs the main looper until the view model's state is no longer the initial one. */
    private fun awaitOutcome(): ParkingPaymentViewModel.UiState {
        // A wall-clock deadline of 15 seconds, with the main looper idled every 20 ms.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the first state other than Initializing, whatever its subtype; the callers'
            // casts assert which one.
            viewModel.uiState.value.takeIf { it != ParkingPaymentViewModel.UiState.Initializing }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the payment did not end")
    }

    @Test
    fun payingByCardStartsParking_remembersTheCard_andClearsTheUnpaidReminder() {
        val (intended, card) = preparedSessionAndCard("4111111111111111")

        viewModel.startPayment(StandardTransactionArguments(intended, false, false, false, card, ""))

        // The cast throws if the payment ended in any other state.
        val started = awaitOutcome() as ParkingPaymentViewModel.UiState.ParkingSessionStarted
        // The started session's id doesn't start with ParkingService.TEMP_PREFIX.
        assertFalse(started.session.parkingSessionId.startsWith(ParkingService.TEMP_PREFIX))
        // The outcome names the card that paid, and the payments proxy was asked to save that same
        // card as the last used.
        assertEquals(card, started.paymentAccountId)
        assertEquals(card, lastUsedCard)
        // Paying clears the pending reminder about leaving the payment view before paying.
        assertTrue(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification in cleared)
    }

    @Test
    fun aCardTheGatewayDeclinesAsksForAnotherPaymentMethod() {
        // A card number that the local server's gateway declines.
        val (intended, card) = preparedSessionAndCard("4000000000000002")

        viewModel.startPayment(StandardTransactionArguments(intended, false, false, false, card, ""))

        val error = awaitOutcome() as ParkingPaymentViewModel.UiState.FinishWithError
        // A decline maps to UPDATE_PAYMENT_METHOD, not to a plain failure.
        assertEquals(ParkingPaymentResult.ResultErrorCodes.UPDATE_PAYMENT_METHOD, error.code)
        // The update-payment-method modal's text: the declined payment's, from the app's resources.
        assertEquals(member.context.getString(R.string.pbp_payment_failed_gateway_declined_payment), error.displayMessage)
        // A declined card is never saved as the last used.
        assertEquals(null, lastUsedCard)
    }
}
