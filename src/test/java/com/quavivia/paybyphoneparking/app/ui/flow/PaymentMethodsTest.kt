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
import com.quavivia.paybyphoneparking.app.ui.features.mno.MobileNetworkOperatorsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.MobileOperatorSelectionDialog
import com.quavivia.paybyphoneparking.app.ui.other.clickComposeText
import com.quavivia.paybyphoneparking.app.ui.other.composeTexts
import com.quavivia.paybyphoneparking.app.ui.other.homeScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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

    /** Location 10002 takes the payment SDK and PayPal, 10001 cards (each test parks its own car there). */
    private fun confirmAt(location: String, minutes: String): Purchase {
        val home = homeScreen()
        await { runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
        await { home.findViewById<View>(R.id.active_parking_sessions_park_button) != null }
        searchLocation(home, location)
        return confirmFor(home, minutes)
    }

    @Test
    fun theSdkPaysAStartAndThenAnExtension() {
        signedInMember()
        val purchase = confirmAt("10002", "60")
        // The duration screen showed the rate's maximum stay, 240 minutes.
        assertEquals("${app.getString(R.string.pbp_parking_duration_max_stay)} 4 ${app.resources.getQuantityString(R.plurals.pbp_time_unit_hours_plural, 4)}",
            purchase.choose.findViewById<TextView>(R.id.pager_duration_max_stay_guidance)!!.text.toString())
        purchase.apply { choose(confirm, app.getString(R.string.pbp_melrivel_brand_text)) }.pay(atPayment = ::payWithCardInSdk)

        val session = currentSessions().single()
        assertEquals("10002", session["locationId"].asString)
        val home = homeScreen()
        assertTrue(texts(home).contains(app.getString(R.string.pbp_active_parking_session_location, "10002")))

        // The extension: the SDK, used last, is offered first and pays again.
        home.findViewById<View>(R.id.active_parking_session_extend)!!.performClick()
        parkFor(home, "30", atPayment = ::payWithCardInSdk)
        assertEquals(Instant.parse(session["expireTime"].asString).plus(Duration.ofMinutes(30)),
            Instant.parse(currentSessions().single()["expireTime"].asString))
    }

    @Test
    fun cancellingInTheSdkStartsNoSessionAndTheConfirmScreenIsBack() {
        signedInMember("CNL123")
        val confirm = confirmAt("10002", "60").confirm
        choose(confirm, app.getString(R.string.pbp_melrivel_brand_text))

        payAndReturn(confirm) { pay ->
            val sdk = Robolectric.buildActivity(PaymentActivity::class.java, started(pay, PaymentActivity::class.java)).setup().get()
            await { sdk.findViewById<RecyclerView>(SdkR.id.list)?.findViewHolderForAdapterPosition(0) != null }
            assertTrue(shadowOf(sdk).clickMenuItem(SdkR.id.cancel))
        }

        idle()
        // A cancel is no failure: no payment-failed message comes up.
        assertTrue(confirm.supportFragmentManager.fragments.none { it is GenericAlertDialog })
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
        val confirm = confirmAt("10002", "60").confirm
        choose(confirm, app.getString(R.string.pbp_management_payment_paypal_header), app.getString(R.string.pbp_pay_with_paypal_text))

        payAndReturn(confirm)

        var message: TextView? = null
        await { message = confirm.supportFragmentManager.fragments.filterIsInstance<GenericAlertDialog>().firstOrNull()
            ?.view?.findViewById(R.id.dialog_generic_alert_content); message != null }
        assertEquals(app.getString(R.string.pbp_warning_parking_requote_required), message!!.text.toString())
        assertTrue(currentSessions().isEmpty())
    }

    /** A card the gateway declines at 10001: the modal that asks for another payment method says the payment was declined. */
    @Test
    fun aDeclinedCardsModalSaysThePaymentWasDeclined() {
        signedInMember("DCL123", cardNumber = "4000000000000002")
        val confirm = confirmAt("10001", "60").confirm
        await { confirm.findViewById<View>(R.id.confirmation_pay_button)?.isShown == true }

        payAndReturn(confirm)

        var message: TextView? = null
        await { message = confirm.findViewById(R.id.textview_update_payment_method_message); message?.isShown == true }
        assertEquals(app.getString(R.string.pbp_payment_failed_gateway_declined_payment), message!!.text.toString())
        assertTrue(currentSessions().isEmpty())
    }

    /** A member with a card adds a second one from the chooser at 10001: the confirm screen shows it and pays with it. */
    @Test
    fun aSecondCardAddedFromTheChooserIsShownAndCharged() {
        signedInMember("AMX123")
        app.locationService.setCurrentLocationTo("US")
        val purchase = confirmAt("10001", "60")
        val confirm = purchase.confirm
        await { confirm.findViewById<View>(R.id.payment_method_layout)?.isShown == true }
        confirm.findViewById<View>(R.id.payment_method_layout)!!.performClick()
        addCardFromChooser(confirm, "371449635398431")
        await { confirm.findViewById<TextView>(R.id.choose_payment_card_title_textview)?.text == app.getString(R.string.pbp_payment_card_ending, "8431") }

        purchase.pay()
        val account = send("GET", "consumer/parking/accounts", null).asJsonArray[0].asJsonObject["id"].asString
        val receipt = send("GET", "consumer/parking/accounts/$account/sessions/${currentSessions().single()["parkingSessionId"].asString}", null)
        assertNotEquals(cardId, receipt.asJsonObject["payments"].asJsonArray[0].asJsonObject["paymentAccountId"].asString)
    }

    /**
     * A member in GB with a verified number: the chooser offers the phone bill, which first asks for
     * the phone's mobile operator; with it, the phone bill pays.
     */
    @Test
    fun aPhoneBillPaysOnceItsOperatorIsAdded() {
        val phone = "+44770090012${members++}"
        token = signIn(send("POST", "consumer/identity/profileservice/v1/members", """{"phoneNumber":"$phone",
            "contactEmail":"bill$members@example.com","country":"GB","credential":{"password":"Parking2024"}}""").asJsonObject["username"].asString)
        val codeId = send("POST", "consumer/identity/profileservice/v1/members/phone:initiateverify", "{}").asJsonObject["codeId"].asString
        send("POST", "consumer/identity/profileservice/v1/members/phone:completeverify", """{"codeId":"$codeId","code":"${server.codesSentTo(phone).last()}"}""")
        send("POST", "consumer/identity/profileservice/v1/members/vehicles/default", """{"licensePlate":"MNO123","country":"GB","type":"car"}""")
        runBlocking(Dispatchers.IO) {
            app.serviceDependenciesHolder.profileService.loginWithAccountPhoneNumber(phone, "Parking2024").first()
            app.serviceDependenciesHolder.userAccountService.vehicles().first()
        }
        app.userDefaultsRepository.storeDidShowOnboarding()
        app.locationService.setCurrentLocationTo("GB")
        val home = homeScreen()
        await { runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
        searchLocation(home, "30001")
        val purchase = confirmFor(home, "60")

        // With nothing stored to pay with, the chooser opens: the phone bill's row adds its operator.
        pick(purchase.confirm, app.getString(R.string.pbp_phone_bill))
        val operators = Robolectric.buildActivity(MobileNetworkOperatorsActivity::class.java,
            started(purchase.confirm, MobileNetworkOperatorsActivity::class.java)).setup().get()
        clickComposeText(operators, app.getString(R.string.pbp_mno_choose_operator))
        var dialog: MobileOperatorSelectionDialog? = null
        await { dialog = operators.supportFragmentManager.fragments.filterIsInstance<MobileOperatorSelectionDialog>().firstOrNull(); dialog?.view != null }
        dialog!!.requireView().findViewById<ListView>(R.id.list)!!.performItemClick(null, 0, 0)
        await { composeTexts(operators).contains("EE") }

        choose(purchase.confirm, app.getString(R.string.pbp_phone_bill))
        purchase.pay()
        assertEquals("30001", currentSessions().single()["locationId"].asString)
    }

    /**
     * Pay on the confirm screen: the payment screen it starts runs until it finishes with the SDK's or
     * PayPal's outcome ([atPayment] acts on it meanwhile), which the confirm screen receives.
     */
    private fun payAndReturn(confirm: ConfirmParkingDetailsActivity, atPayment: (ParkingPaymentActivity) -> Unit = {}) {
        confirm.findViewById<View>(R.id.confirmation_pay_button)!!.performClick()
        payOnPaymentScreen(confirm, atPayment)
    }

    /** Opens the confirm screen's chooser and picks the row titled [title]; the screen then pays with [shown]. */
    private fun choose(confirm: Activity, title: String, shown: String = title) {
        await { confirm.findViewById<View>(R.id.payment_method_layout)?.isShown == true }
        confirm.findViewById<View>(R.id.payment_method_layout)!!.performClick()
        pick(confirm, title)
        await { confirm.findViewById<TextView>(R.id.choose_payment_card_title_textview)?.text == shown }
    }

    /** In the open chooser, taps the row titled [title]. */
    private fun pick(confirm: Activity, title: String) {
        var methods: ListView? = null
        await { methods = confirm.findViewById(R.id.listview_payment_methods); (methods?.adapter?.count ?: 0) > 0 }
        val list = methods!!
        val row = (0 until list.count).first { list.adapter.getView(it, null, list).findViewById<TextView>(R.id.textview_payment_card_ending)?.text == title }
        list.performItemClick(null, row, 0)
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
