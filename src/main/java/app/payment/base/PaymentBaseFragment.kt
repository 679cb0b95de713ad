package app.payment.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dialog.BottomSheetViewModel
import app.dialog.PaymentViewModel

/** A payment method screen inside the SDK's host: it reports to the host and drives its sheet. */
internal open class PaymentBaseFragment : Fragment() {
    val paymentViewModel by activityViewModels<PaymentViewModel>()
    val sheetViewModel by activityViewModels<BottomSheetViewModel>()
}
