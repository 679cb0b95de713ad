package app.common

import app.payment.ui.PaymentDefaults
import app.transaction.network.RequestExecutor

/** Access to the SDK's configuration and backend, for the payment method screens. */
internal object PaymentServices {

    class Configuration {
        /** Where an app-switch or web step returns to: the app's callback scheme. */
        val returnUrl: String
            get() = ch.datatrans.payment.api.TransactionRegistry.current?.sdkOptions?.appCallbackScheme
                ?.let { if (it.contains("://")) it else "$it://" } ?: ""
    }

    fun configuration() = Configuration()

    fun repository(): RequestExecutor = PaymentDefaults.requestExecutor()
}
