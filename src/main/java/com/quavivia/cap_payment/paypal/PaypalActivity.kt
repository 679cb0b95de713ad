/*
 * Runs a PayPal checkout through Braintree's browser-switch flow and reports the outcome to
 * PaymentPlugin. startPayment builds the clients from intent extras and starts tokenization, which
 * leaves the app; the result comes back through onResume or onNewIntent, both calling
 * deliverBrowserSwitchResult, which passes it to handleBrowserSwitchResult. Terminal paths go
 * through redirectToMainActivity, which brings the host's main activity forward and removes this
 * task. A local broadcast can also close the activity, and a back press counts as a cancellation.
 */
package com.quavivia.cap_payment.paypal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BrowserSwitchClient
import com.braintreepayments.api.BrowserSwitchResult
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalBrowserSwitchResultCallback
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.UserCanceledException
import payment.PaymentPlugin
import payment.R

class PaypalActivity: AppCompatActivity() {
    private val tag = PaypalActivity::class.java.simpleName
    private lateinit var braintreeClient: BraintreeClient
    private var payPalClient: PayPalClient? = null
    /**
     * deliverBrowserSwitchResult reads this, so startPayment must run first; onCreate calls it
     * before onResume can run.
     */
    private lateinit var browserSwitchClient: BrowserSwitchClient

    /**
     * Registered in onCreate and unregistered in onDestroy; it closes the activity without
     * reporting any outcome to PaymentPlugin.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("PAYMENT", "${tag} Received finish broadcast, finishing activity")
            finishAndRemoveTask()
        }
    }

    private fun startPayment(intent: Intent) {
        val authorization = intent.getStringExtra("authorization")!!
        braintreeClient = BraintreeClient(this, authorization)
        browserSwitchClient = BrowserSwitchClient()
        payPalClient = PayPalClient(this, braintreeClient)

        // Delivers any pending result before a new checkout starts; with finishIfCancelled false,
        // a status-2 result here is not reported as a cancellation.
        deliverBrowserSwitchResult(false)

        // PayPal Credit is offered only when coarse location permission is granted; if it is
        // denied, the request passes false.
        val shouldOfferPayPalCredit =
            if (ContextCompat.checkSelfPermission(applicationContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
            ) true else false
        // A pending status-1 result above redirects and finishes the activity, and this check then
        // keeps a new checkout from starting.
        if (!this.isFinishing) {
            // The amount and currencyCode extras are cast with as String, so a missing one throws.
            val requestBuilder = PayPalCheckoutRequest(
                intent.getStringExtra("amount") as String,
                shouldOfferPayPalCredit
            ).apply {
                this.setCurrencyCode(intent.getStringExtra("currencyCode") as String)
                this.setIntent("authorize")
                this.setUserAction("commit")
            }
            // Tokenization opens the browser; its result arrives later through
            // deliverBrowserSwitchResult.
            this.payPalClient!!.tokenizePayPalAccount(this, requestBuilder)
        }
    }

    private fun deliverBrowserSwitchResult(finishIfCancelled: Boolean = false) {
        Log.d("PAYMENT", "${this.tag} deliverBrowserSwitchResult()")
        val result = browserSwitchClient.deliverResult(this)
        if (result != null) {
            Log.d("PAYMENT", "Browser switch result = ${result.status} finishIfCancelled: " + finishIfCancelled)
            if (result.status != 2) {
                handleBrowserSwitchResult(result)
            } else {
                // Only onResume passes true, so a status-2 result seen from startPayment or
                // onNewIntent is dropped without reporting.
                if (finishIfCancelled) {
                    redirectToMainActivity()
                    PaymentPlugin.onPayPalCancelled()
                }
            }
        } else {
            Log.d("PAYMENT", "Browser switch result null")
        }
    }

    private fun handleBrowserSwitchResult(result: BrowserSwitchResult) {
        Log.d("PAYMENT", "${this.tag} handleBrowserSwitchResult()")
        // Status 1 goes to PayPalClient; any value other than 1 or 2 does nothing.
        when (result.status) {
            1 -> payPalClient?.onBrowserSwitchResult(result, object : PayPalBrowserSwitchResultCallback {
                override fun onResult(payPalAccountNonce: PayPalAccountNonce?, error: Exception?) {
                    // Redirects first, then reports: a nonce means success, UserCanceledException
                    // means cancelled, any other error is passed on, and neither nonce nor error
                    // is treated as cancelled.
                    redirectToMainActivity()
                    if (payPalAccountNonce != null) {
                        PaymentPlugin.onPayPalSuccess(payPalAccountNonce)
                    } else if (error != null) {
                        if (error is UserCanceledException) {
                            PaymentPlugin.onPayPalCancelled()
                        } else {
                            PaymentPlugin.onPayPalError(error)
                        }
                    } else {
                        PaymentPlugin.onPayPalCancelled()
                    }
                }
            })
            2 -> {
                redirectToMainActivity()
                PaymentPlugin.onPayPalCancelled()
            }
        }
    }

    private fun redirectToMainActivity() {
        Log.d("PAYMENT", "${this.tag} redirectToMainActivity()")
        Intent().also { intent ->
            intent.setClassName("com.quavivia", "com.quavivia.MainActivity")
            // REORDER_TO_FRONT brings an existing instance of the target activity forward rather
            // than stacking a new one.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            startActivity(intent)
        }
        finishAndRemoveTask()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("PAYMENT", "${tag} onCreate()")
        setContentView(R.layout.activity_paypal)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<android.view.View>(R.id.main)!!) { v, insets ->
            // Apply the system bar insets as padding
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom)
            insets
        }

        // Uses LocalBroadcastManager, so only broadcasts sent inside this process can close the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, IntentFilter("com.quavivia.cap_payment.CLOSE_PAYPAL_ACTIVITY"))

        val intent = getIntent()
        startPayment(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("PAYMENT", "${tag} onNewIntent($intent)")

        setIntent(intent)

        val plugin = PaymentPlugin
        // The start-payment action restarts checkout with the new extras; any other intent is
        // treated as the browser returning.
        if (intent.hasExtra(plugin.actionKey) && intent.getStringExtra(plugin.actionKey) == plugin.startPaymentAction) {
            startPayment(intent)
        } else {
            deliverBrowserSwitchResult()
        }
    }

    override fun onResume() {
        Log.d("PAYMENT", "${tag} onResume()")
        super.onResume()
        // Passing true here means a status-2 result on return redirects and reports a
        // cancellation.
        deliverBrowserSwitchResult(finishIfCancelled = true);
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("PAYMENT", "${tag} onDestroy()")

        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
    }

    override fun onBackPressed() {
        Log.d("PAYMENT", "${tag} onBackPressed()")
        // Reports before redirecting, and super.onBackPressed is not called, so default back
        // handling does not run.
        PaymentPlugin.onPayPalCancelled()
        redirectToMainActivity()
    }
}
