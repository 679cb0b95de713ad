/*
 * Robolectric tests of PaymentService against the local server, built with a GooglePayGateway and
 * a PaymentAccountRepository over the member's Room database, and with GlobalScope. The tests sync
 * the server's cards into Room, remember the last used card, and run the SCA status checkers that
 * ScaStatusCheck returns for card validation and payment orders. They also run the payment
 * processor on pay-on-exit quotes. Each quote is set up by posting a car park entry and a quote to
 * the server and storing a matching session and quote row, and the processor's callbacks are
 * collected into a Result.
 */
package com.quavivia.parking.appservices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.PaymentOrder
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.gateways.GooglePayGateway
import com.quavivia.parking.appservices.repositories.PaymentAccountRepository
import com.quavivia.parking.appservices.sca.ScaResult
import com.quavivia.parking.appservices.sca.ScaStatusCheck
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.PaymentService
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** Payment accounts, the v3 payment processor and the SCA checks, against the local server. */
@RunWith(RobolectricTestRunner::class)
class PaymentServiceTest {

    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    private lateinit var service: PaymentService

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        member = ServerMember(server, context)
        // The gateway and the repository share the member's network setup and database, so cards
        // fetched from the server end up in the Room database the tests read.
        service = PaymentService(notCalled(), notCalled(), notCalled(), GooglePayGateway(context, member.networkSetup),
            notCalled(), notCalled(), PaymentAccountRepository(member.database), notCalled(), member.networkSetup,
            member.database, GlobalScope, Dispatchers.IO)
    }

    @After
    fun tearDown() {
        member.database.close()
        server.stop()
    }

    /** The account id is all the SCA checks ask of the account service. */
    private val accountService = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserAccountService::class.java)) { _, m, _ ->
        if (m.name == "getUserAccountId") member.memberId else throw UnsupportedOperationException(m.name)
    } as IUserAccountService

    /**
     * The proxy reads member only when a method is called, after setUp has assigned it. service
     * fills two parameters of the checker, which is then called with the id to check.
     */
    private fun scaCheck(type: ScaChallengeType) = ScaStatusCheck.getScaChallengeStatusChecker(
        ApplicationProvider.getApplicationContext(), accountService, service, notCalled(), notCalled(), type, service, member.database)

    @Test
    fun cardsOfTheServerAreStoredAndTheLastUsedIsRemembered_anUnknownCardIsRefused() = runBlocking {
        val visa = member.addCard("4111111111111111")["paymentAccountId"].asString
        member.addCard("5555555555554444")
        // Both cards added on the server come back from fetchAllPaymentAccounts, and each can be
        // read by id with the server's masked number.
        assertEquals(2, service.fetchAllPaymentAccounts().size)
        assertEquals("************1111", service.getPaymentAccountById(visa)!!.maskedCardNumber)
        service.saveAsLastUsedPaymentAccount(visa)
        // Saving the last used card writes its id onto the member's user account row.
        assertEquals(visa, member.database.userAccountDao().findByUserAccountId(member.memberId)!!.lastUsedPaymentAccountId)
        try {
            // An id the server does not know raises QuaviViaException.
            service.getPaymentAccountByIdFromAPI("no-such-card")
            fail("unknown card")
        } catch (expected: QuaviViaException) {
        }
    }

    @Test
    fun aValidatedCardPassesItsCheck_andAnOrderCheckReadsTheOrder() = runBlocking {
        val visa = member.addCard("4111111111111111")["paymentAccountId"].asString
        // Checking card validation for the card returns ScaSuccessPaymentAccount, and afterwards
        // that card is the only stored payment account.
        val result = scaCheck(ScaChallengeType.CARD_VALIDATION)(visa)
        assertTrue(result is ScaResult.ScaSuccessPaymentAccount)
        assertEquals(visa, service.getPaymentAccounts().single().paymentAccountId)
        // An unknown order id gives ScaError rather than throwing.
        assertTrue(scaCheck(ScaChallengeType.PAYMENT_ORDER)("no-such-order") is ScaResult.ScaError)
    }

    /** A pay-on-exit quote for a car that entered the car park, stored as the intended session's quote. */
    private fun payOnExitSession(plate: String): Pair<ParkingSession, Location> {
        // The entry is recorded without minutesAgo, and the quote is requested directly from the
        // server with the member's token.
        member.post("__debug/offstreet/entries", """{"locationId":"50001","licensePlate":"$plate"}""", null)
        val quote = member.post("accessmedia/offstreet/payonexit/v1/quotes",
            """{"locationId":"50001","vehicleId":"v1","licensePlate":"$plate"}""", member.accessToken)
        // The session id is "temp_" plus the plate, so each plate gets its own intended session,
        // and the quote row copies the amount and currency from totalCost.
        val session = ParkingSession("temp_$plate", member.memberId, parkingQuoteId = quote["quoteId"].asString)
        member.database.parkingSessionDao().upsert(session)
        member.database.parkingQuoteDao().upsert(ParkingQuote(quote["quoteId"].asString, parkingSessionId = session.parkingSessionId,
            amount = quote["totalCost"].asJsonObject["amount"].asDouble, currencyCode = quote["totalCost"].asJsonObject["currency"].asString))
        // The Location is not stored in Room; it only carries the car park number and vendor name
        // to the processor.
        return session to Location(locationNumber = "50001", vendorName = "Harbour Parking Ltd")
    }

    private suspend fun pay(cardNumber: String, plate: String): Result<PaymentOrder?> {
        // Each call adds a new card, so the approved and the declined payments each use their own
        // card.
        val card = member.addCard(cardNumber)["paymentAccountId"].asString
        val (session, location) = payOnExitSession(plate)
        // The outcome starts as a failure, so if no callback runs before startPaymentProcessor
        // returns, the caller sees an error instead of a false success.
        var outcome: Result<PaymentOrder?> = Result.failure(IllegalStateException("no answer"))
        // onSca yields success carrying the order that needs a challenge, onSuccess yields success
        // with null, and onError yields the failure.
        service.startPaymentProcessor(session, StandardTransactionArguments(session, false, false, false, card, ""), location,
            PaymentMethodDTO("PaymentAccount", false, mapOf("paymentAccountId" to card)), GlobalScope,
            onSca = { outcome = Result.success(it) }, onSuccess = { outcome = Result.success(null) }, onError = { outcome = Result.failure(it) })
        return outcome
    }

    @Test
    fun aPayOnExitOrderIsPaidWithACard_aDeclinedCardEndsInError() = runBlocking {
        // The two payments use different plates, so their entries and sessions ("temp_ABC123" and
        // "temp_XYZ789") do not collide.
        assertTrue(pay("4111111111111111", "ABC123").isSuccess)
        val declined = pay("4000000000000002", "XYZ789").exceptionOrNull()
        // The declined card must end in onError with a QuaviViaException whose failureReason is
        // "GatewayDeclinedPayment".
        assertTrue(declined is QuaviViaException && declined.failureReason == "GatewayDeclinedPayment")
    }
}
