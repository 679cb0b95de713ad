/*
 * Shows Klarna's payment view and relays events between it, its PaymentViewModel and the shared
 * host and transaction view models. The view model requests a client token, and tokenEvent lets
 * initPaymentView set up the Klarna view; its callback reveals the pay button once loaded. A tap
 * fires authorizeEvent, the view authorizes, and the callback's loadingState event makes
 * onPayRequested hand the transaction to the transaction view model. onCreateView must run before
 * onActivityCreated registers the observers, since the handlers use paymentView and payButton.
 */
package app.klarna.payment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import app.common.PaymentServices
import app.dialog.ErrorModel
import app.payment.ui.getDisplayTitle
import app.payment.ui.sendFocusedAccessibilityEventDelayed
import app.payment.ui.setUiText
import app.payment.base.PaymentBaseFragment
import app.text.TextValue
import ch.datatrans.payment.R
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import com.klarna.mobile.sdk.api.payments.KlarnaPaymentView

internal class KlarnaFragment : PaymentBaseFragment() {

    /**
     * The factory builds it from the payment configuration's transaction model;
     * PaymentViewCallback later gets this same instance from the fragment's view model store.
     */
    private val viewModel: PaymentViewModel by viewModels {
        PaymentViewModelFactory(transactionViewModel().paymentConfiguration.transactionModel())
    }

    private lateinit var paymentView: KlarnaPaymentView
    private lateinit var payButton: Button
    /**
     * Last value posted to the host's buttonsEnabled; setLoading compares against it so each
     * change is posted once.
     */
    private var loading = false

    @SuppressLint("FragmentLiveDataObserve")
    private fun observeViewModel() {
        // The first five observers follow the fragment's lifecycle; the last four, which touch the
        // Klarna view and pay button, follow the view's lifecycle.
        viewModel.tokenEvent.observe(this, this::initPaymentView)
        viewModel.loadingState.observe(this, this::onPayRequested)
        viewModel.retryEvent.observe(this, this::onRetryRequested)
        viewModel.errorEvent.observe(this, this::onPaymentError)
        viewModel.transactionResult.observe(this, this::onTransactionResult)
        viewModel.authorizeEvent.observe(viewLifecycleOwner, this::authorizePayment)
        viewModel.payButtonVisible.observe(viewLifecycleOwner, this::setPayButtonVisible)
        viewModel.payButtonEnabled.observe(viewLifecycleOwner, this::setPayButtonEnabled)
        viewModel.payAmount.observe(viewLifecycleOwner, this::setPayButtonText)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hostViewModel().apply {
            // These are the host's own setters, not this fragment's setLoading, so the loading
            // field is unchanged here.
            setLoading(true)
            setProgressVisible(true)
            showMessage(PaymentMethodType.KLARNA.getDisplayTitle().resolve(requireContext()))
        }
        observeViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout
        .dtpl_klarna_fragment, container, false).apply {
        paymentView = findViewById(R.id.klarna_payment_view)!!
        payButton = findViewById<Button>(R.id.pay_button)!!.apply {
            setOnClickListener(this@KlarnaFragment::onPayClicked)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts false to the host only if loading was true; the progress indicator is hidden
        // regardless.
        setLoading(false)
        hostViewModel().setProgressVisible(false)
    }

    override fun onStart() {
        super.onStart()
        // Restores the host buttons to the tracked loading state; onStop disables them again.
        hostViewModel().setButtonsEnabled(loading)
    }

    override fun onStop() {
        super.onStop()
        hostViewModel().setButtonsEnabled(false)
    }

    private fun setPayButtonVisible(isVisible: Boolean) {
        payButton.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Announces the newly shown button to accessibility services after 1.5 seconds.
        if (isVisible) payButton.sendFocusedAccessibilityEventDelayed(1500L)
    }

    private fun setPayButtonEnabled(enabled: Boolean) {
        payButton.isEnabled = enabled
    }

    private fun setPayButtonText(text: TextValue) {
        payButton.setUiText(text)
    }

    private fun onRetryRequested(event: Unit?) = hostViewModel().triggerDismiss()

    private fun authorizePayment(authorize: Unit?) =
        paymentView.authorize(true, null)

    private fun setLoading(isLoading: Boolean) {
        if (loading != isLoading) {
            loading = isLoading
            hostViewModel().apply { buttonsEnabled.postValue(isLoading) }
        }
    }

    private fun initPaymentView(parameters: PaymentParameters?) {
        // Shares the model, whose transactionId the token request has just filled, with the
        // transaction view model.
        transactionViewModel().setTransactionModel(viewModel.transactionModel)
        paymentView.apply {
            setCategory(parameters!!.categories)
            // The callback is registered before initialize so its onInitialized can start loading
            // the view.
            registerPaymentViewCallback(PaymentViewCallback(fragment = this@KlarnaFragment))
            initialize(parameters.token, PaymentServices.configuration().returnUrl)
        }
    }

    private fun onPayClicked(view: View?) {
        // The button stays disabled until PaymentViewCallback re-enables it after a rejected or
        // tokenless authorization.
        viewModel.payButtonEnabled.postValue(false)
        // Setting null fires the Unit event that authorizePayment observes.
        viewModel.authorizeEvent.value = null
    }

    private fun onPayRequested(event: Unit?) =
        transactionViewModel().requestPayment(viewModel.transactionModel)

    private fun onPaymentError(exception: TransactionException?) =
        transactionViewModel().handlePaymentError(viewModel.transactionModel, exception!!)

    /**
     * A non-null model shows an error dialog and drops loading; null, set when a dialog is
     * dismissed, clears it.
     */
    private fun onTransactionResult(errorModel: ErrorModel?) = when {
        errorModel != null -> {
            setLoading(false)
            hostViewModel().showError(errorModel)
        }
        else -> hostViewModel().clearError()
    }

    companion object

}
