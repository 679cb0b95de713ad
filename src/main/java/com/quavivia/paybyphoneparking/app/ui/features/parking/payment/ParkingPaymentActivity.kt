/*
 * Runs a single parking payment for a caller that launches this activity through its Contract and
 * receives a Parcelable Output. The Input extra is read in onCreate, the matching ParkingSession
 * is loaded from the database, and inputAdapter turns both into a payment-method-specific
 * ParkingTransactionArguments for viewModel.startPayment. Lifecycle-bound collectors observe the
 * view model's states. They call back into the internal methods here, such as
 * onParkingSessionStarted, onParkingSessionExtended, onFinishWithError and getGooglePayToken.
 * Every path ends by storing an Output result with setResult before finish, either as RESULT_OK
 * with Success or as RESULT_FIRST_USER with Error.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.databinding.ActivityParkingPaymentBinding
import com.quavivia.databinding.FragmentProgressIndicatorBinding
import com.quavivia.parking.appservices.annotations.LoadGooglePaymentMethods
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.database.entities.core.isPayOnArrival
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.database.entities.core.rateOption
import com.quavivia.parking.appservices.database.entities.core.restrictionPeriods
import com.quavivia.parking.appservices.dto.app.GooglePayTokenDTO
import com.quavivia.parking.appservices.enumerations.ExternalPaymentAccountEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.getParcelableExtraCompat
import com.quavivia.parking.appservices.extensions.ifNullOrEmpty
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.parking.dtos.GooglePayTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.PayPalTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.StandardTransactionArguments
import com.quavivia.parking.appservices.services.parking.dtos.MelrivelTransactionArguments
import com.quavivia.parking.appservices.services.scheduleParkingExpiryOrRenewalReminder
import com.quavivia.parking.appservices.services.scheduleParkingNotAllowedReminder
import com.quavivia.parking.appservices.utilities.GlobalFrontEndSettings
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.features.rokt.ParkingType
import com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupServiceDegradedFragment
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogType
import com.quavivia.paybyphoneparking.app.ui.utilities.AppRatingDelegate
import com.quavivia.paybyphoneparking.app.ui.utilities.NotificationUtils
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

/**
 * Payment events are routed from the view model back into this activity. The activity schedules
 * follow-up reminders on success and finishes with a result once the session is started or
 * extended, or once the payment fails.
 */
@LoadGooglePaymentMethods
class ParkingPaymentActivity : Hilt_ParkingPaymentActivity() {
    /**
     * Launch contract for callers. The Input travels as a Parcelable extra and the Output comes
     * back under the result key, so both sides share the keys in the companion object.
     */
    class Contract : ActivityResultContract<Input, Output?>() {
        override fun createIntent(context: Context, input: Input): Intent =
            Intent(context, ParkingPaymentActivity::class.java).apply {
                putExtra(EXTRA_PAYMENT_REQUEST, input)
            }

