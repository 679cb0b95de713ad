package app.payment.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dialog.BottomSheetViewModel
import app.dialog.PaymentModel
import app.dialog.PaymentViewModel
import app.payment.request.TransactionModel
import ch.datatrans.payment.exception.TransactionException

/** A payment method screen inside the SDK's host: it reports to the host and drives its sheet. */
internal open class PaymentBaseFragment : Fragment() {
    val paymentViewModel by activityViewModels<PaymentViewModel>()
    val sheetViewModel by activityViewModels<BottomSheetViewModel>()

    fun transactionViewModel() = Host(paymentViewModel)

    fun hostViewModel(): BottomSheetViewModel = sheetViewModel

    /** What such a screen may ask of the host. */
    class Host(private val viewModel: PaymentViewModel) {
        val paymentConfiguration: PaymentModel get() = viewModel.paymentModel

        fun setTransactionModel(model: TransactionModel) {
            viewModel.transactionModel = model
        }

        fun requestPayment(model: TransactionModel) = viewModel.requestPayment(model)

        fun handlePaymentError(model: TransactionModel, exception: TransactionException) =
            viewModel.handleTransactionError(model, exception)
    }
}
