package com.quavivia.paybyphoneparking.app.ui.flow

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import com.quavivia.parking.appservices.database.entities.core.RateOption
import android.widget.TextView
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// The parking steps through the screens, shared by the flow tests (from ParkFromHomeTest).

/** On the home screen: taps Park and searches the location numbered [number]; the home then starts the duration screen. */
internal fun searchLocation(home: Activity, number: String) {
    home.findViewById<View>(R.id.active_parking_sessions_park_button)!!.performClick()
    idle()
    val search = home.findViewById<EditText>(R.id.map_search_edittext)!!
    search.setText(number)
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
}

/** The duration screen a caller started (with the intent it started it by) and the confirm screen it opened. */
internal class Purchase(val chooseIntent: Intent, val choose: ChooseDurationActivity, val confirmIntent: Intent, val confirm: ConfirmParkingDetailsActivity)

/** From [caller], which starts the duration screen: enters [minutes] there (at the [rate]th rate, where given) and goes on to the confirm screen. */
internal fun confirmFor(caller: Activity, minutes: String, rate: Int? = null): Purchase {
    val chooseIntent = started(caller, ChooseDurationActivity::class.java)
    val choose = Robolectric.buildActivity(ChooseDurationActivity::class.java, chooseIntent).setup().get()
    await { choose.findViewById<EditText>(R.id.edittext_duration_input)?.isShown == true }
    rate?.let { position ->
        val rates = choose.findViewById<Spinner>(R.id.rate_options_spinner)!!
        await { (rates.adapter?.count ?: 0) > position }
        val chosen = rates.adapter.getItem(position) as RateOption
        rates.setSelection(position)
        // The screen takes the rate (its units and limits) before the duration is typed.
        await { choose.chooseDurationViewModel.selectedRateOption?.rateOptionId == chosen.rateOptionId && choose.findViewById<View>(R.id.edittext_duration_input)!!.isEnabled }
    }
    choose.findViewById<EditText>(R.id.edittext_duration_input)!!.setText(minutes)
    await { choose.findViewById<View>(R.id.continue_button)!!.isEnabled }
    choose.findViewById<View>(R.id.continue_button)!!.performClick()

    val confirmIntent = started(choose, ConfirmParkingDetailsActivity::class.java)
    return Purchase(chooseIntent, choose, confirmIntent, Robolectric.buildActivity(ConfirmParkingDetailsActivity::class.java, confirmIntent).setup().get())
}

/**
 * Pays the confirmed cost with the saved card (its [cvv] where the location asks for it; what the
 * payment screen asks then is answered by [atPayment]), then Done on the confirmation screen; the
 * duration screen closes with its result.
 */
internal fun Purchase.pay(cvv: String? = null, atPayment: (ParkingPaymentActivity) -> Unit = {}) {
    await { confirm.findViewById<View>(R.id.confirmation_pay_button)?.isShown == true }
    confirm.findViewById<View>(R.id.confirmation_pay_button)!!.performClick()
    cvv?.let {
        await { confirm.findViewById<EditText>(R.id.edittext_cvv)?.isShown == true }
        confirm.findViewById<EditText>(R.id.edittext_cvv)!!.setText(it)
        confirm.findViewById<View>(R.id.button_cvv_pay)!!.performClick()
    }

    payOnPaymentScreen(confirm, atPayment)
    await { confirm.isFinishing }
    shadowOf(choose).receiveResult(confirmIntent, shadowOf(confirm).resultCode, shadowOf(confirm).resultIntent)
    val doneIntent = started(choose, ParkingConfirmationActivity::class.java)
    val done = Robolectric.buildActivity(ParkingConfirmationActivity::class.java, doneIntent).setup().get()
    await { done.findViewById<View>(R.id.button_parking_confirmation_done)?.isShown == true }
    done.findViewById<View>(R.id.button_parking_confirmation_done)!!.performClick()
    await { done.isFinishing }
    shadowOf(choose).receiveResult(doneIntent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    await { choose.isFinishing }
}

/**
 * The payment screen that [confirm] started runs until it finishes ([atPayment] acts on it meanwhile),
 * and [confirm] receives its outcome.
 */
internal fun payOnPaymentScreen(confirm: Activity, atPayment: (ParkingPaymentActivity) -> Unit) {
    val payIntent = started(confirm, ParkingPaymentActivity::class.java)
    val payScreen = Robolectric.buildActivity(ParkingPaymentActivity::class.java, payIntent).setup()
    val pay = payScreen.get()
    atPayment(pay)
    await { pay.isFinishing }
    shadowOf(confirm).receiveResult(payIntent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
    // Gone, as Android ends a finished screen: a payment screen left started would still take the
    // SCA challenges that later payment screens share through the payment view model's SCA state.
    payScreen.pause().stop().destroy()
}

/**
 * From [caller], which starts the duration screen: enters [minutes] there (at the [rate]th rate, where given), pays the confirmed cost
 * with the saved card (its [cvv] where asked; the payment screen's questions answered by [atPayment]), and from the confirmation screen goes back to the caller; returns the cost the
 * confirm screen showed.
 */
internal fun parkFor(caller: Activity, minutes: String, rate: Int? = null, cvv: String? = null, atPayment: (ParkingPaymentActivity) -> Unit = {}): String {
    val purchase = confirmFor(caller, minutes, rate)
    val confirm = purchase.confirm
    await { confirm.findViewById<TextView>(R.id.confirmation_textview_cost)?.text?.isNotEmpty() == true }
    val cost = confirm.findViewById<TextView>(R.id.confirmation_textview_cost)!!.text.toString()
    purchase.pay(cvv, atPayment)
    return cost
}

/** In the confirm screen's open chooser: the last row adds a card, [number] with an expiry and a postal code. */
internal fun addCardFromChooser(confirm: ConfirmParkingDetailsActivity, number: String) {
    var methods: ListView? = null
    await { methods = confirm.findViewById(R.id.listview_payment_methods); (methods?.adapter?.count ?: 0) > 0 }
    methods!!.performItemClick(null, methods!!.adapter.count - 1, 0)
    var card: AddPaymentCardFragment? = null
    await { card = confirm.supportFragmentManager.fragments.filterIsInstance<AddPaymentCardFragment>().firstOrNull(); card?.view != null }
    card!!.requireView().findViewById<EditText>(R.id.editText_expiry)!!.setText("1235")
    card!!.requireView().findViewById<EditText>(R.id.editText_PostalCode)!!.setText("94103")
    card!!.requireView().findViewById<EditText>(R.id.editText_card_number)!!.setText(number)
    card!!.requireView().findViewById<View>(R.id.continue_button)!!.performClick()
}

internal fun started(activity: Activity, screen: Class<out Activity>): Intent {
    var intent: Intent? = null
    await { intent = shadowOf(activity).nextStartedActivity; intent != null }
    assertEquals(screen.name, intent!!.component!!.className)
    return intent!!
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

internal fun await(done: () -> Boolean) {
    repeat(300) {
        idle()
        if (done()) return
        Thread.sleep(50)
    }
    throw AssertionError("not reached")
}
