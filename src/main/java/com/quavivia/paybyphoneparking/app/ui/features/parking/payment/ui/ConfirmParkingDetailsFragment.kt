/*
 * Drives the parking purchase confirmation screen. It inflates the payment layout, wires its
 * buttons and switches to view models shared with the host activity, and starts several state
 * collectors tied to the view's lifecycle. The internal methods take view model data and either
 * update the bound views or open SMS and phone-number dialogs. User choices from those dialogs,
 * and results from the verification activity, are passed back to ConfirmParkingDetailsViewModel.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.quavivia.R
import com.quavivia.databinding.FragmentMakePaymentBinding
import com.quavivia.parking.appservices.database.entities.consent.isSmsReceiptsOptIn
import com.quavivia.parking.appservices.database.entities.consent.isSmsRemindersOptIn
import com.quavivia.parking.appservices.database.entities.core.isPayOnArrival
import com.quavivia.parking.appservices.database.entities.core.isPending
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.extensions.uppercaseStringFrom
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.activities.LandingWebViewActivity
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel
import com.quavivia.paybyphoneparking.app.ui.features.parking.SmsReminderDialog
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel.ParkingSessionDetails
import com.quavivia.paybyphoneparking.app.ui.features.personal.info.PersonalInfoViewModel
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialogType
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper.FeatureNameEnum
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper.PhoneNumberVerificationActivityContract
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.applyLocation
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.applyParkingQuote
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.applySmsFeeInfo
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.applyVehicle
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.setSmsReceiptConsentSwitch
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.setSmsReminderConsentSwitch
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.setupUserInterface
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.showOrHideCvvGuidance
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.showSelectedPaymentMethod
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.updatePayButton
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.interfaces.IPhoneNumberDuringParkingDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ConfirmParkingDetailsFragment : Hilt_ConfirmParkingDetailsFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView; at any other time it is null.
     */
    internal var _binding: FragmentMakePaymentBinding? = null
    /**
     * Throws NullPointerException if read while no view exists, so callers must run only while the
     * view is alive.
     */
    internal val binding get() = _binding!!

    /**
     * Scoped to the host activity, so these view models outlive this fragment and are shared with
     * any other fragment in the same activity.
     */
    internal val viewModel: ConfirmParkingDetailsViewModel by activityViewModels()
    internal val consentsViewModel: ConsentsViewModel by activityViewModels()
    internal val personalInfoViewModel: PersonalInfoViewModel by activityViewModels()

    @Inject
    lateinit var locationService: ILocationService

    @Inject
    lateinit var supportedCountryService: ISupportedCountryService

    /**
     * Kept as fields so the same listener instance is handed to the switch helper each time the
     * consents are refreshed.
     */
    internal val updateSmsReminderConsent = { _: CompoundButton, isChecked: Boolean ->
        viewModel.onClickSmsRemindersSwitch(isChecked)
    }

    internal val updateSmsConfirmationConsent = { _: CompoundButton, isChecked: Boolean ->
        viewModel.onClickSmsReceiptsSwitch(isChecked)
    }

    /**
     * Registered in a field initializer so registration happens before the fragment is created. A
     * non-null result is an int feature code, and null means the user cancelled.
     */
    private val phoneNumberVerificationActivityResultLauncher =
        this.registerForActivityResult(PhoneNumberVerificationActivityContract()) {
            if (it != null) {
                val selectedFeatureName = FeatureNameEnum.fromInt(it)
                // Only the two SMS features are forwarded; any other code is ignored and the view
                // model gets no call.
                when (selectedFeatureName) {
                    FeatureNameEnum.SMS_REMINDERS -> {
                        viewModel.onPhoneNumberVerificationResult(ConsentPurposeEnum.SmsReminders)
                    }
                    FeatureNameEnum.SMS_RECEIPTS -> {
                        viewModel.onPhoneNumberVerificationResult(ConsentPurposeEnum.SmsReceipts)
                    }
                    else -> null
                }
            } else {
                viewModel.onPhoneNumberVerificationCancelled()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attachToParent because the fragment manager adds the returned root to
        // the container itself.
        _binding = FragmentMakePaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The mode is fixed to Normal, and null is passed as the third argument.
        val flowType = ParkingPurchaseModeEnum.Normal
        binding.setupUserInterface(
            requireContext(),
            parkingPurchaseMode = flowType,
            null,
            payButtonClickListener = OnPayClicked(viewModel),
            moreInfoClickListener = OnMoreInfoClicked(viewModel),
            paymentMethodClickListener = OnPaymentMethodClicked(viewModel),
        )
        // The tax ID, name and address section is always hidden on this screen.
        binding.layoutTaxIdNameAddress.root.visibility = View.GONE

        // Consents are requested before collection starts.
        consentsViewModel.loadAll()

        // If user does not have a previously stored payment method, let's open the payment selection screen to get
        // one stored.
        viewModel.showPaymentMethodSelectorIfNone()

        // Runs after all binding setup, so every collector starts against a fully configured
        // layout.
        startStateCollection()
    }

    private fun startStateCollection() {
        // Each flow is collected while the view is at least started, and again after each restart.
        viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled on STOP and run again from the start on each START. Each
            // collector runs in its own child coroutine, so a suspended collector does not hold up
            // the others.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { collectParkingSessionDetailsState() }
                launch { collectSmsUiState() }
                launch { collectSmsUiTrigger() }
                launch { collectConsentsState() }
                launch { observePersonalInfoState() }
            }
        }
    }

    internal fun showParkingDetails(details: ParkingSessionDetails) {
        binding.applyLocation(requireContext(), details.location)
        // With no selected payment method, both the payment method row and the pay button are left
        // as they were.
        details.selectedPaymentMethod?.also {
            binding.showSelectedPaymentMethod(
                it,
                details.phoneNumber
            )
            binding.updatePayButton(it)
        }
        binding.applyVehicle(details.location, details.vehicle, viewLifecycleOwner.lifecycleScope)
        binding.applyParkingQuote(
            requireContext(),
            details.location,
            details.rateOption,
            details.parkingSession,
            details.quote,
            details.quoteItems,
            parkingPurchaseModeEnum = details.parkingPurchaseMode,
            OnItemizedCostsClicked(viewModel),
            details.showPendingChargeNotification,
            details.shouldShowNoEmailReceiptsGuidance,
            viewLifecycleOwner.lifecycleScope
        )

        // For pay-on-arrival locations, fee info comes from the settings for the current country
        // code. If there are no settings or no value, an empty string is passed to applySmsFeeInfo
        // and also to the web view launch.
        if (isPayOnArrival(details.location)) {
            val countryCode = locationService.currentCountryCode()
            val quaviViaSmsShowFeeInfo =
                supportedCountryService.getSettingsFor(countryCode)?.smsShowFeeInfo ?: ""

            binding.applySmsFeeInfo(quaviViaSmsShowFeeInfo, onClick = {
                LandingWebViewActivity.start(
                    requireActivity(),
                    (getString(R.string.pbp_sms_fee)),
                    quaviViaSmsShowFeeInfo
                )
            })
        }

        // Example: a session that is not pending and is on-street collapses the field, so the
        // dropdown is gone. A pending session sets both flags to false, so the summary stays
        // clickable.
        val collapseVehicleField =
            !isPending(details.parkingSession)
                    && details.parkingSession.type != ParkingSessionTypeEnum.Offstreet

        // Example: a session that is not pending and is Offstreet hides the field. The exception
        // is the pay-on-exit additional-time flow from location search, where the dropdown stays
        // and gets the click listener.
        val hideVehicleField =
            !isPending(details.parkingSession)
                    && details.parkingSession.type == ParkingSessionTypeEnum.Offstreet

        // This local is always Normal, so the Permit check below never holds in this method.
        val flowType = ParkingPurchaseModeEnum.Normal

        if (collapseVehicleField ||
            (hideVehicleField && !details.isPayOnExitAdditionalTimeFlowFromLocationSearch) ||
            flowType == ParkingPurchaseModeEnum.Permit
        ) {
            binding.constraintlayoutVehicleSelectDropdown.visibility = View.GONE
        } else {
            // vehicle dropdown select listeners
            binding.linearlayoutVehicleSummary.setOnClickListener {
                viewModel.onVehicleSummaryClicked()
            }
        }
        // CVV guidance visibility is set on every call, whatever branch was taken above.
        binding.showOrHideCvvGuidance(details.shouldShowCvvGuidanceAndPrompt)
    }

    internal fun showSmsReminderDialog(
        details: IPhoneNumberDuringParkingDelegate.SmsUiTrigger.ShowSmsReminderDialog,
    ) {
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "showing SMS reminder dialog: ${details.nationalNumber}")
        // The view model is told about the dialog before it is built and shown.
        viewModel.didShowSmsReminderDialog()

        // Creating a reference for the dialog so that it can be closed after button click
        var dialog: Dialog? = null

        // The alternative button turns reminders on and the primary button means not now. Each
        // click first dismisses the dialog, then reports the choice through the trigger's
        // callbacks.
        val dialogModel = DialogModel()
            .setAlternativeButton(
                uppercaseStringFrom(
                    R.string.pbp_sms_opt_in_dialog_turn_on,
                    resources
                )
            )
            .setPrimaryButton(
                uppercaseStringFrom(
                    R.string.pbp_sms_opt_in_dialog_not_now,
                    resources
                )
            )
            .apply {
                setAlternativeButtonClick {
                    dialog?.dismiss(); details.onClickSmsRemindersEnabled()
                }
                setPrimaryButtonClick {
                    dialog?.dismiss(); details.onClickSmsRemindersDismissed()
                }
            }

        // Buttons show read-only when the trigger says the number is not editable.
        dialog = SmsReminderDialog.showDialog(
            requireActivity(),
            dialogModel,
            isReadOnly = !details.isEditable
        )
    }

    internal fun showPhoneNumberRequiredDialog(
        details: IPhoneNumberDuringParkingDelegate.SmsUiTrigger.ShowPhoneNumberRequiredDialog,
    ) {
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "showPhoneNumberRequiredDialog($details)")

        // Example: when verification is not required, the result is EDITABLE_PHONE_NUMBER whatever
        // isEditable says. When it is required, isEditable true gives the editable verify type and
        // false gives the read-only one.
        val type = when {
            !details.isVerificationRequired -> PhoneNumberVerificationDialogType.EDITABLE_PHONE_NUMBER
            details.isEditable -> PhoneNumberVerificationDialogType.EDITABLE_VERIFY_PHONE_NUMBER
            else -> PhoneNumberVerificationDialogType.READ_ONLY_VERIFY_PHONE_NUMBER
        }
        // Phone number, country and country code come straight from the trigger, so the dialog
        // opens pre-filled.
        with(PhoneNumberVerificationDialog) {
            this.showEnterPhoneNumberDialog(
                type = type,
                context = requireActivity(),
                featureName = details.purposeDisplayName,
                nationalNumberProps = details.nationalNumber,
                countryCodeProps = details.country,
                countryCodeNumberProps = details.countryCode
            )
        }.let { dialog ->
            val dm = dialog.dialogModel
            // Handlers are attached through the returned dialog's model after it is shown.
            // Secondary (not now / cancel) cancels and alternative (turn on / verify) saves.
            dm.setSecondaryButtonClick(PhoneNumberRequiredCancelCallback(details, dialog))
            dm.setAlternativeButtonClick(PhoneNumberRequiredSavedCallback(details, dialog))
        }
    }

    internal fun launchPhoneNumberVerification(
        details: IPhoneNumberDuringParkingDelegate.SmsUiTrigger.LaunchPhoneNumberVerification,
    ) {
        // When the fragment has no activity, nothing is launched and no result will arrive.
        this@ConfirmParkingDetailsFragment.activity?.let {
            val intent = PhoneNumberVerificationActivity
                .getIntent(it)
                .putExtra(
                    "USER_NAME_KEY",
                    !details.isEditable
                )
                .putExtra(
                    "FEATURE_NAME_KEY",
                    details.purposeDisplayName
                )
                .putExtra(
                    "FEATURE_NAME_ENUM__KEY",
                    FeatureNameEnum.from(details.purpose).value
                )
                .putExtra(
                    "TRIGGER_SOURCE_ENUM_KEY",
                    details.source.ordinal
                )
            // The outcome is delivered to phoneNumberVerificationActivityResultLauncher, which
            // maps it back to a consent purpose or reports a cancel.
            phoneNumberVerificationActivityResultLauncher.launch(intent)
        }
    }

    /**
     * The switches are updated from the consent map as it stands, before the re-quote and consent
     * reload are requested. They show the state from before that reload.
     */
    internal fun refreshConsentAndReQuote() {
        // The ordering matters: the re-quote and reload below do not change what this call shows.
        refreshConsent()

        // The view model is asked for a fresh quote after the consent switches change.
        viewModel.onReQuoteRequired()
        // A fresh consent load is requested once the re-quote call has been made.
        consentsViewModel.loadAll()
    }

    internal fun refreshConsent() {
        // read the latest SMS consents and update the switches
        val smsReminderConsent = consentsViewModel.stateConsentPurposeMap[ConsentPurposeEnum.SmsReminders]
        binding.setSmsReminderConsentSwitch(updateSmsReminderConsent, smsReminderConsent.isSmsRemindersOptIn())

        val smsReceiptsConsent = consentsViewModel.stateConsentPurposeMap[ConsentPurposeEnum.SmsReceipts]
        binding.setSmsReceiptConsentSwitch(updateSmsConfirmationConsent, smsReceiptsConsent.isSmsReceiptsOptIn())
        // Both consent values are logged under the SMS opt-in tag after the switches are set.
        QuaviViaLogger.debugLog(LogTag.SMS_OPT_IN, "refreshConsentAndReQuote-> smsReminderConsent=$smsReminderConsent; smsReceiptsConsent=$smsReceiptsConsent")
    }
}
