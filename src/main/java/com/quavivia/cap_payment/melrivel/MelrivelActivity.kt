/*
 * Runs one Datatrans payment transaction: onCreate reads a mobile token and a test flag from the
 * launching intent, builds a Transaction with a listener and hands it to TransactionRegistry.
 * Whichever outcome the SDK reports, success, cancel or error, is forwarded to PaymentPlugin, and
 * the activity then finishes itself.
 */
package com.quavivia.cap_payment.melrivel

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ch.datatrans.payment.api.Transaction
import ch.datatrans.payment.api.TransactionListener
import ch.datatrans.payment.api.TransactionRegistry
import ch.datatrans.payment.api.TransactionSuccess
import ch.datatrans.payment.exception.TransactionException
import payment.PaymentPlugin
import payment.R

class MelrivelActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("PAYMENT", "onCreate()")

        setContentView(R.layout.activity_melrivel)
        // Pads the root view by the system bar insets so content stays clear of the status and
        // navigation bars, and returns the insets so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<android.view.View>(R.id.main)!!) { v, insets ->
            // Apply the system bar insets as padding
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val intent = getIntent()
        startTransaction(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.d("PAYMENT", "onNewIntent($intent)")

        // Only the stored intent is replaced, so a new intent never starts a second transaction.
        setIntent(intent)
    }

    private fun startTransaction(intent: Intent) {
        // The token extra is required, and the !! on it throws if it is absent; isTesting defaults
        // to true when the extra is missing.
        val mobileToken = intent.getStringExtra("mobileToken")
        val testing = intent.getBooleanExtra("isTesting", true)

        val transaction = Transaction(mobileToken!!)
        // Each callback reports to PaymentPlugin before finish(), so the plugin gets the outcome
        // even though the activity then closes.
        transaction.listener = object : TransactionListener {
            override fun onTransactionCancel() {
                Log.d("PAYMENT", "TransactionCancelled")
                PaymentPlugin.onMelrivelCancelled()
                finish()
            }

            override fun onTransactionSuccess(result: TransactionSuccess) {
                Log.d("PAYMENT", "TransactionResult: $result")
                PaymentPlugin.onMelrivelSuccess(result.transactionId)
                finish()
            }

            override fun onTransactionError(exception: TransactionException) {
                Log.d("PAYMENT", "TransactionException: ${exception.localizedMessage}")
                PaymentPlugin.onMelrivelError(exception)
                finish()
            }
        }
        transaction.options.isTesting = testing
        transaction.options.appCallbackScheme = "pbp"
        transaction.options.isUseCertificatePinning = false
        TransactionRegistry.startTransaction(this, transaction)
    }
}
