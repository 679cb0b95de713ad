package app.payment.flow

import app.payment.base.PaymentBaseFragment
import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.viewModels
import app.dialog.ErrorModel
import ch.datatrans.payment.exception.TransactionException
import ch.melrivel.payment.sdk.Melrivel

/**
 * Starts a MELRIVEL payment with [Melrivel.payWithCode].
 *
 * If a registration is needed, it starts the registration with [Melrivel.registerForUOF].
 */
internal class MelrivelFragment : PaymentBaseFragment() {

  private val melrivelViewModel by viewModels<MelrivelViewModel> {
    MelrivelViewModelFactory(paymentViewModel.paymentData.transactionModel)
  }

  /**
   * Each fragment instance creates its own SDK object.
   */
  private val melrivelSdk = Melrivel()

  @SuppressLint("FragmentLiveDataObserve")
  private fun observeResults() {
    melrivelViewModel.run {
      payWithCodeEvent.observe(this@MelrivelFragment, ::onPayWithCode)
      registerUofEvent.observe(this@MelrivelFragment, ::onRegisterUof)
      successEvent.observe(this@MelrivelFragment, ::onPaymentStart)
      errorEvent.observe(this@MelrivelFragment, ::onPaymentRetry)
      exceptionEvent.observe(this@MelrivelFragment, ::onTransactionError)
      dialogState.observe(this@MelrivelFragment, ::onMelrivelDialogState)
      closeEvent.observe(this@MelrivelFragment, ::onPaymentClosed)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Progress stays visible from here until onDestroy hides it.
    sheetViewModel.setProgressVisible(true)
    observeResults()
  }

  override fun onDestroy() {
    super.onDestroy()
    sheetViewModel.setProgressVisible(false)
  }

  private fun onPayWithCode(code: String) {
    // The view model is passed as the result handler, so the SDK result arrives in
    // MelrivelViewModel.onResultAvailable. requireActivity throws if the fragment is not attached.
    melrivelSdk.payWithCode(code, melrivelViewModel, requireActivity())
  }

  private fun onRegisterUof(uof: String) {
    melrivelSdk.registerForUOF(uof, melrivelViewModel, requireActivity())
  }

  private fun onPaymentStart(unit: Unit) {
    paymentViewModel.startPayment(melrivelViewModel.transactionModel)
  }

  private fun onPaymentRetry(unit: Unit) {
    // A MELRIVEL error leads to a retry of the payment, not an error dialog.
    paymentViewModel.retryPayment()
  }

  private fun onPaymentClosed(unit: Unit) {
    sheetViewModel.triggerDismiss()
  }

  private fun onTransactionError(exception: TransactionException) {
    val model = melrivelViewModel.transactionModel
    paymentViewModel.handleTransactionError(model, exception)
  }

  /**
   * A non-null model replaces the error shown by the sheet, and null removes it.
   */
  private fun onMelrivelDialogState(errorModel: ErrorModel?) {
    if (null != errorModel) {
      sheetViewModel.showError(errorModel)
    } else {
      sheetViewModel.clearError()
    }
  }

  companion object
}
