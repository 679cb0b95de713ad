/*
 * Runs the Samsung Pay sheet for one transaction, and is registered with the Samsung Pay SDK as
 * its sheet listener. Construction decides from the device whether to publish an error dialog or
 * the sheet data. The SDK later calls onSuccess or onFailure. Success authorizes the credential
 * through RequestExecutor, stores the backend's transaction id and fires startEvent. Every failure
 * puts an ErrorModel into dialogState, apart from a user cancel, which fires resultClosedEvent.
 * The screen observes all these LiveData fields.
 */
package app.samsungpay.ui

import android.os.Bundle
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
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Samsung Pay: needs the Samsung Pay app. Without it the user is told so and the transaction ends
 * with an error. With it, the payment sheet is shown; its payment credential is authorized at the
 * backend, and a sheet the user closed leaves the SDK.
 */
internal class SamsungPayViewModel(val transactionModel: TransactionModel) : ViewModel(),
    PaymentManager.CustomSheetTransactionInfoListener {

    val paymentInfo = MutableLiveData<CustomSheetPaymentInfo>()
    val startEvent = EventLiveData<Unit>()
    val resultClosedEvent = EventLiveData<Unit>()
    val transactionErrorEvent = EventLiveData<TransactionException>()
    /**
     * Null means no dialog is shown. Each failure path replaces the value.
     */
    val dialogState = MutableLiveData<ErrorModel?>()

    /**
     * This runs once per ViewModel, so the installation check is not repeated while the ViewModel
     * survives configuration changes.
     */
    init {
        if (!isSamsungPayInstalled()) {
            dialogState.value = DismissibleErrorModel(
                R.string.datatrans_sdk_error_title_generic,
                R.string.datatrans_sdk_error_message_samsung_pay_unavailable,
                PaymentErrorAction(this, TechnicalException("Samsung Pay is not available on this device.",
                    null, PaymentMethodType.SAMSUNG_PAY, transactionModel.transactionId)),
            )
        } else {
            // The merchant id stands in as the merchant name. The amount is the formatted string,
            // e.g. "CHF 12.50". Both are null if amountInfo has not been loaded.
            paymentInfo.value = CustomSheetPaymentInfo().apply {
                merchantName = transactionModel.merchantId()
                orderNumber = transactionModel.amountInfo?.refno
                amount = transactionModel.amountInfo?.formattedAmount
            }
        }
    }

    override fun onSuccess(info: CustomSheetPaymentInfo, paymentCredential: String, extraPaymentData: Bundle) {
        // The launch is tied to viewModelScope, so an authorization still running when the
        // ViewModel is cleared is cancelled.
        viewModelScope.launch {
            try {
                // If amountInfo is null, the !! throws here, and the catch below turns that into
                // the authentication-failed dialog.
                val result = PaymentDefaults.requestExecutor().authorize(
                    transactionModel.amountInfo!!, PaymentMethodType.SAMSUNG_PAY, transactionModel.paymentOptions,
                    JSONObject().put("paymentCredential", paymentCredential))
                // The id is stored before startEvent fires, so observers of the event already see
                // the backend's transaction id.
                transactionModel.transactionId = result.transactionId
                startEvent.value = null
            } catch (e: Exception) {
                // Any failure during authorization ends in this dialog, whether network, backend
                // or TLS.
                dialogState.value = ErrorDialogs().authenticationFailedDialog(PaymentErrorAction(this@SamsungPayViewModel, e))
            }
        }
    }

    override fun onFailure(errorCode: Int, errorData: Bundle) {
        // A user cancel is not treated as an error: the SDK is left without a dialog.
        if (errorCode == PaymentManager.ERROR_USER_CANCELED) {
            resultClosedEvent.value = null
        } else {
            dialogState.value = ErrorDialogs().genericErrorDialog(PaymentErrorAction(this,
                TechnicalException("Samsung Pay failed with error $errorCode.", null,
                    PaymentMethodType.SAMSUNG_PAY, transactionModel.transactionId)))
        }
    }

    private fun isSamsungPayInstalled(): Boolean {
        // Without an application context, Samsung Pay counts as not installed.
        val packageManager = PaymentDefaults.appContext?.packageManager ?: return false
        // getPackageInfo throws when the package is absent, and runCatching turns that into false.
        return runCatching { packageManager.getPackageInfo(PaymentManager.SAMSUNG_PAY_PACKAGE, 0) }.isSuccess
    }
}
