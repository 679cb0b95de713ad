/*
 * Registers a phone-number account on the local server and builds one intended 90-minute session
 * at location 10001 with vehicle ABC123 and, optionally, a card. It then drives
 * ConfirmParkingDetailsViewModel over that session. confirmScreen does the shared setup and waits
 * for the view model to reach Initialized. awaitState and the loop in the second test poll the
 * view model while idling Robolectric's main looper, since its work runs on that looper and on
 * Dispatchers.IO. Screen carries the ids captured during setup, so each test can compare the view
 * model's details and Pay result with what was created.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.os.Looper
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.gateways.GooglePayGateway
import com.quavivia.parking.appservices.model.payment.CardInfo
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.PaymentAccountRepository
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.PaymentService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.paybyphoneparking.app.ui.account.AccountServices
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel.UiState
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Confirm parking: the confirm screen's view model shows the intended session's location,
 * vehicle, quote and the card last added, and Pay hands that card and session on to payment; with
 * no way to pay, Pay opens the choice of one instead.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmParkingDetailsTest {
    private lateinit var server: LocalServer
    /**
     * Gives the context, database and account services the account was registered with;
     * confirmScreen builds its own ParkingService and PaymentService around them.
     */
    private lateinit var services: AccountServices

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        // first() takes the first value the registration emits, and !! fails setup if it is null,
        // so every test starts with a registered account that getUserAccount_fromLocalCache()!!
        // can find.
        runBlocking { services.userAccountService.registerUserAccountPhoneNumber("+14155550101", "secret123", "ann@example.com", true, "token").first()!! }
    }

    @After
    fun tearDown() {
        services.database.close()
        server.stop()
    }

    /** A collaborator that answers nothing: no settings, no consents, no analytics. */
    private inline fun <reified T> silent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Polls up to 200 times, idling the main looper and then sleeping 25 ms, so it waits about 5 s
     * plus idle time. If done never holds, it returns the last state anyway, and the caller's
     * assertEquals or cast reports the state actually reached.
     */
    private fun ConfirmParkingDetailsViewModel.awaitState(done: (UiState) -> Boolean): UiState {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(primaryStateFlow.value)) return primaryStateFlow.value
            Thread.sleep(25)
        }
        return primaryStateFlow.value
    }

    /**
     * Holds ids taken from the objects created during setup; cardId is null when no card was
     * added.
     */
    private class Screen(val viewModel: ConfirmParkingDetailsViewModel, val sessionId: String, val quoteId: String,
        val rateOptionId: String, val cardId: String?)

    /** The intended session at 10001 for 90 minutes, with a card added first when [withCard]; its confirm screen's view model. */
    private fun confirmScreen(withCard: Boolean): Screen = runBlocking {
        val context = services.context
        val database = services.database
        /**
         * The network setup is read from the shared AndroidClientContext, not from services.
         */
        val networkSetup = com.quavivia.parking.appservices.context.AndroidClientContext.networkSetup
        val userAccountId = services.userAccountService.getUserAccount_fromLocalCache()!!.userAccountId
        val parking = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            CacheService(), context, networkSetup, Dispatchers.IO)
        val payments = PaymentService(notCalled(), notCalled(), notCalled(), GooglePayGateway(context, networkSetup), notCalled(),
            notCalled(), PaymentAccountRepository(database), notCalled(), networkSetup, database, GlobalScope, Dispatchers.IO)
        /**
         * The vehicle is stored before the session's vehicle is set from it; the lookup by id
         * below fails the test otherwise.
         */
        database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = userAccountId, licensePlate = "ABC123", country = "US"))
        val location = parking.getLocationById("10001", null)!!
        parking.createOrUpdateIntendedParkingSessionForLocation(location)
        parking.updateIntendedParkingSessionVehicle(database.vehicleDao().findByVehicleId("v1")!!)
        parking.syncCurrentParkingSessions()
        val options = parking.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123",
            database.parkingAccountDao().parkingAccount(userAccountId)!!))
        /**
         * Keeps the returned quote so that its id can be compared with the one the view model
         * shows; !! fails setup if no quote came back.
         */
        val quote = parking.updateIntendedParkingSessionWithRateOption(options.first(),
            ParkingDuration.ParkingDurationFromTimeUnit(90, TimeUnitEnum.TimeUnit_Minutes))!!
        /**
         * With withCard, the card is created through PaymentService before the view model exists;
         * without it, the member has no card at all.
         */
        val card = if (withCard) payments.createPaymentCard(CardInfo(CreditCardTypeEnum.CreditCardType_Visa, "4111111111111111", "", "",
            "2035", "12", "Ann Parker", "ann@example.com", "94103", "123"), "token") else null
        /**
         * Read after every update, so it names the session just priced.
         */
        val sessionId = database.userAccountDao().findByUserAccountId(userAccountId)!!.intendedParkingSessionGuid

        val viewModel = ConfirmParkingDetailsViewModel(context, database, services.userAccountService, services.profileService,
            silent(), AppUserDefaultsRepository(context).also { it.initialize() }, silent(), payments, notCalled(), silent(), parking, notCalled(),
            Dispatchers.IO, ReCaptchaTokenStateProvider(Dispatchers.IO, ReCaptchaClientProvider(GlobalScope)))
        /**
         * After init is given the session id, the view model is polled until Initialized, and
         * setup fails here if it never gets there.
         */
        viewModel.init(sessionId, ParkingPurchaseModeEnum.Normal, false)
        assertEquals(UiState.Initialized, viewModel.awaitState { it == UiState.Initialized })
        Screen(viewModel, sessionId, quote.parkingQuoteId, options.first().rateOptionId, card?.paymentAccountId)
    }

    @Test
    fun theDetailsShowTheSessionAndPayGoesOnWithTheCard() {
        val screen = confirmScreen(withCard = true)

        val details = screen.viewModel.parkingSessionDetails
        assertEquals("10001", details.location.locationNumber)
        assertEquals("ABC123", details.vehicle?.licensePlate)
        assertEquals(screen.quoteId, details.quote.parkingQuoteId)
        assertEquals(screen.rateOptionId, details.rateOption.rateOptionId)
        // The selected method must be the card createPaymentCard returned, compared by
        // paymentAccountId.
        assertEquals(screen.cardId, details.selectedPaymentMethod?.paymentAccountId)

        // Pay is asynchronous: the state is polled until it is PayForParking, and the cast fails
        // if it never becomes one.
        screen.viewModel.onPayClicked()
        val pay = screen.viewModel.awaitState { it is UiState.PayForParking } as UiState.PayForParking
        // Data-class equality checks every field: the card and session from setup, every flag
        // false and an empty cvv.
        assertEquals(UiState.PayForParking(screen.cardId!!, screen.sessionId, isExtend = false, isParkUntil = false,
            isFromLocalNotification = false, cvv = "", isPayOnExitAdditionalTime = false), pay)
    }

    @Test
    fun payingWithoutAWayToPayOpensTheChoiceOfOne() {
        val screen = confirmScreen(withCard = false)

        screen.viewModel.onPayClicked()
        // This is the same polling as awaitState, but on modalTrigger. Because the trigger is
        // checked first, tries counts only unanswered rounds, and the loop ends after 200 of them.
        var tries = 0
        while (screen.viewModel.modalTrigger.value == ConfirmParkingDetailsViewModel.ModalTrigger.None && tries++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        // The cast fails if the trigger is still None or is any other kind.
        val trigger = screen.viewModel.modalTrigger.value as ConfirmParkingDetailsViewModel.ModalTrigger.ShowPaymentMethodSelector
        assertEquals("10001", trigger.location.locationNumber)
        // Pay did not move the screen on: the primary state is still Initialized.
        assertEquals(UiState.Initialized, screen.viewModel.primaryStateFlow.value)
    }
}
