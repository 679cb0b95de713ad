package app.transaction.network

import org.json.JSONObject

/** One call to the SDK backend: where it goes, what it sends and how the answer is read. */
internal interface ApiRequest<T> {
    /** Path below the transaction's mobile-token root, e.g. "init". */
    val path: String
    fun body(): JSONObject
    fun parse(json: JSONObject): T
}

/** The answer to an authorization or registration: the backend's transaction id and its result. */
internal data class AuthorizationResult(val transactionId: String, val result: String)

/** Loads the transaction the mobile token stands for. */
internal class TransactionRequest(
    private val requestExecutor: RequestExecutor,
    private val merchantId: String?,
    private val currency: String?,
) : ApiRequest<JSONObject> {
    override val path = "init"
    override fun body(): JSONObject = JSONObject()
        .put("merchantId", merchantId ?: JSONObject.NULL)
        .put("currency", currency ?: JSONObject.NULL)
        .put("language", requestExecutor.language ?: JSONObject.NULL)
    override fun parse(json: JSONObject): JSONObject = json
}
