package com.quavivia.paybyphoneparking.app.ui.flow

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.dialog.PaymentActivity
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.other.homeScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.Instant
import ch.datatrans.payment.R as SdkR

/**
 * Paying on the real app with what the location takes besides the saved card: the payment SDK
 * (its own screens, against its backend replacement), PayPal and the phone bill.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class PaymentMethodsTest : ParkingScreens() {

    /** Location 10002 takes the payment SDK and PayPal besides cards (each test parks its own car there). */
    private fun confirmAtUnionSquare(minutes: String): Purchase {
        val home = homeScreen()
        await { runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
        await { home.findViewById<View>(R.id.active_parking_sessions_park_button) != null }
        searchLocation(home, "10002")
        return confirmFor(home, minutes)
    }

    @Test
    fun theSdkPaysAStartAndThenAnExtension() {
        signedInMember()
        confirmAtUnionSquare("60").apply { choose(confirm, app.getString(R.string.pbp_melrivel_brand_text), R.string.pbp_confirm_parking_button_melrivel_title) }.pay(::payWithCardInSdk)

        val session = currentSessions().single()
        assertEquals("10002", session["locationId"].asString)
        val home = homeScreen()
        assertTrue(texts(home).contains(app.getString(R.string.pbp_active_parking_session_location, "10002")))

        // The extension: the SDK, used last, is offered first and pays again.
        home.findViewById<View>(R.id.active_parking_session_extend)!!.performClick()
        parkFor(home, "30", ::payWithCardInSdk)
        assertEquals(Instant.parse(session["expireTime"].asString).plus(Duration.ofMinutes(30)),
            Instant.parse(currentSessions().single()["expireTime"].asString))
    }

    @Test
    fun cancellingInTheSdkStartsNoSessionAndTheConfirmScreenIsBack() {
        signedInMember("CNL123")
        val confirm = confirmAtUnionSquare("60").confirm
        choose(confirm, app.getString(R.string.pbp_melrivel_brand_text), R.string.pbp_confirm_parking_button_melrivel_title)

        val (payIntent, pay) = openPayment(confirm)
        val sdk = Robolectric.buildActivity(PaymentActivity::class.java, started(pay, PaymentActivity::class.java)).setup().get()
        await { sdk.findViewById<RecyclerView>(SdkR.id.list)?.findViewHolderForAdapterPosition(0) != null }
        assertTrue(shadowOf(sdk).clickMenuItem(SdkR.id.cancel))
        await { pay.isFinishing }
        shadowOf(confirm).receiveResult(payIntent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)

        idle()
        assertFalse(confirm.isFinishing)
        assertTrue(confirm.findViewById<View>(R.id.confirmation_pay_button)!!.isShown)
        assertTrue(currentSessions().isEmpty())
    }

    /** PayPal's client can't reach its service here: the payment ends in the app's PayPal message, and nothing is charged. */
    @Test
    fun payPalEndsInThePayPalMessageWithNoSession() {
        // Robolectric starts no androidx.startup initialiser: WorkManager (used by Braintree) is set up as the manifest's would.
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        signedInMember("PPL123")
        val confirm = confirmAtUnionSquare("60").confirm
        choose(confirm, app.getString(R.string.pbp_management_payment_paypal_header), R.string.pbp_confirm_parking_button_paypal_title)

        val (payIntent, pay) = openPayment(confirm)
        await { pay.isFinishing }
        shadowOf(confirm).receiveResult(payIntent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)

        var message: TextView? = null
        await { message = confirm.supportFragmentManager.fragments.filterIsInstance<GenericAlertDialog>().firstOrNull()
            ?.view?.findViewById(R.id.dialog_generic_alert_content); message != null }
        assertEquals(app.getString(R.string.pbp_warning_parking_requote_required), message!!.text.toString())
        assertTrue(currentSessions().isEmpty())
    }

    /** Pay on the confirm screen: the payment screen it starts, with the intent it starts it by. */
    private fun openPayment(confirm: ConfirmParkingDetailsActivity): Pair<android.content.Intent, ParkingPaymentActivity> {
        confirm.findViewById<View>(R.id.confirmation_pay_button)!!.performClick()
        val payIntent = started(confirm, ParkingPaymentActivity::class.java)
        return payIntent to Robolectric.buildActivity(ParkingPaymentActivity::class.java, payIntent).setup().get()
    }

    /** In the confirm screen's chooser, picks the row titled [title]; the pay button then reads [payButton]. */
    private fun choose(confirm: Activity, title: String, payButton: Int) {
        await { confirm.findViewById<View>(R.id.payment_method_layout)?.isShown == true }
        confirm.findViewById<View>(R.id.payment_method_layout)!!.performClick()
        var methods: ListView? = null
        await { methods = confirm.findViewById(R.id.listview_payment_methods); (methods?.adapter?.count ?: 0) > 0 }
        val list = methods!!
        val row = (0 until list.count).first { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.textview_payment_card_ending)?.text == title }
        list.performItemClick(null, row, 0)
        await { confirm.findViewById<TextView>(R.id.confirmation_pay_button)?.text == app.getString(payButton) }
    }

    /** The payment SDK's screens, opened by the payment screen [pay]: the card row, a card number, its expiry and CVV. */
    private fun payWithCardInSdk(pay: Activity) {
        val sdk = Robolectric.buildActivity(PaymentActivity::class.java, started(pay, PaymentActivity::class.java)).setup().get()
        await { sdk.findViewById<RecyclerView>(SdkR.id.list)?.findViewHolderForAdapterPosition(0) != null }
        sdk.findViewById<RecyclerView>(SdkR.id.list)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { sdk.findViewById<EditText>(SdkR.id.card_number) != null }
        sdk.findViewById<EditText>(SdkR.id.card_number)!!.setText("4242424242424242")
        sdk.findViewById<Button>(SdkR.id.confirm_button)!!.performClick()
        await { sdk.findViewById<EditText>(SdkR.id.expiry) != null }
        sdk.findViewById<EditText>(SdkR.id.expiry)!!.setText("12/39")
        sdk.findViewById<EditText>(SdkR.id.cvv)!!.setText("123")
        sdk.findViewById<Button>(SdkR.id.confirm_button)!!.performClick()
        await { sdk.isFinishing }
    }
}
