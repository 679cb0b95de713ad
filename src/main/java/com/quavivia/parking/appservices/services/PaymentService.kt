/*
 * Serves the signed-in account's payment accounts and runs payments through the v3 payment
 * processor. Each per-account method first reads the logged-in user from Room, and every network
 * call goes through call, which moves to ioDispatcher inside networkSetup's catch-all wrapper.
 * fetchAllPaymentAccounts brings the repository in line with the server, and display entries are
 * then built from stored cards, the wallets a location lists and stored phone-bill accounts. A
 * payment creates an order, polls it with getPaymentOrderById, stores it, records its state in
 * paymentOrderStates and reports through exactly one of three callbacks. Google Pay calls go to a
 * lazily built older-generation gateway.
 */
package com.quavivia.parking.appservices.services

import android.content.Context
import android.app.Activity
import com.google.android.gms.wallet.PaymentData
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.dto.app.GooglePayTokenDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.model.entities.ExternalPaymentConfiguration
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.dao.payment.PaymentOrderDao
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.PaymentOrder
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.asPaymentAccount
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO
import com.quavivia.parking.appservices.dto.payment.MnoDto
import com.quavivia.parking.appservices.dto.payment.PaymentAccountBaseDto
import com.quavivia.parking.appservices.dto.payment.getChallengeQuestion
import com.quavivia.parking.appservices.dto.payment.processor.v3.AmountDTO
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderRequestDTO
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderResponseDTO
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderResult
import com.quavivia.parking.appservices.dto.payment.processor.v3.ProductDetailDTO
import com.quavivia.parking.appservices.dto.payment.processor.v3.TransactionStatusEnum
import com.quavivia.parking.appservices.dto.payment.processor.v3.toPaymentOrderEntity
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.gateways.GooglePayGateway
import com.quavivia.parking.appservices.gateways.PaymentGateway
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.repositories.IPaymentMethodRepository
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.corporate.ICorpAccountsService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.payment.processor.v3.GetPaymentOrderState
import com.quavivia.parking.appservices.services.payment.processor.v3.IPaymentProcessor
import com.quavivia.parking.appservices.services.payment.processor.v3.PaymentProcessorGateway
import com.quavivia.parking.appservices.services.payment.processor.v3.PaymentProcessorUtil
import com.quavivia.parking.appservices.services.payment.processor.v3.PaymentProcessorUtil.processCreatePaymentOrderResponse
import com.quavivia.parking.appservices.services.payment.processor.v3.PaymentProcessorUtil.processGetPaymentOrderResponse
import com.quavivia.parking.appservices.services.payment.processor.v3.PaymentProcessorUtil.repeatPolling
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.paybyphoneparking.appservices.utilities.FailedEventMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.UUID
import com.quavivia.parking.appservices.database.entities.core.googlePayConfiguration
import com.quavivia.parking.appservices.database.entities.core.isGooglePay
import com.quavivia.parking.appservices.database.entities.core.isMelrivel
import com.quavivia.parking.appservices.database.entities.core.isPayPal
import com.quavivia.parking.appservices.database.entities.core.payPalConfig
import com.quavivia.parking.appservices.enumerations.ExternalPaymentAccountEnum
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.model.payment.CardInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * The payment accounts of the signed-in account (payments host, stored in Room through the
 * payment-account repository) and the v3 payment processor: a payment order for a quote, polled
 * until the payment succeeds, asks for a challenge (SCA) or fails.
 */
