package app.payment.request

import ch.datatrans.payment.R
import ch.datatrans.payment.api.TransactionOptions
import ch.datatrans.payment.paymentmethods.Card
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import ch.datatrans.payment.paymentmethods.SavedPaymentMethod
import ch.datatrans.payment.paymentmethods.boncard.BoncardConfig
import ch.datatrans.payment.paymentmethods.boncard.BoncardType

/**
 * The state of one transaction while the SDK's screens run: what the backend sent, what the user
 * chose and what was entered.
 */
internal class TransactionModel(
    val mobileToken: String,
    val sdkOptions: TransactionOptions = TransactionOptions(),
) {
    var transactionId: String? = null
    var amountInfo: AmountInfo? = null
    var aliasRequest: AliasRequest? = null
    var authorization: String? = null
    var fallbackOptions: PaymentOptions? = null
    val options = Options()
    val config = Config()

    private var methods: List<PaymentMethodType> = emptyList()
    val paymentMethods: List<PaymentMethodType> get() = methods
    var selectedMethod: PaymentMethodType? = null
    var selectedBoncardType: BoncardType? = null

    /** A saved method handed in before the transaction loaded. */
    var savedPaymentMethod: SavedPaymentMethod? = null
    var savedPaymentMethods: List<SavedPaymentMethod> = emptyList()
    var selectedSaved: SavedPaymentMethod? = null
        private set
    var savedSelected = false
    var card: Card? = null
        private set

    fun merchantId(): String? = amountInfo?.merchantId
    val currencyCode: String? get() = amountInfo?.currency
    val transactionDetails: AmountInfo? get() = amountInfo
    val amount: AmountInfo? get() = amountInfo
    val request: String get() = mobileToken
    val registration: AliasRequest? get() = aliasRequest
    val registrationRequest: AliasRequest? get() = aliasRequest
    val isRegistration: Boolean get() = aliasRequest != null
    val savedMethods: List<SavedPaymentMethod> get() = savedPaymentMethods
    val savedSelection: SavedPaymentMethod? get() = selectedSaved
    var savedMethodSelected: Boolean
        get() = savedSelected
        set(value) { savedSelected = value }

    /** The parameters sent with every authorization, built from the options the backend sent. */
    val paymentOptions: PaymentOptions get() = PaymentOptions(options.toParams())

    fun setPaymentMethods(list: List<PaymentMethodType>) {
        methods = list
    }

    fun hasSavedMethods(): Boolean = savedPaymentMethods.isNotEmpty()

    /** Selects a saved method (null clears it); a method not yet listed joins the saved list. */
    fun selectSavedMethod(method: SavedPaymentMethod?) {
        selectedSaved = method
        if (method != null && method !in savedPaymentMethods) savedPaymentMethods = savedPaymentMethods + method
        if (method != null) selectedMethod = method.type
    }

    fun selectSaved(method: SavedPaymentMethod?) = selectSavedMethod(method)

    fun updateCard(card: Card?) {
        this.card = card
    }

    /** A copy that a screen may change without touching this model until it hands the copy back. */
    fun snapshot(): TransactionModel = TransactionModel(mobileToken, sdkOptions).also {
        it.transactionId = transactionId
        it.amountInfo = amountInfo
        it.aliasRequest = aliasRequest
        it.authorization = authorization
        it.fallbackOptions = fallbackOptions
        it.options.copyFrom(options)
        it.methods = methods
        it.selectedMethod = selectedMethod
        it.selectedBoncardType = selectedBoncardType
        it.savedPaymentMethod = savedPaymentMethod
        it.savedPaymentMethods = savedPaymentMethods
        it.selectedSaved = selectedSaved
        it.savedSelected = savedSelected
        it.card = card
    }

    /** Options the backend sent with the transaction. */
    class Options {
        var aliasMode: String? = null
        var useAlias = false
        var rememberCard: Boolean? = null
        var language: String? = null
        var easyDescription: String? = null
        var easyPaymentInfo: String? = null
        var easyTitle: String? = null
        var paysafecardMerchantClientId: String? = null
        var customer: CustomerDetails? = null
        var intrumParams: IntrumParams? = null
        var swisspass: SwisspassData? = null
        var card: app.transaction.network.CardInfo? = null
        var extraParams: ExtraParams? = null
        var shippingInfo: ShippingInfo? = null

        fun toParams(): Map<String, String> = buildMap {
            language?.let { put("language", it) }
            customer?.putArguments(this)
            intrumParams?.let { putAll(it.toMap()) }
            swisspass?.let { put("swisspassCard", it.card); put("swisspassZip", it.zip) }
            shippingInfo?.putArguments(this)
            extraParams?.let { putAll(it.values) }
        }

        fun copyFrom(other: Options) {
            aliasMode = other.aliasMode; useAlias = other.useAlias; rememberCard = other.rememberCard
            language = other.language; easyDescription = other.easyDescription
            easyPaymentInfo = other.easyPaymentInfo; easyTitle = other.easyTitle
            paysafecardMerchantClientId = other.paysafecardMerchantClientId; customer = other.customer
            intrumParams = other.intrumParams; swisspass = other.swisspass; card = other.card
            extraParams = other.extraParams; shippingInfo = other.shippingInfo
        }
    }

    /** How the merchant set the SDK up for this app. */
    class Config(
        val creditCardsOnly: Boolean = false,
        val boncardConfig: BoncardConfig? = null,
        val creditCardType: CreditCardType = CreditCardType(),
    )

    /** The generic card row of the method list. */
    class CreditCardType(val labelRes: Int = R.string.datatrans_sdk_method_credit_card)
}

/** The UPP parameters that go with an authorization. */
internal class PaymentOptions(val params: Map<String, String>)
