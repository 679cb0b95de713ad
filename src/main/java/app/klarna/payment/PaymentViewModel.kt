/*
 * Prepares a Klarna payment and exposes each step as LiveData that KlarnaFragment and
 * PaymentViewCallback observe or set. On creation, a registration request gets a not-supported
 * dialog; otherwise the button amount is set and a client token is requested in viewModelScope. A
 * token becomes tokenEvent, and every failure becomes an ErrorModel in transactionResult whose
 * dismiss action clears it before firing retryEvent or errorEvent.
 */
package app.klarna.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.PaymentServices
import app.common.createAbortErrorModel
import app.common.createConnectionErrorModel
import app.common.createErrorModel
import app.common.createNotSupportedErrorModel
import app.common.createRetryErrorModel
import app.dialog.ErrorModel
import app.payment.request.TransactionModel
import app.transaction.network.ApiException
import app.livedata.EventLiveData
import app.text.ResourceText
import app.text.TextValue
import ch.datatrans.payment.R
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import com.klarna.mobile.sdk.api.KlarnaLoggingLevel
import com.klarna.mobile.sdk.api.KlarnaMobileSDKCommon
import javax.net.ssl.SSLException
import kotlinx.coroutines.launch

internal class PaymentViewModel(
    internal val transactionModel: TransactionModel,
) : ViewModel() {

    val tokenEvent = EventLiveData<PaymentParameters>()
    val loadingState = EventLiveData<Unit>()
    val retryEvent = EventLiveData<Unit>()
    val errorEvent = EventLiveData<TransactionException>()
    /**
     * Null means no error dialog; the fragment shows or clears the host error from it.
     */
    val transactionResult = MutableLiveData<ErrorModel?>()
    val authorizeEvent = EventLiveData<Unit>()
    /**
     * Both stay false until the Klarna view has loaded.
     */
    val payButtonVisible = MutableLiveData(false)
    val payButtonEnabled = MutableLiveData(false)
    val payAmount = MutableLiveData<TextValue>()

    init {
        // The flag is process-wide, so only the first view model turns Klarna logging off.
        if (!SdkConfig.loggingConfigured) {
            KlarnaMobileSDKCommon.setLoggingLevel(KlarnaLoggingLevel.Off)
            SdkConfig.loggingConfigured = true
        }
        initialize()
    }

    private fun initialize() {
        when {
            transactionModel.registrationRequest != null -> {
                transactionResult.value = createNotSupportedErrorModel {
                    transactionResult.value = null
                    errorEvent.value = TechnicalException(
                        "Registering a Klarna saved payment method is not supported.",
                        null,
                        PaymentMethodType.KLARNA,
                        transactionModel.transactionId,
                    )
                }
            }
            else -> {
                // transactionDetails must be non-null here; its formatted amount fills the pay
                // button's label.
                payAmount.postValue(ResourceText(
                    R.string.datatrans_sdk_confirm_pay_amount_button,
                    arrayOf<Any>(transactionModel.transactionDetails!!.formattedAmount)
                ))
                startTokenRequest()
            }
        }
    }

    private fun startTokenRequest() {
        viewModelScope.launch {
            try {
                PaymentServices.repository().requestPaymentToken(transactionModel.transactionDetails!!, PaymentMethodType.KLARNA,
                    transactionModel.paymentOptions).also {
                    // The id is stored before tokenEvent so later errors and the transaction view
                    // model see it.
                    transactionModel.transactionId = it.transactionId
                    tokenEvent.postValue(PaymentParameters(
                        token = it.clientToken,
                        categories = it.categories!!))
                }
            }
            catch (e: SSLException) {
                // The request itself is passed so the dialog can run it again; the trailing action
                // fires retryEvent, which the fragment turns into a host dismiss.
                transactionResult.value = createConnectionErrorModel(::startTokenRequest) {
                    transactionResult.value = null
                    retryEvent.value = null
                }
            }
            catch (e: ApiException) {
                // API failures get the same retry and dismiss handling as SSL errors, but through
                // a retry dialog.
                transactionResult.value = createRetryErrorModel(::startTokenRequest) {
                    transactionResult.value = null
                    retryEvent.value = null
                }
            }
            catch (e: Exception) {
                val onDismiss = {
                    transactionResult.value = null
                    errorEvent.value = TechnicalException(
                        e.message.orEmpty(),
                        e,
                        PaymentMethodType.KLARNA,
                        transactionModel.transactionId,
                    )
                }
                // With fallback options the dialog offers to abort; either way dismissal reports a
                // TechnicalException wrapping the cause.
                transactionResult.value = when {
                    transactionModel.fallbackOptions != null ->
                        createAbortErrorModel(onDismiss)
                    else ->
                        createErrorModel(onDismiss)
                }
            }
        }
    }

    companion object
}
