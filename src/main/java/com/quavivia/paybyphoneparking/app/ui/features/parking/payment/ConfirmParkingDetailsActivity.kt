/*
 * Runs the screen where a parking purchase is confirmed before payment. It receives an Input
 * through its activity result Contract, passes it to ConfirmParkingDetailsViewModel, and collects
 * that view model's state and modal triggers while the activity is resumed. Payment itself is
 * handed to ParkingPaymentActivity, and its result goes back to the view model. The screen ends
 * with an Output holding either a success or an error. Modals are fragments added to one shared
 * container and back stack under FragmentStackTags names, and both back handling and the toolbar
 * title read those tags to decide what to do.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.databinding.ActivityConfirmParkingDetailsBinding
import com.quavivia.parking.appservices.annotations.LoadGooglePaymentMethods
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.parking.appservices.dto.app.isAllstar
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum
import com.quavivia.parking.appservices.enumerations.ScreenNameEnum
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.exceptions.isExceptionApplication
import com.quavivia.parking.appservices.exceptions.isExceptionLogout
import com.quavivia.parking.appservices.exceptions.isReasonCardValidationFailed
import com.quavivia.parking.appservices.exceptions.isReasonPaymentAccountAlreadyExists
import com.quavivia.parking.appservices.exceptions.messageAndFailureReason
import com.quavivia.parking.appservices.extensions.getParcelableExtraCompat
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.network.UserAuthorizationStateEnum
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.activities.LandingWebViewActivity
import com.quavivia.paybyphoneparking.app.ui.activities.PersonalInfoActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showFragment
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui.ConfirmParkingDetailsFragment
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ItemizedParkingSessionCostsDialogFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupCVVFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupSelectDefaultPaymentMethodFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.ModalPopupUpdatePaymentMethodFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddPaymentCardFragment
import com.quavivia.paybyphoneparking.app.ui.model.ui.dialogModelPendingChallenge
import com.quavivia.paybyphoneparking.app.ui.model.ui.dialogModelTaxIdAddressRequirements
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidColor
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddCardAnalyticsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.parcelize.Parcelize

/**
 * Activity that also receives callbacks from the payment method selector, add card and update
 * payment method fragments it hosts; each callback closes the relevant modal and forwards the
 * event to viewModel.
 */
