/*
 * Builds the body of an alias registration and reads the answer into an AuthorizationResult.
 * RequestExecutor.execute posts it under the transaction's mobile token. The language comes from
 * the executor that sends the request.
 */
package app.payment.sdk.network

import app.payment.request.AliasRequest
import app.transaction.network.ApiRequest
import app.transaction.network.AuthorizationResult
import app.transaction.network.RequestExecutor
import org.json.JSONObject

/** Registers a payment method for later use (an alias); the answer carries the app-switch code. */
internal class RegistrationRequest(
    private val requestExecutor: RequestExecutor,
    private val aliasRequestData: AliasRequest,
    private val paymentMethodParameters: Map<String, String>,
) : ApiRequest<AuthorizationResult> {
    override val path = "alias"
    /**
     * The optional refno2, refno3 and language are sent as explicit JSON null, because
     * JSONObject.put with a null value removes the key instead.
     */
    override fun body(): JSONObject = JSONObject()
        .put("merchantId", aliasRequestData.merchantId)
        .put("currency", aliasRequestData.currencyCode)
        .put("refno", aliasRequestData.refno)
        .put("refno2", aliasRequestData.refno2 ?: JSONObject.NULL)
        .put("refno3", aliasRequestData.refno3 ?: JSONObject.NULL)
        .put("language", requestExecutor.language ?: JSONObject.NULL)
        .put("params", JSONObject(paymentMethodParameters))
    /**
     * getString throws JSONException when "transactionId" or "result" is missing, so an incomplete
     * answer fails rather than yielding a partial result.
     */
    override fun parse(json: JSONObject) =
        AuthorizationResult(json.getString("transactionId"), json.getString("result"))
}
