/*
 * Every test starts a LocalServer and a ServerMember on it, and uses that member's memberId,
 * database and networkSetup. Collaborators the tests don't exercise are notCalled() values or
 * proxies built by quiet. The static userAccountService and parkingService in AndroidClientContext
 * are swapped so code reading them sees the member's account and the test's ParkingService. View
 * model actions return Jobs that are awaited by idling the main looper. Results are read from the
 * replay caches of primaryStateFlow and modalStateFlow, while the last test calls the service's
 * quote cache directly.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.core.getParkingQuote
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagEditor
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import kotlinx.coroutines.CoroutineScope
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.fetchQuoteOrGetCached
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.parking.appservices.utilities.ParkingDuration
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationEnteredSourceEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationModalStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** Job: choose a duration on the screen's view model, get the server's quote, and go on to confirm and pay. */
@RunWith(RobolectricTestRunner::class)
class ChooseDurationViewModelTest {
    private lateinit var server: LocalServer
    private lateinit var member: ServerMember

    /** A collaborator that answers false, null or nothing to every call. */
    private inline fun <reified T> quiet(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
        // The getLoggedInUserAccount overloads and getUserAccount_fromLocalCache answer with the
        // member's account row; every other method gets quiet's default.
        AndroidClientContext.userAccountService = quiet { name -> if (name.startsWith("getLoggedInUserAccount") || name == "getUserAccount_fromLocalCache") account() else null }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Idles the main looper every 10 ms until the job completes, with no time limit.
     */
    private fun Job.awaitOnMain() {
        while (!isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The row is read again on each call, so changes the view model makes, such as the intended
     * session guid, are seen.
     */
    private val account = { member.database.userAccountDao().findByUserAccountId(member.memberId) as UserAccount? }

    /**
     * Each test builds its own service with a fresh CacheService, so no quote is cached from an
     * earlier test. Calls use the member's network setup on the IO dispatcher.
     */
    private fun parkingService() = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            notCalled(), notCalled(), CacheService(), context, member.networkSetup, Dispatchers.IO)

    @Test
    fun anHourChosenIsQuotedThenTheSessionGoesOnToPayment() {
        val service = parkingService()
        AndroidClientContext.parkingService = service
        // Current sessions are synced before location 10001 is looked up; the !! requires the
        // server to know that location.
        val location = runBlocking { service.syncCurrentParkingSessions(); service.getLocationById("10001", null)!! }
        // The vehicle is stored for the member, then read back as the vehicle extra of the intent.
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
        val viewModel = viewModel(service)

        // A null session id prepares a new session rather than an extension; the purchase mode is
        // taken from the view model itself.
        viewModel.prepareFromArguments(Intent().putExtra("selectedLocation", location)
            .putExtra("vehicle", member.database.vehicleDao().findByVehicleId("v1")), null, viewModel.parkingPurchaseMode)
        viewModel.chooseInitialView().awaitOnMain()
        viewModel.onDurationTimeQuantityChange("60")
        viewModel.onContinueButtonClicked().awaitOnMain()

        // Exactly one NavigateToParkingPayment must be in the replay cache after Continue.
        val navigation = viewModel.primaryStateFlow.replayCache.filterIsInstance<ChooseDurationStates.NavigateToParkingPayment>().single()
        val quote = navigation.parkingSession.getParkingQuote()!!
        // The session sent on to payment is the account's intended session, matched by id.
        assertEquals(account()!!.intendedParkingSessionGuid, navigation.parkingSession.parkingSessionId)
        assertEquals("10001", navigation.location.locationNumber)
        assertTrue("amount ${quote.amount}", quote.amount > 0)
        // The duration typed as 60 reaches the quote as a 60.0 requested interval.
        assertEquals(60.0, quote.requestedTimeInterval, 0.0)
    }

    /** Extend: the active session is quoted for half an hour more on its own rate, then goes on to payment. */
    @Test
    fun anActiveSessionIsQuotedForMoreTimeThenGoesOnToPayment() {
        val service = parkingService()
        AndroidClientContext.parkingService = service
        // A session is started on the server, paid with a newly added card; its id is the session
        // the view model extends.
        val sessionId = member.startParking("10001", "1001", member.addCard("4111111111111111")["paymentAccountId"].asString)
        val location = runBlocking { service.syncCurrentParkingSessions(); service.getLocationById("10001", null)!! }
        val viewModel = viewModel(service)

        // Passing the session id prepares an extension of it.
        viewModel.prepareFromArguments(Intent().putExtra("selectedLocation", location), sessionId, viewModel.parkingPurchaseMode)
        viewModel.chooseInitialView().awaitOnMain()
        viewModel.onDurationTimeQuantityChange("30")
        viewModel.onContinueButtonClicked().awaitOnMain()

        val navigation = viewModel.primaryStateFlow.replayCache.filterIsInstance<ChooseDurationStates.NavigateToParkingPayment>().single()
        assertEquals(sessionId, navigation.parkingSession.parkingSessionId)
        assertEquals(30.0, navigation.parkingSession.getParkingQuote()!!.requestedTimeInterval, 0.0)
    }

    /** Extend of a session this device doesn't hold (it ended meanwhile): the start fails and the progress is hidden again. */
    @Test
    fun anExtendOfASessionNotHeldHidesTheProgressAgain() {
        val service = parkingService()
        AndroidClientContext.parkingService = service
        val location = runBlocking { service.syncCurrentParkingSessions(); service.getLocationById("10001", null)!! }
        val viewModel = viewModel(service)

        // An id the server and device don't know makes the start fail during the initial view.
        viewModel.prepareFromArguments(Intent().putExtra("selectedLocation", location), "no-such-session", viewModel.parkingPurchaseMode)
        viewModel.chooseInitialView().awaitOnMain()

        assertTrue("${viewModel.primaryStateFlow.replayCache}", viewModel.primaryStateFlow.replayCache.any { it is ChooseDurationStates.InitializationFailed })
        // Only progress shows and hides are considered, and the last of them must be a hide. If
        // there were none, last would throw.
        assertEquals(ChooseDurationModalStates.HideProgressIndicator, viewModel.modalStateFlow.replayCache.last {
            it == ChooseDurationModalStates.ShowProgressIndicator || it == ChooseDurationModalStates.HideProgressIndicator })
    }

    private fun viewModel(service: ParkingService): ChooseDurationViewModel {
        // Only this proxy answers anything: every lookup of the current location gets US.
        val locationService: ILocationService = quiet { name -> if (name == "getCurrentLocationDetails") CurrentLocationDetails("US") else null }
        return ChooseDurationViewModel(service, AndroidClientContext.userAccountService, quiet<IAnalyticsService>(), notCalled(),
            quiet<IUserDefaultsRepository>(), locationService, quiet<ISupportedCountryService>(), notCalled(), notCalled(),
            AirshipTagManager(AppUserDefaultsRepository(context).apply { initialize() }, QuaviViaAnalyticsService(QuaviViaAnalyticsGateway(), null, ArrayList()),
                AirshipTagger(AirshipTagEditor(CoroutineScope(Dispatchers.IO), Dispatchers.IO, Dispatchers.IO)), context), Dispatchers.IO)
    }

    /** The same request within a minute gives the kept quote; another duration asks the server again. */
    @Test
    fun theSameRequestGivesTheCachedQuote_anotherDurationANewOne() = runBlocking {
        val service = parkingService()
        AndroidClientContext.parkingService = service
        service.syncCurrentParkingSessions()
        val location = service.getLocationById("10001", null)!!
        // The intended session needs a location and vehicle before rate options can be requested
        // for it; the first rate option returned is quoted.
        service.createOrUpdateIntendedParkingSessionForLocation(location)
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
        service.updateIntendedParkingSessionVehicle(member.database.vehicleDao().findByVehicleId("v1")!!)
        val rateOption = service.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123",
            member.database.parkingAccountDao().parkingAccount(member.memberId)!!)).first()
        val anHour = ParkingDuration.parkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes)
        val source = DurationEnteredSourceEnum.DurationEnteredSource_Text_Field

        // The first call asks the server. The identical second call must come back with the same
        // quote id, while 90 minutes gets a new id at a higher amount.
        val first = service.fetchQuoteOrGetCached(rateOption, anHour, source)
        val again = service.fetchQuoteOrGetCached(rateOption, anHour, source)
        val longer = service.fetchQuoteOrGetCached(rateOption, ParkingDuration.parkingDurationFromTimeUnit(90, TimeUnitEnum.TimeUnit_Minutes), source)

        assertEquals(first.parkingQuoteId, again.parkingQuoteId)
        assertTrue(longer.parkingQuoteId != first.parkingQuoteId && longer.amount > first.amount)
    }
}
