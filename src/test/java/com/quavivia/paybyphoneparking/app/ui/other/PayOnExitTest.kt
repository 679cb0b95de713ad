package com.quavivia.paybyphoneparking.app.ui.other

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.view.ViewGroup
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/**
 * Pay on exit from the app's start: a pay-on-exit car park found from Park leads to its screen, where the member's plate is confirmed;
 * while the car is not in the car park Continue is refused, once it is Continue quotes the stay and
 * goes on to pay that quote, and paid with a card the confirmation follows.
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

    @Test
    fun aPlateNotInTheCarParkIsRefused_thenTheStayIsQuotedAndGoesOnToPay() {
        signedInMember("+14155550164", country = "GB", plate = "AB12CDE")
        val holder = app.serviceDependenciesHolder
        // A card added on the card screen, to pay with.
        runBlocking(Dispatchers.IO) {
            holder.paymentService.createPaymentCard(CardInfo(CreditCardTypeEnum.CreditCardType_Visa, "4111111111111111", "", "",
                "2035", "12", "Exit Payer", "exit@example.com", "E14 5AB", "123"), "token")
        }
        // Park, then the car park's number in the location search.
        val home = homeScreen()
        waitFor { home.findViewById<View>(R.id.active_parking_sessions_park_button) }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        home.findViewById<EditText>(R.id.map_search_edittext)!!.apply { setText("50001") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val screen = startScreen(waitFor { shadowOf(home).nextStartedActivity }) as PayOnExitActivity
        val plate = waitFor { screen.findViewById<TextView>(R.id.textview_choose_duration_vehicle_plate)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("AB12CDE", plate)

        screen.findViewById<Button>(R.id.continue_button)!!.performClick()
        val refusal = screen.getString(R.string.pbp_offStreet_error_partnerAPIreturn)
        waitFor(shown = { texts(screen.window.decorView) + screen.supportFragmentManager.fragments }) {
            refusal.takeIf { it in texts(screen.window.decorView) } }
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
        assertEquals(5.30, holder.database.parkingQuoteDao().findByParkingQuoteId(quoteId)!!.amount, 0.001)

        // Paid with the card: confirm, pay, and the confirmation follows.
        val confirm = startScreen(next)
        waitFor(shown = { texts(confirm.window.decorView) }) {
            confirm.findViewById<Button>(R.id.confirmation_pay_button)?.takeIf { it.isShown && it.isEnabled } }.performClick()
        val payment = waitFor { shadowOf(confirm).nextStartedActivity }
        val pay = startScreen(payment)
        waitFor(seconds = 20) { pay.takeIf { it.isFinishing } }
        @Suppress("DEPRECATION")
        val paid = shadowOf(pay).resultIntent.getParcelableExtra<ParkingPaymentActivity.Output>("Output")!!
        assertTrue(paid.toString(), paid.isSuccess)
        shadowOf(confirm).receiveResult(payment, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        waitFor { confirm.takeIf { it.isFinishing } }
        shadowOf(screen).receiveResult(next, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
        assertEquals(ParkingConfirmationActivity::class.java.name, waitFor { shadowOf(screen).nextStartedActivity }.component!!.className)
    }

    private fun intendedSessionId(): String {
        val holder = app.serviceDependenciesHolder
        return holder.database.userAccountDao().findByUserAccountId(holder.userAccountService.getUserAccount_fromLocalCache()!!.userAccountId)!!
            .intendedParkingSessionGuid
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
