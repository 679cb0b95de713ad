package app.transaction.viewmodel

import app.payment.request.AliasRequest
import app.payment.request.AmountInfo
import app.payment.ui.optBooleanOrNull
import app.payment.ui.optStringOrNull
import ch.datatrans.payment.exception.ModuleMissingException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import ch.datatrans.payment.paymentmethods.SavedPaymentMethod
import org.json.JSONObject

/**
 * The backend's answer to the transaction request. A payment carries "amount" and has
 * "aliasEnabled" true; a registration has it false and carries no amount.
 */
internal class TransactionResponse(val jsonObject: JSONObject) {

    val amountInfo = lazy {
        if (jsonObject.has("amount")) AmountInfo(
            jsonObject.getString("merchantId"),
            jsonObject.getString("refno"),
            jsonObject.getLong("amount"),
            jsonObject.getString("currency"),
        ) else null
    }
    val aliasMode = lazy { jsonObject.optStringOrNull("aliasMode") }
    val rememberCard = lazy { jsonObject.optBooleanOrNull("rememberCard") }
    val aliasEnabled = lazy { jsonObject.optBooleanOrNull("aliasEnabled") }
    val aliasRequest = lazy {
        AliasRequest(
            jsonObject.getString("merchantId"),
            jsonObject.getString("currency"),
            jsonObject.getString("refno"),
            jsonObject.optStringOrNull("refno2"),
            jsonObject.optStringOrNull("refno3"),
        )
    }

    /**
     * The methods offered, in the backend's order. Unknown identifiers are skipped, and so are
     * methods whose module this app lacks; if that leaves none, ModuleMissingException is thrown.
     */
    fun paymentMethods(): List<PaymentMethodType> {
        val array = jsonObject.optJSONArray("paymentMethods") ?: return emptyList()
        val known = (0 until array.length()).mapNotNull { PaymentMethodType.fromIdentifier(array.getString(it)) }
        val loaded = known.filter { it.isModuleLoaded() }
        if (loaded.isEmpty() && known.isNotEmpty()) throw ModuleMissingException(known.first())
        return loaded
    }

    /** The saved method the backend proposes ({"type", "alias", "masked"}), if any. */
    fun defaultMethod(): SavedPaymentMethod? {
        val json = jsonObject.optJSONObject("defaultMethod") ?: return null
        val type = PaymentMethodType.fromIdentifier(json.getString("type")) ?: return null
        return SavedPaymentMethod(type, json.getString("alias"), json.optStringOrNull("masked"))
    }
}
