/*
 * Turns Klarna payment view callbacks into updates on the fragment's PaymentViewModel.
 * Initialization triggers a load, a finished load shows and enables the pay button, and an
 * approved authorization stores its token and fires loadingState. Rejections re-enable the button,
 * and SDK errors become errorEvent.
 */
package app.klarna.payment

import androidx.lifecycle.ViewModelProvider
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentViewCallback
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentsSDKError

/**
 * Klarna payment view callback bound to a [KlarnaFragment].
 */
internal class PaymentViewCallback(
    val fragment: KlarnaFragment,
) : KlarnaPaymentViewCallback {

    /** The fragment's view model; it exists already, so no factory is needed. */
    private val viewModel get() = ViewModelProvider(fragment)[PaymentViewModel::class.java]

    /**
     * Loading starts right after initialization; its completion arrives in onLoaded.
     */
    override fun onInitialized(view: KlarnaPaymentView) = view.load(null)

    override fun onLoaded(view: KlarnaPaymentView) {
        viewModel.payButtonVisible.value = true
        viewModel.payButtonEnabled.value = true
    }

    override fun onLoadPaymentReview(view: KlarnaPaymentView, showForm: Boolean) = Unit

    /** An approved authorization hands its token to the host, which authorizes at the backend. */
    override fun onAuthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?, finalizedRequired: Boolean?) {
        // A rejection or missing token re-enables the pay button so the user can try again.
        if (approved && authToken != null) {
            viewModel.transactionModel.authorization = authToken
            viewModel.loadingState.value = null
        } else {
            viewModel.payButtonEnabled.value = true
        }
    }

    override fun onReauthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) =
        onAuthorized(view, approved, authToken, null)

    override fun onFinalized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) =
        onAuthorized(view, approved, authToken, null)

    override fun onErrorOccurred(view: KlarnaPaymentView, error: KlarnaPaymentsSDKError) {
        // The exception carries the transactionId set by the token request, for the fragment's
        // handlePaymentError.
        viewModel.errorEvent.value = TechnicalException(error.message, null, PaymentMethodType.KLARNA,
            viewModel.transactionModel.transactionId)
    }
}
