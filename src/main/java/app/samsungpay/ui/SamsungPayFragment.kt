/*
 * Runs the Samsung Pay step of a payment inside the shared bottom sheet. The fragment owns a
 * SamsungPayViewModel built from PaymentViewModel's transaction model and observes its LiveData.
 * Those events open the Samsung Pay custom sheet, start or fail the payment through the
 * activity-scoped PaymentViewModel, dismiss the sheet, or show and clear errors on the
 * BottomSheetViewModel.
 */
package app.samsungpay.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.dialog.BottomSheetViewModel
import app.dialog.ErrorModel
import app.dialog.PaymentViewModel
import ch.datatrans.payment.exception.TransactionException
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager

/**
 * Fragment that starts and manages the Samsung Pay payment process.
 *
 * It creates its own instance of [SamsungPayViewModel], which handles the Samsung Pay specific
 * payment process, and uses [PaymentViewModel] to start the payment and handle its errors.
 */
internal class SamsungPayFragment : Fragment() {

  /**
   * These two are activity-scoped and shared with the other payment screens. The Samsung Pay view
   * model is scoped to this fragment, and its factory reads paymentData when it is first accessed.
   */
  private val sheetViewModel by activityViewModels<BottomSheetViewModel>()
  private val paymentViewModel by activityViewModels<PaymentViewModel>()
  private val samsungPayViewModel by viewModels<SamsungPayViewModel> {
    SamsungPayViewModelFactory(paymentViewModel.paymentData.transactionModel)
  }

  /**
   * The fragment itself, not its view lifecycle owner, is the observer owner, so observers stay
   * active until the fragment is destroyed.
   */
  @SuppressLint("FragmentLiveDataObserve")
  private fun observeResults() {
    samsungPayViewModel.run {
      paymentInfo.observe(this@SamsungPayFragment, ::onPaymentInfo)
      startEvent.observe(this@SamsungPayFragment, ::startPayment)
      resultClosedEvent.observe(this@SamsungPayFragment, ::onResultClosed)
      transactionErrorEvent.observe(this@SamsungPayFragment, ::onTransactionError)
      dialogState.observe(this@SamsungPayFragment, ::onDialogState)
    }
  }

  /**
   * Observers are registered here, after onCreate has already reset the shared viewState.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    observeResults()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Resets the shared viewState when this fragment is created.
    paymentViewModel.viewState.value = null
  }

  private fun onPaymentInfo(paymentInfo: CustomSheetPaymentInfo) {
    // requireContext throws if the fragment is not attached when paymentInfo arrives.
    val request = samsungPayViewModel.transactionModel.request
    // The sheet reports to the view model: a payment credential, or why there is none.
    PaymentManager(requireContext(), PartnerInfo(request)).startInAppPayWithCustomSheet(paymentInfo, samsungPayViewModel)
  }

  private fun onResultClosed(unit: Unit) {
    sheetViewModel.triggerDismiss()
  }

  private fun startPayment(unit: Unit) {
    paymentViewModel.startPayment(samsungPayViewModel.transactionModel)
  }

  private fun onTransactionError(exception: TransactionException) {
    val model = samsungPayViewModel.transactionModel
    paymentViewModel.handleTransactionError(model, exception)
  }

  /**
   * A non-null model shows the error on the sheet; null, sent when a dialog is dismissed, clears
   * it.
   */
  private fun onDialogState(errorModel: ErrorModel?) {
    if (null != errorModel) {
      sheetViewModel.showError(errorModel)
    } else {
      sheetViewModel.clearError()
    }
  }

  companion object
}
