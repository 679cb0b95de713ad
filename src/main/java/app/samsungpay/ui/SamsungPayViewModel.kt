package app.samsungpay.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DismissibleErrorModel
import app.dialog.ErrorModel
import app.livedata.EventLiveData
import app.payment.request.TransactionModel
import app.payment.ui.ErrorDialogs
import app.payment.ui.PaymentDefaults
import ch.datatrans.payment.R
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import kotlinx.coroutines.launch

/**
 * Samsung Pay: needs the Samsung Pay app. Without it the user is told so and the transaction ends
 * with an error; with it, the transaction is opened at the backend and the payment sheet is shown.
 */
internal class SamsungPayViewModel(val transactionModel: TransactionModel) : ViewModel() {

    val paymentInfo = MutableLiveData<CustomSheetPaymentInfo>()
    val startEvent = EventLiveData<Unit>()
    val resultClosedEvent = EventLiveData<Unit>()
    val transactionErrorEvent = EventLiveData<TransactionException>()
    val dialogState = MutableLiveData<ErrorModel?>()

    init {
        if (!isSamsungPayInstalled()) {
            dialogState.value = DismissibleErrorModel(
                R.string.datatrans_sdk_error_title_generic,
                R.string.datatrans_sdk_error_message_samsung_pay_unavailable,
                PaymentErrorAction(this, TechnicalException("Samsung Pay is not available on this device.",
                    null, PaymentMethodType.SAMSUNG_PAY, transactionModel.transactionId)),
            )
        } else {
            viewModelScope.launch {
                try {
                    val result = PaymentDefaults.requestExecutor().authorize(
                        transactionModel.amountInfo!!, PaymentMethodType.SAMSUNG_PAY, transactionModel.paymentOptions)
                    transactionModel.transactionId = result.transactionId
                    paymentInfo.value = CustomSheetPaymentInfo()
                } catch (e: Exception) {
                    dialogState.value = ErrorDialogs().genericErrorDialog(PaymentErrorAction(this@SamsungPayViewModel, e))
                }
            }
        }
    }

    private fun isSamsungPayInstalled(): Boolean {
        val packageManager = PaymentDefaults.appContext?.packageManager ?: return false
        return runCatching { packageManager.getPackageInfo(SAMSUNG_PAY_PACKAGE, 0) }.isSuccess
    }

    companion object {
        const val SAMSUNG_PAY_PACKAGE = "com.samsung.android.spay"
    }
}
