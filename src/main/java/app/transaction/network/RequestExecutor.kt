/*
 * Posts the payment flow's JSON requests to the backend. Every public method builds a body and
 * goes through post, which runs on the IO dispatcher. post resolves the base URL and mobile token
 * at call time and turns the HTTP outcome into a JSONObject or an exception. execute serves
 * ApiRequest objects, while authorize and requestPaymentToken build their bodies inline. language
 * is read by the requests that send it.
 */
package app.transaction.network

import app.payment.request.AmountInfo
import app.payment.request.PaymentOptions
import app.transaction.viewmodel.TransactionResponse
import ch.datatrans.payment.exception.BackendException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.SSLException

/**
 * Sends the SDK's requests to its backend, below "<baseUrl>/v1/mobile/<mobileToken>/", as JSON.
 * An unreachable backend or a 5xx answer throws [ApiException]; an error answer for the transaction
 * (4xx) throws [BackendException]; a TLS failure passes on as [SSLException].
 */
internal class RequestExecutor(
    private val baseUrl: () -> String,
    private val mobileToken: () -> String?,
    val language: String? = null,
) {

    /**
     * body() is built before the call. parse runs after post returns, on the caller's context, and
     * its JSONException propagates unwrapped.
     */
    suspend fun <T> execute(request: ApiRequest<T>, failureMessage: String): T =
        request.parse(post(request.path, request.body(), failureMessage))

    /** Authorizes the payment with [paymentMethodType]; [extra] carries e.g. the card or a token. */
    suspend fun authorize(
        amountInfo: AmountInfo,
        paymentMethodType: PaymentMethodType,
        paymentOptions: PaymentOptions,
        extra: JSONObject = JSONObject(),
    ): AuthorizationResult {
        val body = JSONObject()
            .put("merchantId", amountInfo.merchantId)
            .put("refno", amountInfo.refno)
            .put("amount", amountInfo.amount)
            .put("currency", amountInfo.currency)
            .put("paymentMethod", paymentMethodType.identifier)
            .put("params", JSONObject(paymentOptions.params))
        // Extras are copied after the base fields, so an extra named e.g. "amount" replaces the
        // amount above.
        extra.keys().forEach { body.put(it, extra.get(it)) }
        val json = post("authorize", body, "Unable to authorize the ${paymentMethodType.identifier} payment.")
        return AuthorizationResult(json.getString("transactionId"), json.getString("result"))
    }

    /** Opens a Klarna session: its client token and the payment categories. */
    suspend fun requestPaymentToken(
        details: AmountInfo,
        paymentMethodType: PaymentMethodType,
        paymentOptions: PaymentOptions,
    ): PaymentTokenResponse {
        // The same fields as authorize, but with no extras.
        val body = JSONObject()
            .put("merchantId", details.merchantId)
            .put("refno", details.refno)
            .put("amount", details.amount)
            .put("currency", details.currency)
            .put("paymentMethod", paymentMethodType.identifier)
            .put("params", JSONObject(paymentOptions.params))
        val json = post("session", body, "Unable to request the payment token.")
        // "categories" is optional and becomes null when absent. A missing transactionId or
        // clientToken throws JSONException.
        return PaymentTokenResponse(
            json.getString("transactionId"),
            json.getString("clientToken"),
            if (json.has("categories")) json.getString("categories") else null,
        )
    }

    suspend fun loadTransaction(merchantId: String?, currency: String?): TransactionResponse =
        TransactionResponse(execute(TransactionRequest(this, merchantId, currency), "Unable to load the transaction."))

    private suspend fun post(path: String, body: JSONObject, failureMessage: String): JSONObject =
        withContext(Dispatchers.IO) {
            // The token is read per call, so each request follows whichever transaction is
            // current. Without a token, the call fails before any connection is opened.
            val token = mobileToken() ?: throw ApiException("$failureMessage No transaction is running.")
            val url = URL("${baseUrl().trimEnd('/')}/v1/mobile/$token/$path")
            val connection = try {
                (url.openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    connectTimeout = 15_000
                    readTimeout = 30_000
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    try {
                        // toByteArray encodes as UTF-8, matching the charset in the Content-Type
                        // header.
                        outputStream.use { it.write(body.toString().toByteArray()) }
                    } catch (e: IOException) {
                        // The connection is not yet assigned, so the finally below cannot close
                        // it; it is disconnected here instead.
                        disconnect()
                        throw e
                    }
                }
            } catch (e: SSLException) {
                // SSLException is an IOException, so it is caught first and passed on as is rather
                // than wrapped.
                throw e
            } catch (e: IOException) {
                throw ApiException("$failureMessage ${e.message}", e)
            }
            try {
                val code = connection.responseCode
                // The error stream can be null, and then the text reads as empty.
                val stream = if (code < 400) connection.inputStream else connection.errorStream
                val text = stream?.bufferedReader()?.use { it.readText() }.orEmpty()
                when {
                    // For 5xx answers the body is ignored, and the caller may retry.
                    code >= 500 -> throw ApiException("$failureMessage HTTP $code")
                    code >= 400 -> {
                        // An unparseable error body counts as an empty object. For example, a 404
                        // with an HTML body gives the message "<failureMessage> HTTP 404".
                        val json = runCatching { JSONObject(text) }.getOrDefault(JSONObject())
                        val error = json.optJSONObject("error")
                        // The backend's message is used only when it is non-empty. The code is
                        // null when there is no "error" object.
                        throw BackendException(
                            error?.optString("message").takeUnless { it.isNullOrEmpty() } ?: "$failureMessage HTTP $code",
                            if (json.has("transactionId")) json.getString("transactionId") else null,
                            error?.optString("code"),
                        )
                    }
                    else -> JSONObject(text)
                }
            } catch (e: SSLException) {
                throw e
            } catch (e: IOException) {
                // The ApiException from a 5xx is an IOException and passes through unchanged,
                // while other I/O failures are wrapped. A JSONException from the success branch is
                // not an IOException and propagates as is.
                throw e as? ApiException ?: ApiException("$failureMessage ${e.message}", e)
            } finally {
                // This runs on every outcome, whether success, backend error or I/O failure.
                connection.disconnect()
            }
        }
}

/** The answer to a payment token request. */
internal data class PaymentTokenResponse(
    val transactionId: String,
    val clientToken: String,
    val categories: String?,
)