class PaymentService(
    private val userAccountService: IUserAccountService,
    private val corporateAccountsService: ICorpAccountsService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val googlePayGateway: GooglePayGateway,
    private val locationService: ILocationService,
    private val supportedCountryService: ISupportedCountryService,
    private val paymentAccountRepository: IPaymentMethodRepository,
    private val newProfileService: INewProfileService,
    private val networkSetup: NetworkSetup,
    private val database: QuaviViaDatabase,
    private val coroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher
) : IPaymentService, IPaymentProcessor {

    /**
     * Read on each use rather than held, so whatever context AndroidClientContext holds at that
     * moment is the one used.
     */
    private val appContext: Context get() = AndroidClientContext.appContext
    /**
     * Built on first use; this and processorGateway each build their own Retrofit instance against
     * the payments host with isOkClient false.
     */
    private val gateway: PaymentGateway by lazy {
        NetworkSetup.retrofit(appContext, networkSetup, API.PAYMENTS, isOkClient = false).create(PaymentGateway::class.java)
    }
    private val processorGateway: PaymentProcessorGateway by lazy {
        NetworkSetup.retrofit(appContext, networkSetup, API.PAYMENTS, isOkClient = false).create(PaymentProcessorGateway::class.java)
    }

    /** The last known state of each order this processor started, until the caller clears it. */
    private val paymentOrderStates = ConcurrentHashMap<String, GetPaymentOrderState>()

    /**
     * Every per-account method starts here, so with nobody logged in they throw the logged-out
     * exception before touching the repository or the network.
     */
    private fun userAccount(): UserAccount =
        database.userAccountDao().getLoggedInUserAccount() ?: throw QuaviViaException.createLoggedOutException()

    /**
     * Anything block or the wrapper throws reaches the caller; none of the callers in this class
     * catch it except startPaymentProcessor.
     */
    private suspend fun <T> call(block: suspend () -> T): T =
        withContext(ioDispatcher) { networkSetup.catchAllApiNetworkActionCall(block) }

    // ------------------------------------------------------------------ payment accounts

    override fun getPaymentAccountById(paymentAccountId: String): PaymentAccount? =
        ExternalPaymentAccountEnum.entries.firstOrNull { it.paymentAccountId == paymentAccountId }?.let(::walletAccount)
            ?: paymentAccountRepository.getPaymentAccountById(userAccount().userAccountId, paymentAccountId) as? PaymentAccount

    /** A wallet as an account: its fixed id, its name as the card type. */
    private fun walletAccount(wallet: ExternalPaymentAccountEnum) =
        PaymentAccount(paymentAccountId = wallet.paymentAccountId, userAccountId = userAccount().userAccountId, paymentCardType = wallet.name)

    override fun getMnoPaymentAccountById(paymentAccountId: String): MnoPaymentAccount? =
        paymentAccountRepository.getMnoPaymentAccountById(userAccount().userAccountId, paymentAccountId)

    override fun getPaymentAccounts(): List<PaymentAccount> =
        paymentAccountRepository.getPaymentAccounts(userAccount().userAccountId)

    /**
     * Goes straight to the server and stores nothing, unlike fetchAllPaymentAccounts.
     */
    override suspend fun getPaymentAccountByIdFromAPI(paymentAccountId: String): PaymentAccountBaseDto =
        call { gateway.getPaymentAccount(paymentAccountId) }

    override suspend fun fetchAllPaymentAccounts(): List<IPaymentAccount> {
        val userAccountId = userAccount().userAccountId
        // The server is asked before any write, so a failed fetch throws here and leaves the
        // stored accounts untouched.
        val dto = call { gateway.getPaymentAccounts() }
        val cards = dto.paymentCards.orEmpty().map { it.asPaymentAccount(userAccountId) }
        // A phone-bill entry the server sent without an _id is dropped, since toMnoPaymentAccount
        // returns null for it.
        val mno = dto.mno.orEmpty().mapNotNull { it.toMnoPaymentAccount(userAccountId) }
        // Stale ids are stored cards the server no longer lists; stored {A, B, C} against server
        // {B, D} gives [A, C], which are removed before B and D are upserted.
        val stale = paymentAccountRepository.getPaymentAccounts(userAccountId).map { it.paymentAccountId } -
            cards.map { it.paymentAccountId }.toSet()
        paymentAccountRepository.removePaymentAccounts(userAccountId, stale)
        cards.forEach { paymentAccountRepository.upsert(it) }
        // Phone-bill accounts are not compared: all stored ones go and the server's set replaces
        // them, with equal entries collapsed by toSet.
        paymentAccountRepository.deleteAllMnoPaymentAccounts()
        paymentAccountRepository.upsertMnoPaymentAccounts(mno.toSet())
        // Returns what the server sent, cards first, not a fresh read of the repository.
        return cards + mno
    }

    /**
     * Any id is accepted, wallet ids included; getLastUsedOrFirstPaymentAccount only uses it if it
     * matches a current display entry.
     */
    override fun saveAsLastUsedPaymentAccount(paymentAccountId: String) {
        val userAccount = userAccount()
        userAccount.lastUsedPaymentAccountId = paymentAccountId
        database.userAccountDao().update(userAccount)
    }

    override fun getPaymentDisplayDTOs(vehicle: Vehicle?, location: Location?): List<PaymentDisplayDTO> {
        val userAccountId = userAccount().userAccountId
        // The location lists the card types it takes ("Visa,Mastercard"); none listed takes all.
        val accepted = location?.paymentTypes.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // A card stays when the list is empty or names its paymentCardType, compared after
        // trimming and without case; "visa, Mastercard" keeps a card typed "VISA".
        val cards = paymentAccountRepository.getPaymentAccounts(userAccountId)
            .filter { card -> accepted.isEmpty() || accepted.any { it.equals(card.paymentCardType, ignoreCase = true) } }
            .map { card ->
                PaymentDisplayDTO(card, card.creditCardType, true, card.isExpired, null)
            }
        // The wallets the location takes, each under its fixed id: Google Pay once the wallet is
        // ready for one of its networks, PayPal where the location gives its PayPal key.
        val wallets = ExternalPaymentAccountEnum.entries
            .filter { wallet -> accepted.any { it.equals(wallet.name, ignoreCase = true) } }
            .mapNotNull { wallet ->
                when (wallet) {
                    // No Google Pay configuration on the location gives null, so no entry; with
                    // one, the entry shows only once googlePayNetworks holds a network from the
                    // wallet's answer.
                    ExternalPaymentAccountEnum.GooglePay -> location?.googlePayConfiguration?.let { googlePayNetwork() }
                    ExternalPaymentAccountEnum.PayPal ->
                        CreditCardTypeEnum.CreditCardType_PayPal.takeIf { location?.payPalConfig?.tokenizationKey != null }
                    // Melrivel needs nothing beyond being listed by the location.
                    ExternalPaymentAccountEnum.Melrivel -> CreditCardTypeEnum.CreditCardType_Melrivel
                }?.let { PaymentDisplayDTO(walletAccount(wallet), it, true, false, null) }
            }
        // Phone-bill accounts are not filtered by the location's types; the account itself is
        // passed again as the entry's last argument.
        val mno = paymentAccountRepository.getAllMnoPaymentAccounts(userAccountId).map { account ->
            PaymentDisplayDTO(account, CreditCardTypeEnum.CreditCardType_Mno, true, account.isExpired, account)
        }
        // Cards, then wallets, then phone-bill accounts, which is the order the first-entry
        // fallback takes; with no types listed all cards show but no wallet does, since a wallet
        // must be named in the list.
        return cards + wallets + mno
    }

    override fun getLastUsedOrFirstPaymentAccount(location: Location?, vehicle: Vehicle?): PaymentDisplayDTO? {
        val lastUsed = userAccount().lastUsedPaymentAccountId
        val entries = getPaymentDisplayDTOs(vehicle, location)
        // Falls back to the first entry when no id was saved or the saved one isn't among this
        // location's entries; a last-used card the location doesn't accept gives its first
        // accepted card.
        return entries.firstOrNull { it.paymentAccountId == lastUsed } ?: entries.firstOrNull()
    }

    override fun shouldPromptForCvv(paymentDisplayDTO: PaymentDisplayDTO, location: Location?): Boolean {
        // Only a card is asked for its CVV, never a wallet or a phone-bill account.
        val card = paymentDisplayDTO.createdFrom as? PaymentAccount ?: return false
        // Wallet entries are built as PaymentAccount too, so the cast above lets them through and
        // these checks exclude them; a null location or a promptForCvv that isn't true gives
        // false.
        return location?.promptForCvv == true && !card.isGooglePay() && !card.isPayPal() && !card.isMelrivel()
    }

    override fun getMnoPaymentAccount(member: MemberDTO): MnoPaymentAccount? {
        // A null or empty phone number returns null without reading the repository; otherwise the
        // match is exact string equality.
        val phoneNumber = member.phoneNumber?.takeIf { it.isNotEmpty() } ?: return null
        return paymentAccountRepository.getAllMnoPaymentAccounts(userAccount().userAccountId)
            .firstOrNull { it.phoneNumber == phoneNumber }
    }

    override suspend fun createPaymentCard(cardInfo: CardInfo, recaptchaToken: String): PaymentAccount {
        val userAccountId = userAccount().userAccountId
        // Empty start month or year is sent as null; the card type goes in CreditCardTypeEnum's
        // string form and the zip code nested under billingAddress.
        val body = mapOf(
            "cardNumber" to cardInfo.number,
            "cardType" to CreditCardTypeEnum.toString(cardInfo.type),
            "expiryMonth" to cardInfo.expiryMonth,
            "expiryYear" to cardInfo.expiryYear,
            "startMonth" to cardInfo.startMonth.ifEmpty { null },
            "startYear" to cardInfo.startYear.ifEmpty { null },
            "cvv" to cardInfo.CVV,
            "nameOnCard" to cardInfo.name,
            "email" to cardInfo.email,
            "billingAddress" to mapOf("zipCode" to cardInfo.zipCode),
            "recaptchaToken" to recaptchaToken,
        )
        // Failures from the server throw out of call before anything is stored.
        val dto = call { gateway.createPaymentAccount(body) }
        // nameOnCard comes from the input, not from the server's reply.
        val paymentAccount = dto.asPaymentAccount(userAccountId).apply { nameOnCard = cardInfo.name }
        // The card is stored whatever creation status the server gave it.
        paymentAccountRepository.upsert(paymentAccount)
        // A card the server must still check with the card holder waits for that challenge.
        if (dto._creationStatus.status == com.quavivia.parking.appservices.dto.payment.CreationStatusDTO.CreationStatus.CHALLENGED) paymentAccount.apply {
            // The account's own _id becomes the query id for the challenge's status, and the
            // question is read from the same reply.
            securityChallengeStatusQueryID = dto._id
            securityChallengeQuestion = dto.getChallengeQuestion()
        }
        return paymentAccount
    }

    /**
     * Null without an _id; missing text fields become empty strings and missing or unparseable
     * expiry parts become 0, so expiryMonth "07" gives 7 and "x" gives 0.
     */
    private fun MnoDto.toMnoPaymentAccount(userAccountId: String) = _id?.let {
        MnoPaymentAccount(
            paymentAccountId = it,
            userAccountId = userAccountId,
            accountType = accountType ?: "",
            phoneNumber = phoneNumber ?: "",
            operator = operator ?: "",
            paymentScope = paymentScope ?: "",
            creationStatus = _creationStatus?.status?.name ?: "",
            expiryMonth = expiryMonth?.toIntOrNull() ?: 0,
            expiryYear = expiryYear?.toIntOrNull() ?: 0,
            createdOn = 0
        )
    }

    // ------------------------------------------------------------------ v3 payment processor

    override suspend fun startPaymentProcessor(
        intendedParkingSession: ParkingSession,
        parkingTransactionArguments: ParkingTransactionArguments,
        location: Location,
        paymentMethod: PaymentMethodDTO?,
        observeCoroutineScope: CoroutineScope,
        onSca: (hiddenIframe: PaymentOrder) -> Unit,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Every failure in this block, from the quote lookup to the network calls and the
        // failed-transaction exception below, ends in onError; nothing leaves the method.
        try {
            val userAccount = userAccount()
            // The quote must be in the local table under the session's parkingQuoteId; a session
            // without one, or an id not stored, fails before any order is created.
            val quote = intendedParkingSession.parkingQuoteId?.let { database.parkingQuoteDao().findByParkingQuoteId(it) }
                ?: throw QuaviViaException("PBPAppParkingQuoteRequiredToParkException", "PBPAppParkingQuoteRequiredToParkException")
            // The amount is sent as a float, itemId falls back to the quote id, the payee is the
            // legacy vendor id or else the vendor name, and each call gets a fresh random order
            // id, so a retry makes a new order.
            val request = PaymentOrderRequestDTO(
                amount = AmountDTO(quote.amount.toFloat(), quote.currencyCode),
                productDetail = ProductDetailDTO(PaymentOrderRequestDTO.ProductTypeEnum.ParkingPayOnExit,
                    quote.parkingQuoteId, quote.itemId ?: quote.parkingQuoteId),
                payor = PaymentOrderRequestDTO.Payor(userAccount.userAccountId, paymentMethod, PAYMENT_SCOPE),
                orderId = UUID.randomUUID().toString(),
                requestType = PaymentOrderRequestDTO.RequestTypeEnum.ProcessPayment,
                scheduleSettleTime = "",
                scheduledSettleCutOffTime = "",
                payee = PaymentOrderRequestDTO.Payee(location.legacyVendorId ?: location.vendorName)
            )
            // Only the create response is checked here; the order's outcome comes from polling
            // next.
            call { processorGateway.createPaymentOrder(request) }.processCreatePaymentOrderResponse()
            // Polls with the initiate-authentication type; if no read yields an order, this throws
            // and the catch hands it to onError.
            val order = getPaymentOrderById(request.orderId, PaymentProcessorUtil.PollingType.PollInitiateAuthenticationOrder)
            val entity = order.toPaymentOrderEntity(userAccount.userAccountId)
            // Stored before its outcome is branched on, so successful, challenged and failed
            // orders are all kept.
            PaymentOrderDao.insertOrReplace(database, entity)
            // The outcome is taken from the last transaction alone.
            val transaction = order.lastTransaction
            when (transaction.status) {
                TransactionStatusEnum.Success -> {
                    // States are keyed by order id and stay until clearPaymentOrderState removes
                    // them.
                    paymentOrderStates[order.orderId] = GetPaymentOrderState.Success(entity)
                    onSuccess()
                }
                TransactionStatusEnum.ChallengeRequired -> {
                    // The question goes into the state as an empty string when null, and is then
                    // set on the already stored entity handed to onSca.
                    paymentOrderStates[order.orderId] = GetPaymentOrderState.Challenged(entity, transaction.challengeQuestion ?: "")
                    entity.challengeQuestion = transaction.challengeQuestion
                    onSca(entity)
                }
                else -> {
                    // Any other status is a failure: the exception is named after the status, its
                    // message mapped from the reason (empty when null), recorded in the state and
                    // thrown so the catch reports it through onError.
                    val exception = QuaviViaException(name = transaction.status.name, message = FailedEventMapper.messagesForPaymentFailed(transaction.reason ?: ""),
                        failureReason = transaction.reason ?: "")
                    paymentOrderStates[order.orderId] = GetPaymentOrderState.Error(entity, transaction.code, transaction.reason, exception)
                    throw exception
                }
            }
        } catch (t: Throwable) {
            onError(t)
        }
    }

    /**
     * Reads the order, again while [pollingType] says to wait (the order not there yet, its
     * authentication pending, its challenge open), at most [ORDER_POLLS] times.
     */
    override suspend fun getPaymentOrderById(
        orderId: String,
        pollingType: PaymentProcessorUtil.PollingType
    ): PaymentOrderResponseDTO {
        // Overwritten on the first pass, since ORDER_POLLS is above zero and the loop always runs.
        var result: PaymentOrderResult = PaymentOrderResult.ApiError(null)
        for (attempt in 1..ORDER_POLLS) {
            // Each pass is a fresh read; if call throws, the loop and the method end with it.
            result = call { processorGateway.getPaymentOrder(orderId) }.processGetPaymentOrderResponse()
            // For the other polling types, a result GetOrderById would still wait on also keeps
            // the loop going, on top of that type's own rule.
            val waitForOrder = pollingType != PaymentProcessorUtil.PollingType.GetOrderById &&
                result.repeatPolling(PaymentProcessorUtil.PollingType.GetOrderById)
            // Stops at the first result neither rule waits on.
            if (!waitForOrder && !result.repeatPolling(pollingType)) break
            // No pause after the last read: at most 10 reads with 9 waits of 500 ms, about 4.5 s
            // of delay in all.
            if (attempt < ORDER_POLLS) delay(ORDER_POLL_DELAY_MS)
        }
        // Only a Success result yields data; anything still pending after the tenth read, or an
        // API error, throws an internal exception naming the order.
        return (result as? PaymentOrderResult.Success)?.data
            ?: throw QuaviViaException.createInternalException("No payment order $orderId")
    }

    override fun clearPaymentOrderState(orderId: String) {
        // The only removal from paymentOrderStates; without it, states of finished orders stay for
        // the service's life.
        paymentOrderStates.remove(orderId)
    }

    companion object {
        /**
         * Sent as the payor's payment scope on every order.
         */
        private const val PAYMENT_SCOPE = "Personal"
        private const val ORDER_POLLS = 10
        private const val ORDER_POLL_DELAY_MS = 500L
    }

    // ------------------------------------------------------------------ last used card, Google Pay

    /** The Google Pay networks the wallet said it is ready for (the Wallet stand-in is ready for none). */
    @Volatile
    private var googlePayNetworks: List<CreditCardTypeEnum> = emptyList()

    /** The older generation's Google Pay sheet (the Wallet stand-in answers every sheet cancelled); asks the wallet for its networks. */
    private val googlePaySheet by lazy {
        // Built on the first use of googlePaySheet; if building throws, googlePayNetwork turns
        // that into null and the next use tries to build it again.
        com.quavivia.paybyphoneparking.appservices.gateways.GooglePayGateway().apply {
            // Installs a listener that ignores every event.
            setExternalPaymentGatewayListener { }
            connectExternalPaymentGateway(appContext)
            // The callback's list replaces googlePayNetworks, which is volatile so an answer from
            // another thread is seen by later reads.
            getAvailableExternalPaymentTypes { googlePayNetworks = it }
        }
    }

    /** The first network the wallet is ready for; the first call asks the wallet (none while it can't be asked). */
    private fun googlePayNetwork(): CreditCardTypeEnum? = runCatching { googlePaySheet }.map { googlePayNetworks.firstOrNull() }.getOrNull()

    /**
     * Delegates to the sheet, so a first call here also builds it and asks the wallet for its
     * networks.
     */
    override fun calculateTotal(amountParkingFee: String, amountConvenienceFee: String): String =
        googlePaySheet.calculateTotal(amountParkingFee, amountConvenienceFee)

    override fun startExternalPaymentTransaction(
        activity: Activity,
        amount: String,
        currencyISOAlphabeticCode: CurrencyEnum,
        googlePayConfiguration: ExternalPaymentConfiguration,
        billingAddressRequiredCountryList: String,
        vendorName: String,
    ) = googlePaySheet.createPaymentRequest(
        activity, amount, emptyList(), currencyISOAlphabeticCode, googlePayConfiguration, billingAddressRequiredCountryList, vendorName
    )

    /**
     * Null from the sheet stays null; otherwise its last four digits, network and token map are
     * copied into the app's DTO.
     */
    override fun fetchTransactionStatus(paymentData: PaymentData): GooglePayTokenDTO? =
        googlePaySheet.fetchTransactionStatus(paymentData)?.let { GooglePayTokenDTO(it.lastFourDigits, it.paymentNetwork, it.tokenMap) }
}
