/*
 * Runs a credit-card payment inside a bottom sheet. It pushes supported card types and
 * confirm-button text into the shared flow view model. It starts the process whenever a card
 * arrives, either from the embedded form or from the web view model. It relays loading, errors,
 * results and toolbar state into the activity-scoped sheet and payment view models. When the web
 * view model requests the form, it embeds PaymentFlowFragment, which shares flowViewModel.
 */
package app.payment.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.text.ResourceText
import app.dialog.BottomSheetViewModel
import app.dialog.ErrorModel
import app.payment.request.TransactionModel
import app.payment.ui.replaceFragment
import app.payment.sdk.web.ToolbarState
import ch.datatrans.payment.R
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.paymentmethods.Card

internal class PaymentProcessFragment : Fragment() {

    private val flowViewModel by viewModels<PaymentFlowViewModel>({ this })
    /**
     * The factory reads processViewModel's payment model when webViewModel is first accessed in
     * onViewCreated, so the activity-scoped model must already hold that model.
     */
    private val webViewModel by viewModels<PaymentViewModel>({ this }, factoryProducer = { PaymentViewModelFactory(processViewModel.paymentModel.getTransactionGraph()) })
    private val processViewModel by activityViewModels<app.dialog.PaymentViewModel>()
    private val confirmViewModel by activityViewModels<BottomSheetViewModel>()

    private fun setupConfirmButton() {
        flowViewModel.cardTypes.postValue(webViewModel.cardTypes)
        flowViewModel.postText(webViewModel.transaction.run {
            // A registration gets a fixed label. A payment needs an amount, and the !! throws if a
            // payment transaction has none.
            if (isRegistration) ResourceText(R.string.datatrans_sdk_confirm_registration_button)
            else ResourceText(R.string.datatrans_sdk_confirm_pay_amount_button, amount!!.formatted)
        })
        // Cards submitted by the embedded form arrive here through the shared view model.
        flowViewModel.card.observe(viewLifecycleOwner, ::onCardSelected)
    }

    private fun observeResults() {
        webViewModel.run {
            loading.observe(viewLifecycleOwner, ::onLoadingChanged)
            updatedTransaction.observe(viewLifecycleOwner, ::onTransactionChanged)
            // These four are bound to the view's lifecycle, so they are removed when the view is
            // destroyed.
            card.observe(viewLifecycleOwner, ::onCardSelected)
            exception.observe(viewLifecycleOwner, ::onExceptionReceived)
            errorModel.observe(viewLifecycleOwner, ::onErrorChanged)
            processFinished.observe(viewLifecycleOwner, ::onProcessFinished)
            transactionStarted.observe(viewLifecycleOwner, ::onWebProcessChanged)
            showForm.observe(viewLifecycleOwner, ::onShowPaymentFlow)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws IllegalArgumentException unless the selected method is a credit card. A null
        // method type also fails, since null is not equal to true.
        require(processViewModel.paymentModel.paymentMethodType?.isCreditCard == true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dtpl_flow_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupConfirmButton()
        observeResults()
    }

    /**
     * The card is stored on the transaction before starting, so the process always runs with the
     * latest card. The card can be null when it comes from the web view model.
     */
    private fun onCardSelected(card: Card?) {
        webViewModel.transaction.updateCard(card)
        webViewModel.startProcess()
    }

    private fun onProcessFinished(unit: Unit?) {
        confirmViewModel.setProgressVisible(false)
        // Dismisses the sheet only when no child screen, such as the card form, is showing.
        if (childFragmentManager.fragments.isEmpty()) confirmViewModel.triggerDismiss()
    }

    private fun onShowPaymentFlow(unit: Unit?) {
        confirmViewModel.setProgressVisible(false)
        // Cleared before embedding the form, using .value, so this must run on the main thread.
        processViewModel.showUI.value = null
        val cardFormFragment = PaymentFlowFragment()
        replaceFragment(childFragmentManager, cardFormFragment)
    }

    private fun onErrorChanged(model: ErrorModel?) {
        if (model != null) confirmViewModel.showError(model)
        else confirmViewModel.clearError()
    }

    private fun onExceptionReceived(exception: TransactionException?) {
        // The !! throws if the exception LiveData ever emits null.
        processViewModel.showException(webViewModel.transaction, exception!!)
    }

    private fun onTransactionChanged(model: TransactionModel) {
        processViewModel.showTransaction(model)
    }

    private fun onLoadingChanged(showLoading: Boolean) {
        confirmViewModel.setProgressVisible(showLoading)
    }

    private fun onWebProcessChanged(process: ToolbarState) {
        confirmViewModel.setProgressVisible(true)
        confirmViewModel.state = process
        // Setting null resets the retry event while a new web step is shown.
        confirmViewModel.retryEvent.value = null
    }

    companion object
}
