/*
 * Loads the transaction setup for a payment screen. On creation the view model requests the
 * server's transaction data, copies the returned JSON into the shared TransactionModel and its
 * options, and narrows the list of payment methods. Observers learn about progress and outcome
 * through LiveData: loadingState brackets the request, transactionEvent carries the filled model
 * on success, and transactionState carries an error dialog model whose actions receive this view
 * model. applyTransaction and createProviders are helpers called from fetchMethods, which runs
 * inside the coroutine that startLoading launches.
 */
package app.transaction.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dialog.DismissibleErrorModel
import app.dialog.ErrorModel
import app.livedata.EventLiveData
import app.payment.provider.PaymentProvider
import app.payment.request.Address
import app.payment.request.BirthDate
import app.transaction.network.CardInfo
import app.payment.request.CustomerDetails
import app.payment.request.ExtraParams
import app.payment.request.IntrumParams
import app.payment.request.ShippingInfo
import app.payment.request.SwisspassData
import app.payment.request.TransactionModel
import app.payment.ui.PaymentDefaults
import app.payment.ui.ModuleNotLoadedText
import app.payment.ui.optBooleanOrNull
import app.payment.ui.optIntOrNull
import app.payment.ui.optStringOrNull
import app.transaction.network.ApiException
import app.transaction.network.TransactionRequest
import ch.datatrans.payment.R
import ch.datatrans.payment.exception.ModuleMissingException
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import javax.net.ssl.SSLException
import kotlinx.coroutines.launch

/**
 * The TransactionModel passed in is changed in place, so the caller and the object posted through
 * transactionEvent are the same reference.
 */
