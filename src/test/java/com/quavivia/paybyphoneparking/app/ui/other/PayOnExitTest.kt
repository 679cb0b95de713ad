package com.quavivia.paybyphoneparking.app.ui.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Button
import android.widget.TextView
import com.quavivia.R
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.parking.appservices.model.payment.CardInfo
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.utilities.LocalizedDateTimeString
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/**
 * Pay on exit from the app's start: a pay-on-exit car park found from Park leads to its screen, where the member's plate is confirmed;
 * while the car is not in the car park Continue is refused, once it is Continue quotes the stay and
 * goes on to pay that quote, and paid with a card the confirmation follows; a stay past its exit
 * window is paid for from the session's card on the home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class PayOnExitTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LocalServer.start(0).quiet(true)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** A member of [phone] with the car [plate] and a saved card, signed in: from the app's start, Park and the car park's number open its screen; the member's token. */
    private fun payOnExitScreen(phone: String, plate: String): Pair<String, PayOnExitActivity> =
        payOnExitIntent(phone, plate).let { (token, intent) -> token to startScreen(intent) as PayOnExitActivity }

    /** As [payOnExitScreen], up to the intent the home starts the car park's screen by. */
    private fun payOnExitIntent(phone: String, plate: String): Pair<String, Intent> {
        val token = signedInMember(phone, country = "GB", plate = plate)
        // A card added on the card screen, to pay with.
        runBlocking(Dispatchers.IO) {
            app.serviceDependenciesHolder.paymentService.createPaymentCard(CardInfo(CreditCardTypeEnum.CreditCardType_Visa, "4111111111111111", "", "",
                "2035", "12", "Exit Payer", "exit@example.com", "E14 5AB", "123"), "token")
        }
        // Park, then the car park's number in the location search.
        val home = homeScreen()
        waitFor { home.findViewById<View>(R.id.active_parking_sessions_park_button) }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        home.findViewById<EditText>(R.id.map_search_edittext)!!.apply { setText("50001") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return token to waitFor { shadowOf(home).nextStartedActivity }
    }

    /** On the confirm screen that [caller] started by [next]: paid with the card, the confirmation follows; the confirm screen. */
    private fun payFromConfirm(caller: Activity, next: Intent): Activity {
        val confirm = startScreen(next)
        waitFor(shown = { shownTexts(confirm.window.decorView) }) {
            confirm.findViewById<Button>(R.id.confirmation_pay_button)?.takeIf { it.isShown && it.isEnabled } }.performClick()
        val payment = waitFor { shadowOf(confirm).nextStartedActivity }
        val pay = startScreen(payment)
        waitFor(seconds = 20) { pay.takeIf { it.isFinishing } }
        @Suppress("DEPRECATION")
        val paid = shadowOf(pay).resultIntent.getParcelableExtra<ParkingPaymentActivity.Output>("Output")!!
        assertTrue(paid.toString(), paid.isSuccess)
        shadowOf(confirm).receiveResult(payment, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        waitFor { confirm.takeIf { it.isFinishing } }
        shadowOf(caller).receiveResult(next, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        assertEquals(ParkingConfirmationActivity::class.java.name, waitFor { shadowOf(caller).nextStartedActivity }.component!!.className)
        return confirm
    }

    @Test
    fun aPlateNotInTheCarParkIsRefused_thenTheStayIsQuotedAndGoesOnToPay() {
        val (_, screen) = payOnExitScreen("+14155550164", "AB12CDE")
        val holder = app.serviceDependenciesHolder
        val plate = waitFor { screen.findViewById<TextView>(R.id.textview_choose_duration_vehicle_plate)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("AB12CDE", plate)

        screen.findViewById<Button>(R.id.continue_button)!!.performClick()
        val refusal = screen.getString(R.string.pbp_offStreet_error_partnerAPIreturn)
        waitFor(shown = { shownTexts(screen.window.decorView) + screen.supportFragmentManager.fragments }) {
            refusal.takeIf { it in shownTexts(screen.window.decorView) } }
        assertNull(shadowOf(screen).nextStartedActivity)

        // The car came in 90 minutes ago.
        callServer("POST", "__debug/offstreet/entries", """{"locationId":"50001","licensePlate":"AB12CDE","minutesAgo":90}""")
        screen.findViewById<Button>(R.id.continue_button)!!.performClick()
        val next = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(ConfirmParkingDetailsActivity::class.java.name, next.component!!.className)
        @Suppress("DEPRECATION")
        val input = next.getParcelableExtra<ConfirmParkingDetailsActivity.Input>("Input")!!
        assertEquals(intendedSessionId(), input.parkingSessionId)
        // 90 minutes in the car park are two hours at 2.50, plus the 0.30 fee.
        val quoteId = holder.database.parkingSessionDao().findByParkingSessionId(input.parkingSessionId)!!.parkingQuoteId!!
        val quote = holder.database.parkingQuoteDao().findByParkingQuoteId(quoteId)!!
        assertEquals(5.30, quote.amount, 0.001)

        // Paid with the card: confirm, pay, and the confirmation follows.
        val confirm = payFromConfirm(screen, next)
        // Under the leave-by time, the time the car came in.
        assertEquals("Entered at " + LocalizedDateTimeString.Builder().setEndTime(quote.startTime).build().relativeExpiresAtDateTimeString,
            confirm.findViewById<TextView>(R.id.pbp_confirmation_textview_duration_prefix)!!.text.toString())
    }

    /** Continue, then another app comes to the front before the car park's answer: the refusal shows once the member is back. */
    @Test
    fun aRefusalThatComesWhileTheScreenIsAwayShowsOnceItIsBack() {
        val (_, intent) = payOnExitIntent("+14155550166", "EF56GHI")
        val controller = Robolectric.buildActivity(PayOnExitActivity::class.java, intent).setup()
        val screen = controller.get()
        waitFor { screen.findViewById<TextView>(R.id.textview_choose_duration_vehicle_plate)?.text?.takeIf { it.isNotEmpty() } }

        screen.findViewById<Button>(R.id.continue_button)!!.performClick()
        controller.pause().stop().saveInstanceState(Bundle())
        // The car park's answer comes while the screen is away.
        repeat(100) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20) }
        controller.restart().resume()
        val refusal = screen.getString(R.string.pbp_offStreet_error_partnerAPIreturn)
        waitFor(shown = { shownTexts(screen.window.decorView) }) { refusal.takeIf { it in shownTexts(screen.window.decorView) } }
    }

    /** Paid on leaving, the car stays on past its exit window: the session's card on the home pays for the time since. */
    @Test
    fun aStayPastItsExitWindowIsPaidForFromItsCardOnTheHome() {
        val (token, screen) = payOnExitScreen("+14155550165", "CD34EFG")
        callServer("POST", "__debug/offstreet/entries", """{"locationId":"50001","licensePlate":"CD34EFG","minutesAgo":90}""")
        waitFor { screen.findViewById<TextView>(R.id.textview_choose_duration_vehicle_plate)?.text?.takeIf { it.isNotEmpty() } }
        screen.findViewById<Button>(R.id.continue_button)!!.performClick()
        payFromConfirm(screen, waitFor { shadowOf(screen).nextStartedActivity })

        // The quarter of an hour to leave in is over by a quarter of an hour.
        callServer("POST", "__debug/clock", """{"advanceMinutes":30}""")
        val home = homeScreen()
        waitFor { home.findViewById<View>(R.id.active_parking_session_pay_additional_time)?.takeIf { it.isShown } }.performClick()
        payFromConfirm(home, waitFor { shadowOf(home).nextStartedActivity })
        // Two hours and the fee on leaving (5.30), then another hour and the fee (2.80).
        val account = callServer("GET", "consumer/parking/accounts", token = token).asJsonArray[0].asJsonObject["id"].asString
        val session = callServer("GET", "consumer/parking/accounts/$account/sessions?periodType=Current", token = token).asJsonArray.single().asJsonObject
        assertEquals(8.10, session["totalCost"].asJsonObject["amount"].asDouble, 0.001)
    }

    private fun intendedSessionId(): String {
        val holder = app.serviceDependenciesHolder
        return holder.database.userAccountDao().findByUserAccountId(holder.userAccountService.getUserAccount_fromLocalCache()!!.userAccountId)!!
            .intendedParkingSessionGuid
    }
}
