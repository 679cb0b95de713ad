/*
 * Robolectric tests for the flows beside the card form: a payment view, a wallet app answered by
 * MelrivelWalletActivity, a device wallet package, saved cards, and the error and cancel paths.
 * Each test creates a backend transaction, starts the SDK with its mobile token, acts on the
 * screens and waits until support.outcomes holds the single result handed to the listener.
 * Successes are then checked against the backend's transaction status. Wallet tests must register
 * the wallet activity before the start, and tearDown clears the payment view's static customer so
 * that it cannot leak into the next test.
 */
package app.payment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.PaymentTestSupport.Companion.view
import app.payment.PaymentTestSupport.Companion.waitUntil
import ch.datatrans.payment.R
import ch.datatrans.payment.api.TransactionSuccess
import ch.datatrans.payment.exception.MELRIVELNotInstalledException
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import paymentserver.MelrivelWalletActivity

/** The other payment methods, saved cards and failures, from TransactionRegistry.startTransaction to the listener. */
@RunWith(RobolectricTestRunner::class)
class MethodFlowsTest {
    private val support = PaymentTestSupport()
    /**
     * Passed as the request code when the wallet's result is handed to the SDK fragment.
     */
    private val MELRIVEL_REQUEST_CODE = 123246345

    @After
    fun tearDown() {
        // customer is static, so a test that sets it would otherwise leave it in place for the
        // next test.
        KlarnaPaymentView.customer = null
        support.stop()
    }

    /**
     * Registers the wallet activity with the shadow package manager and gives it filters for both
     * the payment and the registration action, so the SDK finds an app that can handle its intent;
     * without this the MELRIVEL flow ends with the not-installed error.
     */
    private fun installMelrivelWallet() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val component = ComponentName(MelrivelWalletActivity.PACKAGE, MelrivelWalletActivity::class.java.name)
        pm.addActivityIfNotPresent(component)
        for (action in listOf(MelrivelWalletActivity.ACTION_PAYMENT, MelrivelWalletActivity.ACTION_REGISTRATION)) {
            pm.addIntentFilterForActivity(component, IntentFilter(action).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    /** The wallet app answers the intent the SDK started; its result goes back to the SDK. */
    private fun answerFromWallet(activity: android.app.Activity, action: String) {
        // nextStartedActivityForResult returns each started intent only once, so the last non-null
        // one is kept across polls until its action matches.
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        waitUntil {
            started = shadowOf(activity).nextStartedActivityForResult ?: started
            started?.intent?.action == action
        }
        val intent = started!!.intent
        // Running the wallet activity on the SDK's own intent yields the result code forwarded
        // below; the data intent is passed as null.
        val wallet = Robolectric.buildActivity(MelrivelWalletActivity::class.java, intent).setup().get()
        // The system hands the wallet's result to the SDK fragment that asked for it.
        @Suppress("DEPRECATION")
        val sdk = activity.fragmentManager.findFragmentByTag("melrivel_fragment")!!
        @Suppress("DEPRECATION")
        sdk.onActivityResult(MELRIVEL_REQUEST_CODE, shadowOf(wallet).resultCode, null)
    }

    @Test
    fun klarnaPaysWithTheAuthorizationOfThePaymentView() {
        // The customer gives an authorization built from the client token, and the pay button is
        // enabled only once the view is ready.
        KlarnaPaymentView.customer = KlarnaPaymentView.Customer { clientToken -> "auth-$clientToken" }
        val tx = support.createTransaction("KLN")
        val activity = support.start(tx["mobileToken"].asString)
        waitUntil { activity.view<Button>(R.id.pay_button)?.isEnabled == true }
        assertEquals("Pay CHF 12.50", activity.view<Button>(R.id.pay_button)!!.text.toString())
        activity.view<Button>(R.id.pay_button)!!.performClick()
        waitUntil { support.outcomes.isNotEmpty() }
        val success = support.outcomes.single() as TransactionSuccess
        assertEquals(PaymentMethodType.KLARNA, success.paymentMethodType)
        assertEquals("authorized", support.transactionStatus(success.transactionId))
    }

    @Test
    fun melrivelPaysThroughTheWalletApp() {
        installMelrivelWallet()
        val tx = support.createTransaction("MLV")
        val activity = support.start(tx["mobileToken"].asString)
        answerFromWallet(activity, MelrivelWalletActivity.ACTION_PAYMENT)
        waitUntil { support.outcomes.isNotEmpty() }
        val success = support.outcomes.single() as TransactionSuccess
        // The listener's transaction id must equal the one the backend created, which shows the
        // wallet path reports the same transaction.
        assertEquals(tx["transactionId"].asString, success.transactionId)
        assertEquals("authorized", support.transactionStatus(success.transactionId))
    }

    @Test
    fun melrivelRegistrationSavesTheMethod() {
        installMelrivelWallet()
        // With no amount and registration set, the wallet is asked for a registration instead of a
        // payment, and the backend records the transaction as registered.
        val tx = support.createTransaction("MLV", amount = null, registration = true)
        val activity = support.start(tx["mobileToken"].asString)
        answerFromWallet(activity, MelrivelWalletActivity.ACTION_REGISTRATION)
        waitUntil { support.outcomes.isNotEmpty() }
        val success = support.outcomes.single() as TransactionSuccess
        assertEquals("registered", support.transactionStatus(success.transactionId))
    }

    @Test
    fun melrivelWithoutTheWalletAppEndsWithNotInstalled() {
        // No wallet is installed here, so the SDK shows the not-installed message and its button
        // ends the flow with that exception.
        val tx = support.createTransaction("MLV")
        val activity = support.start(tx["mobileToken"].asString)
        waitUntil { activity.view<TextView>(R.id.message)?.text?.isNotEmpty() == true }
        assertEquals("The MELRIVEL app is not installed on this device.", activity.view<TextView>(R.id.message)!!.text.toString())
        activity.view<Button>(R.id.button)!!.performClick()
        waitUntil { support.outcomes.isNotEmpty() }
        assertTrue(support.outcomes.single() is MELRIVELNotInstalledException)
    }

    @Test
    fun samsungPayWithoutTheSamsungPayAppEndsWithAnError() {
        val tx = support.createTransaction("SAM")
        val activity = support.start(tx["mobileToken"].asString)
        waitUntil { activity.view<TextView>(R.id.message)?.text?.isNotEmpty() == true }
        assertEquals("Samsung Pay is not available on this device.", activity.view<TextView>(R.id.message)!!.text.toString())
        activity.view<Button>(R.id.button)!!.performClick()
        waitUntil { support.outcomes.isNotEmpty() }
        assertEquals(PaymentMethodType.SAMSUNG_PAY, (support.outcomes.single() as TechnicalException).paymentMethodType)
    }

    @Test
    fun samsungPayAuthorizesTheSheetsCredential() {
        // Installing a package under that name is enough for the flow to go on to authorization
        // without any click, unlike the test above.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            android.content.pm.PackageInfo().apply { packageName = "com.samsung.android.spay" })
        val tx = support.createTransaction("SAM")
        support.start(tx["mobileToken"].asString)
        waitUntil { support.outcomes.isNotEmpty() }
        val success = support.outcomes.single() as TransactionSuccess
        assertEquals("authorized", support.transactionStatus(success.transactionId))
    }

    @Test
    fun cancelInTheMethodListReportsCancel() {
        val tx = support.createTransaction("VIS", "KLN")
        val activity = support.start(tx["mobileToken"].asString)
        waitUntil { activity.view<RecyclerView>(R.id.list)?.findViewHolderForAdapterPosition(0) != null }
        assertEquals("CHF 12.50", activity.title.toString())
        // Clicking the cancel menu item reports the plain string cancel rather than an exception.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.cancel))
        waitUntil { support.outcomes.isNotEmpty() }
        assertEquals(listOf<Any>("cancel"), support.outcomes)
    }

    @Test
    fun savedCardIsOfferedAndPaysWithItsAlias() {
        // The builder block adds a defaultMethod with a type, an alias and a masked number to the
        // transaction request, which makes the list offer the saved card first.
        val tx = support.createTransaction("VIS", "ECA") {
            add("defaultMethod", com.google.gson.JsonObject().apply {
                addProperty("type", "VIS"); addProperty("alias", "70119122433810042"); addProperty("masked", "4242xxxxxxxx4242")
            })
        }
        val activity = support.start(tx["mobileToken"].asString)
        waitUntil { activity.view<RecyclerView>(R.id.list)?.findViewHolderForAdapterPosition(1) != null }
        val list = activity.view<RecyclerView>(R.id.list)!!
        // The saved card, then "other payment method".
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Visa 4242xxxxxxxx4242",
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.text)!!.text.toString())
        // Clicking the saved card pays at once with its alias; no card form opens.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil { support.outcomes.isNotEmpty() }
        val success = support.outcomes.single() as TransactionSuccess
        assertEquals("authorized", support.transactionStatus(success.transactionId))
    }

