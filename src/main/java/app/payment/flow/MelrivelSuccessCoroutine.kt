package app.payment.flow

import app.payment.ui.PaymentDefaults
import app.transaction.network.ApiRequest
import org.json.JSONObject

/**
 * After the Melrivel app confirmed a registration, asks the backend for the alias it created and
 * then lets the payment screen finish. A registration the backend does not confirm fails.
 */
internal class MelrivelSuccessCoroutine(private val viewModel: MelrivelViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        val transactionId = viewModel.transactionModel.transactionId
        val alias = PaymentDefaults.instance.requestExecutor().execute(
            request = object : ApiRequest<String> {
                override val path = "status"
                override fun body(): JSONObject = JSONObject().put("transactionId", transactionId)
                override fun parse(json: JSONObject): String = json.getString("alias")
            },
            failureMessage = "Unable to confirm the MELRIVEL registration.",
        )
        viewModel.transactionModel.authorization = alias
        viewModel.successEvent.postValue(null)
    }
}