        /**
         * The resultCode is ignored, so a RESULT_FIRST_USER error result still parses. A null
         * intent or a missing extra yields null, which is what a caller sees after a back press or
         * finish that set no result.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Output? {
            return intent?.getParcelableExtraCompat(
                EXTRA_PAYMENT_RESULT,
                Output::class.java
            )
        }
    }

    @Parcelize
    data class Input(
        val paymentAccountId: String,
        val parkingSessionId: String,
        val isExtend: Boolean,
        val isParkUntil: Boolean,
        val isFromLocalNotification: Boolean,
        val cvv: String,
        val isPayOnExitAdditionalTime: Boolean,
    ) : Parcelable

    /**
     * Normally exactly one of error or success is set. The Parcelable implementation is written by
     * hand, so writeToParcel and CREATOR must be kept in the same field order.
     */
    data class Output(
        val error: ParkingPaymentResult.Error?,
        val success: ParkingPaymentResult.Success?
    ) : Parcelable {
        /**
         * Both flags are false when both fields are null or both are set, so a caller can't treat
         * !isError as success.
         */
        val isError: Boolean
            get() = error != null && success == null
        val isSuccess: Boolean
            get() = error == null && success != null

        override fun describeContents(): Int = 0

        /**
         * Each field is written as an int presence flag, 0 for null and 1 for present, followed by
         * the value's own parcel data. For example, an error-only Output writes 1, then the
         * error's data, then 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (error == null) dest.writeInt(0) else {
                dest.writeInt(1)
                error.writeToParcel(dest, flags)
            }
            if (success == null) dest.writeInt(0) else {
                dest.writeInt(1)
                success.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Output> = object : Parcelable.Creator<Output> {
                override fun createFromParcel(source: Parcel): Output {
                    // Kotlin evaluates the named arguments in the order written, so the error flag
                    // and payload are read before the success ones. This matches writeToParcel;
                    // swapping these lines would misread the parcel.
                    return Output(
                        error = if (source.readInt() == 0) null
                        else parcelableCreator<ParkingPaymentResult.Error>().createFromParcel(source),
                        success = if (source.readInt() == 0) null
                        else parcelableCreator<ParkingPaymentResult.Success>().createFromParcel(source)
                    )
                }

                override fun newArray(size: Int): Array<Output?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Resolved on first access from this activity's ViewModelStore, so the same instance survives
     * configuration changes. It is shared with the collectors and with the payment DTO helpers
     * below.
     */
    internal val viewModel: ParkingPaymentViewModel by lazy {
        ViewModelProvider(this)[ParkingPaymentViewModel::class.java]
    }

    private val roktViewModel: RoktAdViewModel by viewModels()

    /**
     * Injected by Hilt before onCreate's body runs. It is read only in startPayment, on the IO
     * dispatcher.
     */
    @Inject
    lateinit var database: QuaviViaDatabase

    // Builds the transaction arguments matching the selected payment method
    private val inputAdapter = object {
        suspend fun asParkingTransactionArguments(
            input: Input,
            session: ParkingSession
        ): ParkingTransactionArguments? {
            // Dispatch is keyed on the account id. Only the ids of GooglePay, PayPal and Melrivel
            // get dedicated argument types, and any other id is treated as a stored card.
            return when (input.paymentAccountId) {
                ExternalPaymentAccountEnum.GooglePay.paymentAccountId -> asGoogle(input, session)
                ExternalPaymentAccountEnum.PayPal.paymentAccountId -> asPayPal(input, session)
                ExternalPaymentAccountEnum.Melrivel.paymentAccountId -> asMelrivel(input, session)
                else -> asStandard(input, session)
            }
        }

        // This is the only variant that carries paymentAccountID and cvv. The external methods get
        // their payment data through the helper objects instead.
        private fun asStandard(
            input: Input,
            session: ParkingSession
        ): StandardTransactionArguments {
            return StandardTransactionArguments(
                session = session,
                isExtend = input.isExtend,
                isParkUntil = input.isParkUntil,
                isFromLocalNotification = input.isFromLocalNotification,
                paymentAccountID = input.paymentAccountId,
                cvv = input.cvv,
                isPayOnExitAdditionalTime = input.isPayOnExitAdditionalTime
            )
        }

        private fun asPayPal(
            input: Input,
            session: ParkingSession
        ): PayPalTransactionArguments {
            // The PayPal flow gets the view model wrapped in PayPalNonceFetcher rather than an
            // account id or cvv.
            return PayPalTransactionArguments(
                session = session,
                isExtend = input.isExtend,
                isParkUntil = input.isParkUntil,
                isFromLocalNotification = input.isFromLocalNotification,
                payPalDTO = PayPalNonceFetcher(viewModel),
                isPayOnExitAdditionalTime = input.isPayOnExitAdditionalTime
            )
        }

        private fun asMelrivel(
            input: Input,
            session: ParkingSession
        ): MelrivelTransactionArguments {
            // Mirrors asPayPal, with the view model wrapped in MelrivelTransactionStarter.
            return MelrivelTransactionArguments(
                session = session,
                isExtend = input.isExtend,
                isParkUntil = input.isParkUntil,
                isFromLocalNotification = input.isFromLocalNotification,
                melrivelDTO = MelrivelTransactionStarter(viewModel),
                isPayOnExitAdditionalTime = input.isPayOnExitAdditionalTime
            )
        }

        private fun asGoogle(
            input: Input,
            session: ParkingSession
        ): GooglePayTransactionArguments {
            // A function reference is passed rather than a token, so getGooglePayToken runs only
            // when the transaction code invokes it.
            return GooglePayTransactionArguments(
                session = session,
                isExtend = input.isExtend,
                isParkUntil = input.isParkUntil,
                isFromLocalNotification = input.isFromLocalNotification,
                googleTokenProvider = this@ParkingPaymentActivity::getGooglePayToken,
                isPayOnExitAdditionalTime = input.isPayOnExitAdditionalTime
            )
        }
    }

    private lateinit var binding: ActivityParkingPaymentBinding

    /**
     * Valid only after onCreate has inflated binding. Earlier access throws
     * UninitializedPropertyAccessException.
     */
    internal val progressOverlay: FragmentProgressIndicatorBinding
        get() = binding.progressOverlay


    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the layout draw behind the system bars, so any insets have to be handled by the
        // views.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Null when the activity was started without the Input extra. startPayment then finishes
        // with MISSING_INPUT.
        val input =
            intent.run { getParcelableExtraCompat(EXTRA_PAYMENT_REQUEST, Input::class.java) }
        super.onCreate(savedInstanceState)
        binding = ActivityParkingPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Tied to this lifecycle and enabled from the start, so the system back gesture never
        // finishes the activity directly.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        progressOverlay.root.visibility = View.GONE

        // Finishing the activity when a ModalPopupServiceDegradedFragment detaches is how the
        // service-outage popup closes the screen. The false argument limits reporting to fragments
        // of supportFragmentManager itself, not their children.
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
                    QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "onFragmentDetached($f)")
                    if (f is ModalPopupServiceDegradedFragment) finish()
                }
            }, false
        )
        // The collectors are launched before startPayment, so the states the payment produces have
        // observers.
        startStateCollection()
        startPaymentStateCollection()
        checkOffline()
        // The logged copy has its cvv replaced, so the card code doesn't reach the log text.
        QuaviViaLogger.debugLog(
            LogTag.PARKING_PAYMENT,
            "ParkingPaymentActivity.onCreate() -> startPayment(${input?.copy(cvv = "")})"
        )
        // Runs on every onCreate, including re-creation after a configuration change. onNewIntent
        // does not call it.
        startPayment(input)
    }

    private fun startPayment(inputMaybe: Input?) {
        // The database lookup runs on the IO dispatcher. A null id, an unknown session or a
        // missing Input all collapse into one MISSING_INPUT error.
        lifecycleScope.launch(Dispatchers.IO) {
            val session =
                database.parkingSessionDao().findByParkingSessionId(inputMaybe?.parkingSessionId)
            val input = when {
                inputMaybe != null && session != null -> inputAdapter.asParkingTransactionArguments(
                    inputMaybe, session
                )
                else -> null
            }
            if (input === null) {
                finishWithError(ParkingPaymentResult.ResultErrorCodes.MISSING_INPUT)
            } else {
                viewModel.startPayment(input)
            }
        }
    }

    private fun startStateCollection() {
        lifecycleScope.launch {
            // Each collector is cancelled when the activity drops below STARTED and relaunched
            // when it is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectUiState()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectTransactionState()
            }
        }
    }

    private fun startPaymentStateCollection() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectScaState()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectMelrivelPaymentState()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectPayPalPaymentState(this@ParkingPaymentActivity)
            }
        }
    }

    /**
     * The activity is passed so the view model can act on it during a pause.
     */
    override fun onPause() {
        super.onPause()
        viewModel.onActivityPaused(this)
    }

    /**
     * Only swaps the stored intent. The payment already in progress keeps the Input read in
     * onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        QuaviViaLogger.debugLog(LogTag.PARKING_PAYMENT, "onNewIntent() -> setIntent()")
        setIntent(intent)
    }

    /**
     * The PayPal result is handed over before the general resume notification, on every return to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onPayPalResult(this)
        viewModel.onActivityResumed()
    }

    /**
     * Results from screens started for a result are all forwarded to the view model, which
     * interprets the request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Suspends until the view model returns the token result. When the result carries a non-empty
     * message, contact info is saved in a separate coroutine that isn't awaited, so the token is
     * returned without waiting for that save.
     */
    internal suspend fun getGooglePayToken(): GooglePayTokenDTO {
        val tokenResult = viewModel.getGooglePayToken(this)
        val (token: GooglePayTokenDTO, message: String?) = tokenResult
        if (message?.isNotEmpty() == true) {
            lifecycleScope.launch {
                saveGooglePayContactInfo(this@ParkingPaymentActivity, tokenResult)
            }
        }
        return token
    }

    /**
     * Side effects run first: location tagging, the ad request, the rating counter and reminders.
     * finishWithResult comes last because it ends the activity.
     */
    internal fun onParkingSessionStarted(details: ParkingPaymentViewModel.UiState.ParkingSessionStarted) {
        QuaviViaLogger.debugLog(
            LogTag.PARKING_PAYMENT,
            "onParkingSessionStarted($details) -> finishWithResult()"
        )
        NotificationUtils.pushParkerLocation(
            airshipTagManager = airshipTagManager,
            session = details.session,
        )
        // A missing account id is sent to the ad request as an empty string, while the activity
        // result keeps it as null.
        roktViewModel.initRoktRequestDto(
            parkingType = ParkingType.Start,
            parkingSession = details.session,
            paymentAccountId = details.paymentAccountId ?: "",
            lifecycleOwner = this@ParkingPaymentActivity
        )
        AppRatingDelegate.incrementAppStoreRatingCounter(this, AndroidClientContext)

        // A null location gives null, not true, so reminders are scheduled only for pay-on-arrival
        // locations.
        if (details.session.location?.let(::isPayOnArrival) == true) {
            scheduleParkingReminderNotification(details)
        }
        finishWithResult(
            isExtension = false,
            parkingSessionId = details.session.parkingSessionId,
            paymentAccountId = details.paymentAccountId,
        )
    }

    /**
     * Same flow as onParkingSessionStarted with ParkingType.Extend, no location push, and
     * isExtension set to true in the result.
     */
    internal fun onParkingSessionExtended(details: ParkingPaymentViewModel.UiState.ParkingSessionExtended) {
        QuaviViaLogger.debugLog(
            LogTag.PARKING_PAYMENT,
            "onParkingSessionStarted($details) -> finishWithResult()"
        )
        AppRatingDelegate.incrementAppStoreRatingCounter(this, AndroidClientContext)
        roktViewModel.initRoktRequestDto(
            parkingType = ParkingType.Extend,
            parkingSession = details.session,
            paymentAccountId = details.paymentAccountId ?: "",
            lifecycleOwner = this@ParkingPaymentActivity
        )
        if (details.session.location?.let(::isPayOnArrival) == true) {
            scheduleParkingReminderNotification(details)
        }
        finishWithResult(
            isExtension = true,
            parkingSessionId = details.session.parkingSessionId,
            paymentAccountId = details.paymentAccountId,
        )
    }

    /**
     * Only the started and extended states are expected here. A started session also gets a
     * restriction warning and its pending-payment reminder cleared, while an extended session has
     * its scheduled notification cancelled and rescheduled.
     */
    private fun scheduleParkingReminderNotification(details: ParkingPaymentViewModel.UiState) {
        when (details) {
            is ParkingPaymentViewModel.UiState.ParkingSessionStarted -> {
                // This defaults to the current time and is replaced by the last session's expiry
                // when one exists.
                val expiryCalendar = Calendar.getInstance()
                expiryForLastSession(details.session)?.let(expiryCalendar::setTime)
                localNotificationsService.scheduleParkingExpiryOrRenewalReminder(
                    resources = resources,
                    userAccountService = userAccountService,
                    userDefaultsRepository = userDefaultsRepository,
                    parkingService = parkingService,
                    parkingSession = details.session,
                    isNewParkingSession = true,
                    paymentAccountId = details.paymentAccountId,
                    delayScheduleNotification = GlobalFrontEndSettings.psqSliFirstTimeDelay
                )
                // Warn when a restriction period starts within 15 minutes after the session expiry
                details.session.rateOption?.restrictionPeriods()
                    ?.filter { it.startTime != null }
                    ?.firstNotNullOfOrNull { period ->
                        Calendar.getInstance().apply {
                            // The filter above removed periods without a startTime. The period
                            // keeps its time of day but is moved onto the expiry's calendar date.
                            time = period.startTime!!
                            set(Calendar.YEAR, expiryCalendar.get(Calendar.YEAR))
                            set(Calendar.MONTH, expiryCalendar.get(Calendar.MONTH))
                            set(Calendar.DAY_OF_MONTH, expiryCalendar.get(Calendar.DAY_OF_MONTH))
                        }.takeIf { restrictionStart ->
                            val restrictionDiffToNow =
                                restrictionStart.timeInMillis - expiryCalendar.timeInMillis
                            // 900_000 ms is 15 minutes, and the lower bound is inclusive. With an
                            // expiry at 17:50, a restriction at 18:00 gives 600_000 and is chosen.
                            // A restriction at 18:10 gives 1_200_000 and one at 17:40 is negative,
                            // so both are skipped. Only the first match in list order is used.
                            restrictionDiffToNow in 0L..<900_000L
                        }
                    }?.let {
                        localNotificationsService.scheduleParkingNotAllowedReminder(
                            iClientContext = clientContext,
                            userAccountService = userAccountService,
                            userDefaultsRepository = userDefaultsRepository,
                            parkingSession = details.session,
                            paymentAccountId = details.paymentAccountId,
                            noParkingTime = it.time
                        )
                    }
                // Runs only for a newly started session: the intended session and the reminder of
                // leaving the payment unpaid are done with.
                lifecycleScope.launch {
                    clearParkingReminderNotification(this@ParkingPaymentActivity)
                }
            }
            is ParkingPaymentViewModel.UiState.ParkingSessionExtended -> {
                // The existing notification for the session is cancelled before the reminder is
                // rescheduled, so the reminder reflects the extended expiry.
                localNotificationsService.cancelScheduledNotification(details.session)
                localNotificationsService.scheduleParkingExpiryOrRenewalReminder(
                    resources = resources,
                    userAccountService = userAccountService,
                    userDefaultsRepository = userDefaultsRepository,
                    parkingService = parkingService,
                    parkingSession = details.session,
                    isNewParkingSession = false,
                    paymentAccountId = details.paymentAccountId,
                    delayScheduleNotification = GlobalFrontEndSettings.psqSliFirstTimeDelay
                )
            }
            else -> {
                // Only the result is logged, with no scheduling.
                QuaviViaLogger.info(
                    LogTag.NOTIFICATION.tag,
                    "scheduleParkingReminderNotification unexpected type : $details"
                )
            }
        }
    }

    /**
     * Wraps the showError extension so that dismissing the error finishes with the given code.
     */
    fun showError(
        exception: QuaviViaException,
        code: ParkingPaymentResult.ResultErrorCodes
    ) {
        showError(
            exception,
            onClick = { finishWithError(code) }
        )
    }

    /**
     * The error result is stored first, so every branch below returns the same Output. What
     * differs is how the user leaves the screen: the outage popup, an alert whose OK button
     * finishes, or an immediate finish.
     */
    internal fun onFinishWithError(
        code: ParkingPaymentResult.ResultErrorCodes,
        failureReason: String?,
        displayMessage: String?
    ) {
        setResult(
            Activity.RESULT_FIRST_USER,
            Intent().putExtra(
                EXTRA_PAYMENT_RESULT,
                Output(
                    error = ParkingPaymentResult.Error(
                        code = code,
                        failureReason = failureReason,
                        displayMessage = displayMessage,
                    ),
                    success = null,
                )
            )
        )

        when (code) {
            // This branch doesn't call finish. The activity ends through the detach callback
            // registered in onCreate.
            ParkingPaymentResult.ResultErrorCodes.SERVICE_OUTAGE ->
                onShowModalPopupServiceDegraded(
                    description = displayMessage
                        ?: getString(R.string.pbp_error_full_outage_message_text)
                )

            ParkingPaymentResult.ResultErrorCodes.MISSING_INPUT -> {
                val title: String = getString(R.string.PBP_Error)
                // A null or empty display message falls back to the generic unknown-failure text.
                val description: String = displayMessage.ifNullOrEmpty {
                    getString(R.string.PBP_API_FailureReason_Unknown)
                }
                GenericAlertDialog.newInstance(
                    DialogModel().apply {
                        setDialogType(DialogType.Generic)
                        setTitle(title)
                        setContent(description)
                        setPrimaryButton(getString(R.string.pbp_stop_summary_button_ok_text))
                    }.setPrimaryButtonClick {
                        finish()
                    }
                ).show(supportFragmentManager, null)
            }

            else ->
                finish()
        }
    }

    /**
     * Same result as onFinishWithError but without any UI, finishing at once. Calling it again
     * overwrites the earlier result.
     */
    internal fun finishWithError(
        code: ParkingPaymentResult.ResultErrorCodes,
        failureReason: String? = null,
        displayMessage: String? = null
    ) {
        setResult(
            Activity.RESULT_FIRST_USER,
            Intent().putExtra(
                EXTRA_PAYMENT_RESULT,
                Output(
                    error = ParkingPaymentResult.Error(
                        code = code,
                        failureReason = failureReason,
                        displayMessage = displayMessage,
                    ),
                    success = null
                )
            )
        )
        finish()
    }

    /**
     * The session id is always present. The account id stays nullable in the Success result.
     */
    private fun finishWithResult(
        isExtension: Boolean,
        parkingSessionId: String,
        paymentAccountId: String?,
    ) {
        QuaviViaLogger.debugLog(
            LogTag.PARKING_PAYMENT,
            "finishWithResult($isExtension, $parkingSessionId, $paymentAccountId)"
        )
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(
                EXTRA_PAYMENT_RESULT,
                Output(
                    error = null,
                    success = ParkingPaymentResult.Success(
                        isExtension = isExtension,
                        parkingSessionId = parkingSessionId,
                        paymentAccountId = paymentAccountId,
                    )
                )
            )
        )
        finish()
    }

    /**
     * Only the view model is notified first. The activity finishes only when the resulting uiState
     * is FinishWithError, passing its code and messages on; in any other state back is swallowed
     * here.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
            (viewModel.uiState.value as? ParkingPaymentViewModel.UiState.FinishWithError)?.let {
                QuaviViaLogger.sendLog(
                    LogTag.PARKING_PAYMENT,
                    null,
                    message = "BackPressed while in state $it"
                )
                finishWithError(
                    it.code,
                    it.failureReason,
                    it.displayMessage,
                )
            }
        }
    }

    /**
     * These keys are private, so only the Contract and this activity read or write these extras.
     */
    companion object {
        private const val EXTRA_PAYMENT_REQUEST: String = "Input"
        private const val EXTRA_PAYMENT_RESULT: String = "Output"
    }
}