    @Test
    fun unknownTokenShowsTheBackendMessageAndEndsWithAnError() {
        // For a token the backend does not know, the backend's message is shown, and leaving the
        // error screen ends the flow with TechnicalException.
        val activity = support.start("no-such-token")
        waitUntil { activity.view<TextView>(R.id.message)?.text?.isNotEmpty() == true }
        assertEquals("No transaction for no-such-token.", activity.view<TextView>(R.id.message)!!.text.toString())
        activity.view<Button>(R.id.button)!!.performClick()
        waitUntil { support.outcomes.isNotEmpty() }
        assertTrue(support.outcomes.single() is TechnicalException)
    }

    @Test
    fun unreachableBackendOffersRetryAndBackCancels() {
        val tx = support.createTransaction("VIS")
        // Stopping the server after the transaction has been created makes the SDK's request fail,
        // which brings up the retry screen.
        support.server.stop()
        val activity = support.start(tx["mobileToken"].asString)
        waitUntil { activity.view<TextView>(R.id.message)?.text?.isNotEmpty() == true }
        assertEquals("The connection failed. Please check your internet connection and try again.",
            activity.view<TextView>(R.id.message)!!.text.toString())
        assertEquals("Retry", activity.view<Button>(R.id.button)!!.text.toString())
        // Going back from the retry screen reports cancel, not an error.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { support.outcomes.isNotEmpty() }
        assertEquals(listOf<Any>("cancel"), support.outcomes)
    }
}
