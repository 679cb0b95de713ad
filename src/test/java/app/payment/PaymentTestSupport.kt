/*
 * Drives the SDK end to end as a host app would, against an in-process PaymentServer. The
 * constructor starts the server on a free port (port 0) and sets its base URL as the system
 * property datatrans.payment.backendUrl; stop() undoes both, so each test creates one instance and
 * calls stop() at the end. A test calls createTransaction to obtain a mobile token, then start()
 * to open PaymentActivity. It then reads the listener's results from outcomes, while waitUntil
 * pumps the main looper.
 */
package app.payment

import android.app.Activity
import android.os.Looper
import app.dialog.PaymentActivity
import ch.datatrans.payment.api.Transaction
import ch.datatrans.payment.api.TransactionListener
import ch.datatrans.payment.api.TransactionRegistry
import ch.datatrans.payment.api.TransactionSuccess
import ch.datatrans.payment.exception.TransactionException
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import paymentserver.PaymentServer
import java.net.HttpURLConnection
import java.net.URL

/** Runs the SDK as an app would: a backend transaction, startTransaction, the SDK's screen. */
internal class PaymentTestSupport {
    val server: PaymentServer = PaymentServer.start(0).also {
        System.setProperty("datatrans.payment.backendUrl", it.baseUrl())
    }
    /**
     * Each listener callback appends here in arrival order: the TransactionSuccess, the
     * TransactionException, or the string "cancel".
     */
    val outcomes = mutableListOf<Any>()

    val listener = object : TransactionListener {
        override fun onTransactionSuccess(result: TransactionSuccess) { outcomes += result }
        override fun onTransactionError(exception: TransactionException) { outcomes += exception }
        override fun onTransactionCancel() { outcomes += "cancel" }
    }

    fun stop() {
        server.stop()
        System.clearProperty("datatrans.payment.backendUrl")
    }

    /** The merchant's server opens a transaction; returns transactionId and mobileToken. */
    fun createTransaction(vararg methods: String, amount: Long? = 1250, registration: Boolean = false,
                          extra: JsonObject.() -> Unit = {}): JsonObject {
        val body = JsonObject().apply {
            addProperty("merchantId", "1100000000")
            addProperty("refno", "order-1")
            addProperty("currency", "CHF")
            // A null amount leaves the field out, and registration is written only when true.
            // extra runs last, so it can add fields or overwrite any set above.
            amount?.let { addProperty("amount", it) }
            if (registration) addProperty("registration", true)
            add("paymentMethods", com.google.gson.JsonArray().also { a -> methods.forEach(a::add) })
            extra()
        }
        return http("POST", "v1/transactions", body)
    }

    fun transactionStatus(id: String): String = http("GET", "v1/transactions/$id", null)["status"].asString

    fun http(method: String, path: String, body: JsonObject?): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        // HttpURLConnection throws from inputStream on 4xx and 5xx responses, so those bodies are
        // read from errorStream and still parsed as JSON.
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
    }

    /** Starts the transaction from an app screen and opens the SDK's screen it asked for. */
    fun start(mobileToken: String): PaymentActivity {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        TransactionRegistry.startTransaction(app, Transaction(mobileToken).apply { listener = this@PaymentTestSupport.listener })
        // Robolectric records the activity intent the SDK asked for instead of starting it. The
        // intent is taken here and used to build PaymentActivity.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(PaymentActivity::class.java, intent).setup().get()
    }

    companion object {
        /** Runs the main looper until [condition] holds (background requests finish meanwhile). */
        fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (true) {
                // Each pass runs all due main-looper tasks and then sleeps 10 ms so background
                // work can post more. check throws IllegalStateException once the timeout passes
                // without the condition holding.
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return
                check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
                Thread.sleep(10)
            }
        }

        fun <T : android.view.View> Activity.view(id: Int): T? = findViewById(id)
    }
}
