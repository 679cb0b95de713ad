package app.payment.ui

import android.content.Context
import app.dialog.DismissibleErrorModel
import app.dialog.ErrorModel
import app.payment.request.TransactionModel
import app.text.TextValue
import app.transaction.network.RequestExecutor
import app.transaction.viewmodel.ExceptionMessageText
import ch.datatrans.payment.R
import ch.datatrans.payment.api.TransactionRegistry
import ch.datatrans.payment.paymentmethods.PaymentMethodType

/**
 * The SDK's service locator: the backend it talks to, its request executor and the error dialogs.
 *
 * The backend address is a setting: [backendUrl], or else the JVM system property
 * "datatrans.payment.backendUrl", or else the local replacement's default address.
 */
internal object PaymentDefaults {

    const val BACKEND_URL_PROPERTY = "datatrans.payment.backendUrl"
    private const val DEFAULT_BACKEND_URL = "http://localhost:8089/"

    @JvmStatic
    var backendUrl: String? = null

    var appContext: Context? = null

    /** Titles that the app shows instead of a method's own title. */
    var paymentMethodTitleOverrides: Map<PaymentMethodType, TextValue> = emptyMap()

    val instance: PaymentDefaults get() = this
    val defaults: PaymentDefaults get() = this

    val alertFactory = Alerts(ErrorDialogs())

    fun baseUrl(): String = backendUrl ?: System.getProperty(BACKEND_URL_PROPERTY) ?: DEFAULT_BACKEND_URL

    fun requestExecutor(): RequestExecutor =
        RequestExecutor(::baseUrl, { TransactionRegistry.current?.mobileToken },
            TransactionRegistry.current?.options?.language)

    /** Values of the web step's toolbar items: viewport width, viewport adjustment, cancellable. */
    fun config(): Triple<Int, String, Boolean> = Triple(0, "width=device-width", true)

    /** The error dialogs shown when a payment step fails. */
    class Alerts(private val dialogs: ErrorDialogs) {
        fun alertDefault(dismissAction: () -> Unit): ErrorModel = dialogs.genericErrorDialog(dismissAction)
        fun alertWithAuth(dismissAction: () -> Unit): ErrorModel = dialogs.authenticationFailedDialog(dismissAction)
    }

    object AlertFactory {
        private val dialogs = ErrorDialogs()

        /** No secure connection: try once more, or give up. */
        fun fallbackDialog(fallback: () -> Unit, stateClearer: () -> Unit): ErrorModel =
            dialogs.noSecureConnectionDialog(fallback, stateClearer)

        fun reloadDialog(retry: () -> Unit, stateReset: () -> Unit): ErrorModel =
            dialogs.connectionRetryDialog(retry, stateReset)

        fun connectionError(reload: () -> Unit, exit: () -> Unit): ErrorModel =
            dialogs.noSecureConnectionDialog(reload, exit)

        fun requestError(retry: () -> Unit, close: () -> Unit): ErrorModel =
            dialogs.connectionRetryDialog(retry, close)

        fun unexpectedError(message: ExceptionMessageText): ErrorModel =
            DismissibleErrorModel(R.string.datatrans_sdk_error_title_generic, message, message::dismiss)
    }
}