internal class TransactionViewModel(
    application: Application,
    val transactionModel: TransactionModel
) : AndroidViewModel(application) {

    /**
     * Set only when loading fails. It holds the dialog model to show, and as a plain
     * MutableLiveData it keeps the last error for observers that attach later.
     */
    val transactionState: MutableLiveData<ErrorModel> = MutableLiveData()
    val errorEvent: EventLiveData<TransactionException> = EventLiveData()
    val dismissEvent: EventLiveData<Unit> = EventLiveData()
    /**
     * Posted once for each successful fetchMethods run, carrying the fully filled model.
     */
    val transactionEvent: EventLiveData<TransactionModel> = EventLiveData()
    val loadingState: EventLiveData<Boolean> = EventLiveData()

    /**
     * Starts the request as soon as the view model exists, so the first observer already finds the
     * loading flag posted.
     */
    init {
        startLoading()
    }

    /**
     * Posts true and then runs fetchMethods on viewModelScope. False is posted only after a
     * successful fetch; each failure becomes an error model instead. Catch order matters:
     * SSLException and the two SDK exceptions must come before the generic Exception branch, which
     * would otherwise absorb them.
     */
    fun startLoading() {
        loadingState.postValue(true)
        viewModelScope.launch {
            try {
                fetchMethods()
                loadingState.postValue(false)
            } catch (sslException: SSLException) {
                // TLS failures offer a reload or an exit.
                transactionState.value = PaymentDefaults.AlertFactory.connectionError(
                    ReloadAction(this@TransactionViewModel),
                    ExitAction(this@TransactionViewModel)
                )
            } catch (apiException: ApiException) {
                // API failures offer a retry or a close.
                transactionState.value = PaymentDefaults.AlertFactory.requestError(
                    RetryAction(this@TransactionViewModel),
                    CloseAction(this@TransactionViewModel)
                )
            } catch (missingException: ModuleMissingException) {
                // A missing payment-method module gives a dismissible dialog that names that
                // method type. The exception itself travels with DismissAction.
                transactionState.value = DismissibleErrorModel(
                    R.string.datatrans_sdk_error_title_generic,
                    ModuleNotLoadedText(missingException.paymentMethodType),
                    DismissAction(this@TransactionViewModel, missingException)
                )
            } catch (exception: Exception) {
                // Any other exception shows a dialog built from the exception's message.
                transactionState.value = PaymentDefaults.AlertFactory.unexpectedError(
                    ExceptionMessageText(
                        this@TransactionViewModel,
                        exception
                    )
                )
            }
        }
    }

    /**
     * Called when alias is enabled. A saved payment method takes precedence: it is selected and
     * becomes the only listed type, and excludedTypes is ignored. Otherwise the response's methods
     * minus excludedTypes are listed; for example, A, B, C with B excluded gives A, C. The
     * response's default is then selected, and savedSelected is true only when that default is
     * non-null.
     */
    fun applyTransaction(
        transactionResponse: TransactionResponse,
        excludedTypes: Collection<PaymentMethodType>
    ) {
        // The amount always comes from the response, before either branch runs.
        transactionModel.amountInfo = transactionResponse.amountInfo.value
        val savedPaymentMethod = transactionModel.savedPaymentMethod
        if (savedPaymentMethod != null) {
            transactionModel.selectSavedMethod(savedPaymentMethod)
            transactionModel.setPaymentMethods(listOf(savedPaymentMethod.type))
            transactionModel.savedSelected = true
        } else {
            transactionModel.setPaymentMethods(
                transactionResponse.paymentMethods().filter { !excludedTypes.contains(it) }
            )
            transactionModel.selectSavedMethod(transactionResponse.defaultMethod())
            transactionModel.savedSelected = transactionResponse.defaultMethod() != null
        }
    }

    fun createProviders(transactionResponse: TransactionResponse): List<PaymentProvider> {
        // No provider is available in this build, so the list is always empty
        return listOfNotNull<PaymentProvider>(null, null)
    }

    /**
     * If execute throws, the exception reaches startLoading before any model field is touched, and
     * transactionEvent is not posted.
     */
    suspend fun fetchMethods() {
        val requestExecutor = PaymentDefaults.requestExecutor()
        val transactionResponse =
            TransactionResponse(
                requestExecutor.execute(
                    TransactionRequest(
                        requestExecutor,
                        transactionModel.merchantId(),
                        transactionModel.currencyCode
                    ), "Unable to request initial transaction request."
                )
            )
        val paymentProviders: List<PaymentProvider> =
            createProviders(transactionResponse)
        // Collects the type of each provider that is not disabled. Every method list built below
        // is filtered against these types.
        val excludedTypes: MutableList<PaymentMethodType> = ArrayList()
        for (paymentProvider in paymentProviders) {
            val paymentMethodType: PaymentMethodType? =
                if (paymentProvider.isDisabled()) {
                    null
                } else {
                    paymentProvider.paymentMethodType()
                }
            if (paymentMethodType != null) {
                excludedTypes.add(paymentMethodType)
            }
        }

        val options = transactionModel.options
        val json = transactionResponse.jsonObject
        options.aliasMode = transactionResponse.aliasMode.value
        // A missing useAlias key means false.
        options.useAlias = json.optBooleanOrNull("useAlias") ?: false
        options.rememberCard = transactionResponse.rememberCard.value
        // The language is overwritten only when present, so the existing value is kept otherwise.
        // The neighbouring fields are reset to null when their keys are absent.
        json.optStringOrNull("language")?.let { options.language = it }
        options.easyDescription = json.optStringOrNull("easyDescription")
        options.easyPaymentInfo = json.optStringOrNull("easyPaymentInfo")
        options.easyTitle = json.optStringOrNull("easyTitle")
        options.paysafecardMerchantClientId = json.optStringOrNull("paysafecardMerchantClientId")

        options.customer = CustomerDetails(
            Address.fromJson(json, "uppCustomer"),
            json.optStringOrNull("uppCustomerBirthDate")?.let { BirthDate(it) },
            json.optStringOrNull("uppCustomerCellPhone"),
            json.optStringOrNull("uppCustomerCompanyRegisterNumber"),
            json.optStringOrNull("uppCustomerEmail"),
            json.optStringOrNull("uppCustomerFax"),
            json.optStringOrNull("uppCustomerGender"),
            json.optStringOrNull("uppCustomerId"),
            json.optStringOrNull("uppCustomerIpAddress"),
            json.optStringOrNull("uppCustomerLanguage"),
            json.optStringOrNull("uppCustomerMobile"),
            json.optStringOrNull("uppCustomerPhone"),
            json.optStringOrNull("uppCustomerType")
        )

        // Intrum parameters are only created when at least one of their keys is present
        options.intrumParams =
            if (IntrumParams.IntrumFields.IntrumField.values().any { json.has(it.parameter) }) {
                IntrumParams(
                    json.optStringOrNull("sub_pmethod"),
                    json.optBooleanOrNull("intrumCustomerEmailConfirmed"),
                    json.optStringOrNull("intrumCustomerInfo1"),
                    json.optStringOrNull("intrumCustomerInfo2"),
                    json.optStringOrNull("intrumDeliveryMethod"),
                    json.optStringOrNull("intrumDeviceFingerprintId"),
                    json.optBooleanOrNull("intrumPaperInvoice"),
                    json.optIntOrNull("intrumRepaymentType"),
                    json.optStringOrNull("intrumRiskOwner"),
                    json.optStringOrNull("intrumSiteID"),
                    json.optStringOrNull("intrumVerifiedDocument1Type"),
                    json.optStringOrNull("intrumVerifiedDocument1Number"),
                    json.optStringOrNull("intrumVerifiedDocument1Issuer"),
                    with(IntrumParams) { json.parseCustomData("intrumCustomData", 10) },
                    json.optIntOrNull("intrumFirstRateAmount")
                )
            } else {
                null
            }

        // Swisspass data needs both the card and the zip; either one alone gives null.
        options.swisspass = json.optStringOrNull("swisspassCard")?.let { swisspassCard ->
            json.optStringOrNull("swisspassZip")?.let { swisspassZip ->
                SwisspassData(swisspassCard, swisspassZip)
            }
        }
        options.card = json.optStringOrNull("cardno")?.let { CardInfo(it) }
        options.extraParams = ExtraParams.fromJson(json)

        // Shipping info is built only when there are items, a shipping address or a tax amount;
        // otherwise it is null.
        val shippingItems = ShippingInfo.parseItems(json)
        val shippingAddress = Address.fromJson(json, "uppShipping")
        val taxAmount = json.optStringOrNull("uppTaxAmount")
        options.shippingInfo =
            if (shippingItems.isNotEmpty() || shippingAddress != null || taxAmount != null) {
                ShippingInfo(shippingItems, shippingAddress, taxAmount)
            } else {
                null
            }

        // A null aliasEnabled counts as false. Without alias, the response's alias request is
        // stored, and only types that support alias and are not excluded are listed.
        if (transactionResponse.aliasEnabled.value == true) {
            applyTransaction(transactionResponse, excludedTypes)
        } else {
            transactionModel.aliasRequest = transactionResponse.aliasRequest.value
            transactionModel.setPaymentMethods(
                transactionResponse.paymentMethods().filter {
                    it.hasAliasSupport() && !excludedTypes.contains(it)
                }
            )
        }
        // In both branches, saved methods are filtered against the same excluded types.
        transactionModel.savedPaymentMethods =
            transactionModel.savedPaymentMethods.filter { !excludedTypes.contains(it.type) }
        // Posted last, so observers receive the model only after every field above has been
        // filled.
        transactionEvent.postValue(transactionModel)
    }
}
