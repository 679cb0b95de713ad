/*
 * Activity screen for the payment flow. It finishes at once when no transaction is current.
 * Otherwise TransactionViewModel's loading, error and load events feed the host PaymentViewModel
 * and BottomSheetViewModel, which drive the progress bar, the error view, the fragment container
 * and the final outcome. Each Screen event becomes a fragment swap. The outcome is reported to
 * TransactionRegistry before the activity finishes.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.klarna.payment.KlarnaFragment
import app.payment.card.PaymentProcessFragment
import app.payment.flow.MelrivelFragment
import app.payment.ui.popFragmentOrFinish
import app.payment.ui.replaceFragment
import app.samsungpay.ui.SamsungPayFragment
import app.selection.PaymentMethodSelectionFragment
import app.selection.SavedMethodSelectionFragment
import app.transaction.viewmodel.TransactionViewModel
import app.transaction.viewmodel.TransactionViewModelFactory
import ch.datatrans.payment.R
import ch.datatrans.payment.api.TransactionRegistry
import ch.datatrans.payment.bottomsheet.ErrorView
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.paymentmethods.PaymentMethodType

/**
 * The SDK's screen: loads the transaction, lets the user choose a method, runs that method's
 * screen and reports the outcome to the transaction's listener.
 */
internal class PaymentActivity : AppCompatActivity() {

    private lateinit var hostViewModel: PaymentViewModel
    private lateinit var sheetViewModel: BottomSheetViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dtpl_payment_activity)
        // Finishing here leaves both lateinit view models unset, so nothing below may run.
        if (TransactionRegistry.current == null) {
            finish()
            return
        }
        val provider = ViewModelProvider(this)
        hostViewModel = provider[PaymentViewModel::class.java]
        sheetViewModel = provider[BottomSheetViewModel::class.java]
        // Built with the host's transactionModel, so the loaded transaction and the host start
        // from the same model.
        val transactionViewModel = ViewModelProvider(this,
            TransactionViewModelFactory(application, hostViewModel.transactionModel))[TransactionViewModel::class.java]

        val progress = findViewById<ProgressBar>(R.id.progress)!!
        val errorView = findViewById<ErrorView>(R.id.error_view)!!
        val container = findViewById<View>(R.id.container)!!

        // it == true turns a null loading state into false.
        transactionViewModel.loadingState.observe(this) { sheetViewModel.setProgressVisible(it == true) }
        transactionViewModel.transactionState.observe(this) { model ->
            if (model != null) sheetViewModel.showError(model) else sheetViewModel.clearError()
        }
        transactionViewModel.errorEvent.observe(this) { hostViewModel.handleTransactionError(hostViewModel.transactionModel, it!!) }
        transactionViewModel.dismissEvent.observe(this, Observer<Unit?> { hostViewModel.cancel() })
        // onTransactionLoaded picks the first screen: a saved method, the only method, or the
        // method list.
        transactionViewModel.transactionEvent.observe(this) { hostViewModel.onTransactionLoaded(it!!) }

        sheetViewModel.toolbarTitle.observe(this) { title = it.title }
        sheetViewModel.progressVisible.observe(this) { progress.visibility = if (it) View.VISIBLE else View.GONE }
        // The error view and the fragment container are never visible together; clearing the error
        // brings the container back.
        sheetViewModel.errorModel.observe(this) { model ->
            errorView.visibility = if (model != null) View.VISIBLE else View.GONE
            container.visibility = if (model != null) View.GONE else View.VISIBLE
            if (model != null) showError(errorView, model)
        }
        sheetViewModel.dismissEvent.observe(this, Observer<Unit?> { hostViewModel.cancel() })

        hostViewModel.screen.observe(this) { show(it!!) }
        // Each outcome is reported once to the registry and then closes the activity.
        hostViewModel.outcome.observe(this) { outcome ->
            when (outcome) {
                is PaymentViewModel.Outcome.Success -> TransactionRegistry.success(outcome.result)
                is PaymentViewModel.Outcome.Error -> TransactionRegistry.error(outcome.exception)
                PaymentViewModel.Outcome.Cancel -> TransactionRegistry.cancel()
            }
            finish()
        }

        // Back press order: a retry dialog runs its own cancel action, any other error cancels the
        // transaction, and otherwise the top fragment is popped, cancelling when there is nothing
        // left to pop.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val error = sheetViewModel.errorModel.value
                when {
                    error is RetryErrorModel -> error.cancelAction()
                    error != null -> hostViewModel.cancel()
                    else -> supportFragmentManager.popFragmentOrFinish { hostViewModel.cancel() }
                }
            }
        })
    }

    /**
     * Only retry models get the retry button (true), wired to retryAction; a model of any other
     * kind cancels the transaction when dismissed.
     */
    private fun showError(errorView: ErrorView, model: ErrorModel) = when (model) {
        is DismissibleErrorModel -> errorView.show(model.title, model.message, false, model.dismissAction)
        is RetryErrorModel -> errorView.show(model.title, model.message, true, model.retryAction)
        else -> errorView.show(model.title, model.message, false) { hostViewModel.cancel() }
    }

    private fun show(screen: PaymentViewModel.Screen) {
        val fragment: Fragment = when (screen) {
            PaymentViewModel.Screen.SAVED_SELECTION -> SavedMethodSelectionFragment()
            PaymentViewModel.Screen.METHOD_SELECTION -> PaymentMethodSelectionFragment()
            // A null here means methodFragment already ended the transaction with an error, so the
            // current screen is left in place.
            PaymentViewModel.Screen.PAYMENT -> methodFragment() ?: return
        }
        // Clears any error before the swap so the new screen is not hidden behind the old error
        // view.
        sheetViewModel.clearError()
        supportFragmentManager.replaceFragment(fragment)
    }

    private fun methodFragment(): Fragment? {
        val type = hostViewModel.transactionModel.selectedMethod
        return when {
            // With no method selected, the PAYMENT screen falls back to the method list.
            type == null -> PaymentMethodSelectionFragment()
            // Every credit card type shares one fragment, and this check runs before the
            // single-type matches.
            type.isCreditCard -> PaymentProcessFragment()
            type == PaymentMethodType.KLARNA -> KlarnaFragment()
            type == PaymentMethodType.MELRIVEL -> MelrivelFragment()
            type == PaymentMethodType.SAMSUNG_PAY -> SamsungPayFragment()
            else -> {
                // An unsupported type ends the transaction with a TechnicalException that names
                // the type's identifier.
                hostViewModel.handleTransactionError(hostViewModel.transactionModel,
                    TechnicalException("${type.identifier} is not supported in this app.", null, type, null))
                null
            }
        }
    }
}
