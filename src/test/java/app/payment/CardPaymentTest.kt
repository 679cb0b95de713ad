/*
 * Robolectric tests that drive the card flow through the SDK's screens. Each test builds a
 * transaction with the test support, starts it by its mobile token, opens the card form from the
 * method list and types into its fields. The result handed to the listener lands in
 * support.outcomes, and the backend's status for that transaction is checked against it.
 */
package app.payment

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.PaymentTestSupport.Companion.view
import app.payment.PaymentTestSupport.Companion.waitUntil
import ch.datatrans.payment.R
import ch.datatrans.payment.api.TransactionSuccess
import ch.datatrans.payment.exception.AuthenticationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A card payment from TransactionRegistry.startTransaction through the SDK's screens. */
@RunWith(RobolectricTestRunner::class)
class CardPaymentTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own support, and tearDown
     * stops it afterwards.
     */
    private val support = PaymentTestSupport()

    @After
    fun tearDown() = support.stop()

    private fun openCardForm(): android.app.Activity {
        val tx = support.createTransaction("VIS", "ECA", "MLV")
        val activity = support.start(tx["mobileToken"].asString)
        // The first view holder exists only after the list has been laid out, so clicking any
        // earlier would fail.
        waitUntil { activity.view<RecyclerView>(R.id.list)?.findViewHolderForAdapterPosition(0) != null }
        val list = activity.view<RecyclerView>(R.id.list)!!
        // Rows: the generic card row (both card types), then MELRIVEL.
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { activity.view<EditText>(R.id.card_number) != null }
        return activity
    }

    @Test
    fun validCardNumberPaysAndReportsTheTransaction() {
        val activity = openCardForm()
        // After a valid number, the first confirm only moves on to the expiry and CVV step; the
        // second confirm pays.
        activity.view<EditText>(R.id.card_number)!!.setText("4242424242424242")
        assertEquals("Pay CHF 12.50", activity.view<Button>(R.id.confirm_button)!!.text.toString())
        activity.view<Button>(R.id.confirm_button)!!.performClick()
        waitUntil { activity.view<EditText>(R.id.expiry) != null }
        activity.view<EditText>(R.id.expiry)!!.setText("12/39")
        activity.view<EditText>(R.id.cvv)!!.setText("123")
        activity.view<Button>(R.id.confirm_button)!!.performClick()

        // The transaction id from the listener is looked up on the test backend to show it was
        // really authorized, and the SDK activity must be closing.
        waitUntil { support.outcomes.isNotEmpty() }
        val success = support.outcomes.single() as TransactionSuccess
        assertEquals("authorized", support.transactionStatus(success.transactionId))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun invalidCardNumberIsRefusedBeforeAnyPayment() {
        val activity = openCardForm()
        // This number differs from the valid one only in its last digit. The hint shows and the
        // button is disabled, so the click must leave the form on the card number step with no
        // outcome.
        activity.view<EditText>(R.id.card_number)!!.setText("4242424242424241")
        assertEquals("This card number is not correct", activity.view<TextView>(R.id.card_hint)!!.text.toString())
        val confirm = activity.view<Button>(R.id.confirm_button)!!
        assertFalse(confirm.isEnabled)
        confirm.performClick()
        waitUntil { true }
        assertEquals(null, activity.view<EditText>(R.id.expiry))
        assertTrue(support.outcomes.isEmpty())
    }

    @Test
    fun declinedCardShowsTheErrorAndEndsWithAuthenticationException() {
        val activity = openCardForm()
        activity.view<EditText>(R.id.card_number)!!.setText("4000000000000002")
        activity.view<Button>(R.id.confirm_button)!!.performClick()
        waitUntil { activity.view<EditText>(R.id.expiry) != null }
        activity.view<EditText>(R.id.expiry)!!.setText("12/39")
        activity.view<EditText>(R.id.cvv)!!.setText("123")
        activity.view<Button>(R.id.confirm_button)!!.performClick()

        // The message view fills only after the decline, so waiting on its text keeps the
        // assertions from racing the request. The error screen's button then ends the flow with
        // AuthenticationException.
        waitUntil { activity.view<TextView>(R.id.message)?.text?.isNotEmpty() == true }
        assertEquals("The payment was declined. Please use another payment method.",
            activity.view<TextView>(R.id.message)!!.text.toString())
        activity.view<Button>(R.id.button)!!.performClick()
        waitUntil { support.outcomes.isNotEmpty() }
        assertTrue(support.outcomes.single() is AuthenticationException)
    }
}