@LoadGooglePaymentMethods
class ConfirmParkingDetailsActivity :
    Hilt_ConfirmParkingDetailsActivity(),
    ModalPopupSelectDefaultPaymentMethodFragment.OnFragmentInteractionListener,
    AddPaymentCardFragment.OnAddCardInteractionListener,
    ModalPopupUpdatePaymentMethodFragment.OnFragmentInteractionListener {

    /**
     * Launch arguments, stored in the intent under the "Input" key by Contract.createIntent and
     * read back under the same key in onCreate.
     */
    @Parcelize
    data class Input(
        val parkingSessionId: String,
        val parkingPurchaseModeEnum: ParkingPurchaseModeEnum,
        val isPayOnExitAdditionalTimeFlowFromLocationSearch: Boolean = false
    ) : Parcelable {
        /**
         * Logs the instance through the debug extension each time it is constructed.
         */
        init {
            toString().debug()
        }
    }

    /**
     * Result sent back to the caller; finishWithResult fills only success and finishWithError
     * fills only error.
     */
    @Parcelize
    data class Output(
        val error: ParkingPaymentResult.Error?,
        val success: ParkingPaymentResult.Success?
    ) : Parcelable {
        init {
            toString().debug()
        }
    }

    /**
     * Typed launcher contract, so callers start this screen and receive an Output without handling
     * intent extras themselves.
     */
    class Contract : ActivityResultContract<Input, Output?>() {
        override fun createIntent(context: Context, input: Input): Intent {
            return Intent(context, ConfirmParkingDetailsActivity::class.java).apply {
                putExtra("Input", input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Output? {
            // Finishing without setResult leaves no intent, so the caller receives null rather
            // than an Output.
            if (intent == null) return null
            return intent.getParcelableExtraCompat("Output", Output::class.java)
        }
    }

    /**
     * Each name is used both as the fragment tag and as the back stack entry name, which lets
     * popBackStack(name, POP_BACK_STACK_INCLUSIVE) remove exactly the modal it was added with.
     */
    private enum class FragmentStackTags {
        ParkingDetails,
        PaymentMethodSelector,
        AddPaymentCard,
        UpdatePaymentMethod,
        EnterCvv;

        /**
         * Reports whether a fragment with this tag is currently held by the given manager.
         */
        fun isShown(fragmentManager: FragmentManager) = fragmentManager.findFragmentByTag(name) != null
    }

    /**
     * Back press priority: an open payment method selector closes first, then an open CVV modal
     * (closed without a CVV, so no payment starts); otherwise the view model decides what back
     * means.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                FragmentStackTags.PaymentMethodSelector.isShown(supportFragmentManager) -> hideDefaultPaymentMethodSelector()

                FragmentStackTags.EnterCvv.isShown(supportFragmentManager) -> dismissCvv()

                else -> viewModel.onBackPressed()
            }
        }
    }

    internal val viewModel: ConfirmParkingDetailsViewModel by viewModels()
    internal val addCardAnalyticsViewModel : AddCardAnalyticsViewModel by viewModels()

    lateinit var binding: ActivityConfirmParkingDetailsBinding

    private val toolbar: Toolbar
        get() = binding.toolbar

    /**
     * Dialog currently on screen, set when a dialog is shown and reset to null by its dismiss
     * listener.
     */
    private var dialog: DialogFragment? = null

    private fun setupToolbar() {
        toolbar.setTitle(R.string.pbp_parking_new_title_summary)
        toolbar.setTitleTextColor(AndroidColor.getColor(baseContext, R.color.text_tool_bar_title))
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Recomputes the title after every back stack change, based on whichever fragment is now
        // on top of the container.
        supportFragmentManager.addOnBackStackChangedListener {
            when (val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)) {
                is AddPaymentCardFragment -> {
                    // The argument defaults to true when the key is absent. For example,
                    // showAddPaymentCard(false) gives the update payment method title.
                    fragment.arguments?.getBoolean(addNewCardArgumentKey, true).isTrue().let { isAdd ->
                        toolbar.setTitle(if (isAdd) R.string.pbp_add_payment_title else R.string.pbp_update_payment_method_modal_title_text)
                    }
                }

                else -> toolbar.setTitle(R.string.pbp_parking_new_title_summary)
            }
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window draws behind the system bars from the first
        // frame.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)

        binding = ActivityConfirmParkingDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // May be null if the activity was started without Contract; in that case viewModel.init
        // gets null values and the pay-on-exit flag falls back to false.
        val input = intent.getParcelableExtraCompat("Input", Input::class.java)

        // Both collectors run only while the activity is RESUMED, so nothing is collected during
        // onCreate itself even though they are started before viewModel.init.
        startStateCollection()
        startModalTriggerCollection()

        viewModel.init(
            parkingSessionId = input?.parkingSessionId,
            parkingPurchaseModeEnum = input?.parkingPurchaseModeEnum,
            isPayOnExitAdditionalTimeFlowFromLocationSearch = input?.isPayOnExitAdditionalTimeFlowFromLocationSearch ?: false
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.onActivityResumed()
        // Screen tracking only while no card or payment method modal covers the summary
        if (!FragmentStackTags.AddPaymentCard.isShown(supportFragmentManager) &&
            !FragmentStackTags.PaymentMethodSelector.isShown(supportFragmentManager)
        ) {
            analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Confirm_Parking_Screen)
        }
    }

    override fun onPause() {
        super.onPause()
        // The activity instance is passed so the view model can act on it at pause time.
        viewModel.onActivityPaused(this)
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity reaches STARTED. A null output means the payment screen returned no intent, and it
     * is ignored.
     */
    private val parkingPaymentCallback: ActivityResultLauncher<ParkingPaymentActivity.Input> = registerForActivityResult(ParkingPaymentActivity.Contract()) { output ->
        QuaviViaLogger.debugLog(LogTag.CONFIRM_PARKING, "parkingPaymentCallback -> output:$output")
        if (null != output) {
            when {
                // Success is checked before error, so only one branch reaches the view model even
                // if both flags were set.
                output.isSuccess -> viewModel.onPayForParkingResult(output.success!!)
                output.isError -> viewModel.onPayForParkingResult(output.error!!)
            }
        }
    }

    /**
     * Bundle key shared by showAddPaymentCard, which writes it, and the back stack listener, which
     * reads it to pick the title.
     */
    private val addNewCardArgumentKey = "ADD_NEW_CARD"

    private fun startStateCollection() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity leaves RESUMED and starts again on the
            // next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectPrimaryState()
            }
        }
    }

    /**
     * The progress overlay is shown or hidden by toggling the visibility of its root view.
     */
    override fun showProgress() {
        binding.progressOverlay.root.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding.progressOverlay.root.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The up arrow is handled by the view model, not by finishing the activity
                // directly.
                viewModel.onHomeClicked()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun finishWithResult(isExtension: Boolean, parkingSessionId: String, paymentAccountId: String?) {
        val intent = Intent()
        intent.putExtra("Output", Output(null, ParkingPaymentResult.Success(isExtension, parkingSessionId, paymentAccountId)))
        // RESULT_OK together with an Output that carries only the success.
        setResult(RESULT_OK, intent)
        finish()
    }

    fun finishWithError(code: ParkingPaymentResult.ResultErrorCodes, failureReason: String? = null, displayMessage: String? = null) {
        val intent = Intent()
        intent.putExtra("Output", Output(ParkingPaymentResult.Error(code, failureReason, displayMessage), null))
        // Contract.parseResult ignores the result code, so callers tell success from error by
        // which Output field is set.
        setResult(RESULT_FIRST_USER, intent)
        finish()
    }

    /**
     * Builds ParkingPaymentActivity.Input positionally from the PayForParking state, so the
     * argument order here must match that constructor.
     */
    fun startPaymentActivity(details: ConfirmParkingDetailsViewModel.UiState.PayForParking) {
        val input = ParkingPaymentActivity.Input(
            details.paymentAccountId,
            details.parkingSessionId,
            details.isExtend,
            details.isParkUntil,
            details.isFromLocalNotification,
            details.cvv,
            details.isPayOnExitAdditionalTime
        )
        parkingPaymentCallback.launch(input)
        // Tells the view model the payment screen has been launched.
        viewModel.onParkingPaymentLaunched()
    }

    private fun startModalTriggerCollection() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectModalTriggers()
            }
        }
    }

    fun showParkingCostModal(parkingQuoteId: String) {
        // Inside apply, dialog refers to the DialogFragment's own Dialog, while the qualified
        // this@ reference is this activity's field. Dismissing the dialog therefore clears the
        // field.
        dialog = ItemizedParkingSessionCostsDialogFragment.showDialog(this, parkingQuoteId).apply {
            dialog?.setOnDismissListener { this@ConfirmParkingDetailsActivity.dialog = null }
        }
    }

    fun showPendingChangeInfo() {
        dialog = showGenericAlertDialog(dialogModelPendingChallenge(resources)).apply {
            dialog?.setOnDismissListener { this@ConfirmParkingDetailsActivity.dialog = null }
        }
    }

    fun showTaxIdAddressRequirements() {
        dialog = showGenericAlertDialog(dialogModelTaxIdAddressRequirements(resources)
            .setActionButtonClick { PersonalInfoActivity.startActivity(this, true) }).apply {
            dialog?.setOnDismissListener { this@ConfirmParkingDetailsActivity.dialog = null }
        }
    }

    override fun onHideUpdatePaymentMethodModal(updatePaymentMethod: Boolean) {
        // An inclusive pop by name removes the update modal together with anything stacked above
        // it.
        supportFragmentManager.popBackStack(FragmentStackTags.UpdatePaymentMethod.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        viewModel.onUpdatePaymentMethodShown(updatePaymentMethod)
    }

    /**
     * Uses fixed business payment texts, and only the failure reason comes from the trigger.
     */
    fun showBusinessPaymentErrorModal(details: ConfirmParkingDetailsViewModel.ModalTrigger.ShowBusinessPaymentError) {
        val fragment = ModalPopupUpdatePaymentMethodFragment()
        fragment.setTitle(resources.getString(R.string.pbp_allstar_business_payment_not_available_title))
        fragment.setMessage(resources.getString(R.string.pbp_allstar_business_payment_not_available_description))
        fragment.setReason(details.failureReason)
        supportFragmentManager.beginTransaction().apply {
            add(binding.fragmentContainer.id, fragment, FragmentStackTags.UpdatePaymentMethod.name)
            addToBackStack(FragmentStackTags.UpdatePaymentMethod.name)
        }.commit()
    }

    fun showUpdatePaymentMethod(details: ConfirmParkingDetailsViewModel.ModalTrigger.ShowUpdatePaymentMethod) {
        // Unlike the business variant, the message shown here comes from the trigger, and no title
        // is set.
        ModalPopupUpdatePaymentMethodFragment().apply {
            setMessage(details.displayMessage)
            setReason(details.failureReason)
        }.let { fragment ->
            supportFragmentManager.beginTransaction().apply {
                add(binding.fragmentContainer.id, fragment, FragmentStackTags.UpdatePaymentMethod.name)
                addToBackStack(FragmentStackTags.UpdatePaymentMethod.name)
            }.commit()
        }
    }

    fun showDetailsFragment() {
        // The details fragment is added once and not put on the back stack, so it stays as the
        // base layer that the modals are stacked over.
        if (supportFragmentManager.findFragmentByTag(FragmentStackTags.ParkingDetails.name) == null) {
            supportFragmentManager.beginTransaction().apply {
                add(binding.fragmentContainer.id, ConfirmParkingDetailsFragment(), FragmentStackTags.ParkingDetails.name)
            }.commit()
        }
    }

    /**
     * The selector is closed before the view model opens the add card flow.
     */
    override fun onAddNewPaymentCardClicked() {
        hideDefaultPaymentMethodSelector()
        viewModel.onAddNewPaymentCardClicked()
    }

    override fun onPaymentMethodChanged(paymentDisplayDTO: PaymentDisplayDTO) {
        hideDefaultPaymentMethodSelector()

        // For Allstar payment methods, a snackbar warns the user before the selection is passed to
        // the view model.
        if (paymentDisplayDTO.isAllstar()) {
            val message = getString(R.string.pbp_allstar_business_no_email_receipts_notification)
            UiUtils.SnackbarUtil.showLong(this, message)
        }

        viewModel.onPaymentMethodChanged(paymentDisplayDTO)
    }

    override fun hideDefaultPaymentMethodSelector() {
        supportFragmentManager.popBackStack(FragmentStackTags.PaymentMethodSelector.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun showPaymentMethodSelector(details: ConfirmParkingDetailsViewModel.ModalTrigger.ShowPaymentMethodSelector) {
        ModalPopupSelectDefaultPaymentMethodFragment.newInstance().apply {
            setArguments(
                purchaseModeEnum = details.parkingPurchaseModeEnum,
                selectedLocation = details.location,
                selectedVehicle = details.vehicle,
                selectedPaymentMethod = null
            )
        }.let { fragment ->
            supportFragmentManager.beginTransaction().apply {
                add(binding.fragmentContainer.id, fragment, FragmentStackTags.PaymentMethodSelector.name)
                addToBackStack(FragmentStackTags.PaymentMethodSelector.name)
            }.commit()
        }
    }

    fun showAddPaymentCard(isAdd: Boolean) {
        val fragment = AddPaymentCardFragment().apply {
            arguments = Bundle().apply {
                putBoolean(addNewCardArgumentKey, isAdd)
            }
        }
        // Shown through the showFragment extension under the AddPaymentCard tag, which onResume
        // checks to skip screen tracking.
        fragment.showFragment(
            activity = this,
            containerViewId = binding.fragmentContainer.id,
            tag = FragmentStackTags.AddPaymentCard.name
        )
    }

    fun showCvv(paymentCardType: CreditCardTypeEnum?) {
        // Guard against stacking a second CVV modal if the trigger arrives again.
        if (supportFragmentManager.findFragmentByTag(FragmentStackTags.EnterCvv.name) == null) {
            ModalPopupCVVFragment().apply {
                // A null card type is sent as an empty string.
                arguments = Bundle().apply { putString("KEY_CARD_TYPE", paymentCardType?.cardType.orEmpty()) }
            }.let { fragment ->
                supportFragmentManager.beginTransaction().apply {
                    add(binding.fragmentContainer.id, fragment, FragmentStackTags.EnterCvv.name)
                    addToBackStack(FragmentStackTags.EnterCvv.name)
                }.commit()
            }
        }
    }

    /**
     * Without a CVV (for example, on a back press) the modal simply closes. With a CVV, the modal
     * closes and payment starts through viewModel.onPayClicked.
     */
    fun dismissCvv(cvv: String? = null) {
        supportFragmentManager.popBackStack(FragmentStackTags.EnterCvv.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        cvv?.let { viewModel.onPayClicked(it) }
    }

    fun showPhoneNumberVerification() {
        // Verification needs the cached member. If there is none, an internal exception is thrown
        // rather than launching the flow.
        profileService.memberCache?.let {
            "phone: ${it.phone}".debug(LogTag.MNO_PAY)
            launchPhoneNumberVerificationActivity(
                memberDTO = it,
                featureNameEnum = PhoneNumberVerificationHelper.FeatureNameEnum.MNO,
                verificationTriggerSource = VerificationTriggerSource.MNO
            )
        } ?: throw QuaviViaException.internalException.copy(message = "memberDTO is null")
    }

    override fun onPhoneNumberVerificationFinished() {
        viewModel.onPhoneNumberVerificationFinished()
    }

    override fun onAddCard(
        cardNumber: String,
        startYear: String?,
        startMonth: String?,
        expiryMonth: String,
        expiryYear: String,
        CVV: String,
        name: String,
        email: String,
        cardType: CreditCardTypeEnum,
        zipCode: String
    ) {
        // Operator order matters here. onStart and onCompletion come before flowOn, so they run on
        // Main. catch comes after them, so onCompletion also receives any error before
        // AddCardErrorHandler handles it. filterNotNull means the collector only sees non-null
        // values.
        lifecycleScope.launch {
            viewModel.onAddCard(
                cardNumber = cardNumber,
                startYear = startYear,
                startMonth = startMonth,
                expiryMonth = expiryMonth,
                expiryYear = expiryYear,
                cvv = CVV,
                name = name,
                email = email,
                cardType = cardType,
                zipCode = zipCode
            )
                .onStart { AddCardStartedCollector(this@ConfirmParkingDetailsActivity)() }
                .onCompletion { AddCardCompletionHandler(this@ConfirmParkingDetailsActivity)(it) }
                .flowOn(Dispatchers.Main)
                .catch { AddCardErrorHandler(this@ConfirmParkingDetailsActivity)(it) }
                .filterNotNull().collect(AddCardPaymentCollector(this@ConfirmParkingDetailsActivity))
        }
    }

    override fun onViewTermsAndConditions() {
        // Opens the web view with a page key selecting the add payment method terms.
        Intent(this, LandingWebViewActivity::class.java)
            .apply { putExtra("com.quavivia.paybyphoneparking.app.webview", "AddPaymentMethod_TermsAndConditions") }
            .run(::startActivity)
    }

    override fun onClickPendingChargeMoreInfo() {
        viewModel.onMoreInfoClicked()
    }

    /**
     * For QuaviViaException, service-level handling is tried first, and checkForException runs
     * only if it did not handle the error. Any other throwable shows a generic error popup with
     * its message.
     */
    fun showException(throwable: Throwable) {
        if (throwable is QuaviViaException) {
            if (!this.checkForServiceLevelException(throwable)) {
                this.checkForException(throwable)
            }
        } else {
            genericSingleButtonPopupShowModal(getString(R.string.PBP_Error), throwable.message)
        }
    }

    fun checkForException(exception: QuaviViaException) {
        checkForException(exception, false)
    }

    /**
     * Logout exceptions mark the user as not authorized. Application exceptions show a popup. All
     * other exception kinds show nothing here.
     */
    fun checkForException(exception: QuaviViaException, showMessageAndFailureReason: Boolean) {
        if (exception.isExceptionLogout) {
            userAuthorizationViewModel.changeState(UserAuthorizationStateEnum.NotifyNotAuthorized)
        } else if (exception.isExceptionApplication) {
            // The popup text is either the combined message and failure reason or the localized
            // message, chosen by the flag. If that is null, the generic network error text is
            // used.
            val messageAndFailureReason =
                (if (showMessageAndFailureReason) exception.messageAndFailureReason else exception.localizedMessage)
                    ?: getString(R.string.pbp_network_error_message_text)

            val eventType = exception.eventType
            if (eventType.isNotEmpty()) {
                // A create payment account failure shows the popup and keeps the user on the
                // current screen.
                if (PbpEventTypeEnum.PbpEventType_CreatePaymentAccountFailed_V3 == PbpEventTypeEnum.fromEventType(eventType)) {
                    genericSingleButtonPopupShowModal(getString(R.string.PBP_Error), messageAndFailureReason) {
                        QuaviViaLogger.debugLog("do nothing and just stay where you are now in the UI")
                    }
                    return
                }
            }

            // Only errors that are neither a card validation failure nor an already existing
            // payment account finish the screen with USER_CANCELLED. For example, an application
            // error with a card validation reason shows the popup and the screen stays open.
            if (!exception.isReasonCardValidationFailed && !exception.isReasonPaymentAccountAlreadyExists) {
                genericSingleButtonPopupShowModal(resources.getString(R.string.PBP_Error), messageAndFailureReason) {
                    finishWithError(ParkingPaymentResult.ResultErrorCodes.USER_CANCELLED)
                }
            } else {
                genericSingleButtonPopupShowModal(getString(R.string.PBP_Error), messageAndFailureReason) {
                    QuaviViaLogger.debugLog("do nothing and just stay where you are now in the UI")
                }
            }
        }
    }

    companion object
}
