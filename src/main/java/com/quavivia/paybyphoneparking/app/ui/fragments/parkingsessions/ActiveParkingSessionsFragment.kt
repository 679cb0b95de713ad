/*
 * Renders ActiveParkingSessionsViewModel's session state as rows built by hand in a LinearLayout,
 * each row wired to the callbacks its session carries. Several flows are collected while the view
 * is started: the view model's triggers, the pay-on-exit quote and modal flows, and the coupon
 * modal flow. These are turned into screens and dialogs. Results come back through launchers
 * registered when the fragment is made. A paid additional stay leads through the confirmation
 * screen, and the home then starts again with the offer flag, which binds the offer placement
 * above the list. onResume syncs the sessions and reloads the list.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.database.entities.core.expiryForLastSession
import com.quavivia.parking.appservices.database.entities.core.getLocation
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.PaymentService
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.identity.IdentityService
import com.quavivia.paybyphoneparking.appservices.services.LocationService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel.UiState
import com.quavivia.paybyphoneparking.app.ui.adapters.RoktAdapter
import com.quavivia.paybyphoneparking.app.ui.features.rokt.AdType
import com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.Widget
import java.lang.ref.WeakReference

import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel.UiTrigger
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel.ApplyCouponSuccessModalTrigger
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.StopParkingViewModel
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponActivity
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.isSuccess
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel.ModalTrigger
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitAdditionalTimeViewModel.PayOnExitAdditionalTimeUiState
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.PayOnExitPaymentNotRequiredDialogFragment
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The home list: the signed-in user's active parking sessions, each with its location, end time,
 * its Extend (pay for additional time, for a car park paid on leaving), Renew (once the session may
 * be renewed) and Stop buttons and, where a merchant offers one, its coupon button, or a line saying
 * there are none; Park opens the location search.
 */
class ActiveParkingSessionsFragment : Hilt_ActiveParkingSessionsFragment(), OnBindRoktAdViewFinalListener {
    @Inject lateinit var applicationContext: Context
    @Inject lateinit var locationService: LocationService
    @Inject lateinit var paymentService: PaymentService
    @Inject lateinit var airshipTagManager: AirshipTagManager
    @Inject lateinit var analyticsService: IAnalyticsService
    @Inject lateinit var userAccountService: UserAccountService
    @Inject lateinit var userDefaultsRepository: AppUserDefaultsRepository
    @Inject lateinit var currentLocationService: LocationService
    @Inject lateinit var supportedCountryService: SupportedCountryService
    @Inject lateinit var identityService: IdentityService
    @Inject lateinit var networkSetup: NetworkSetup
    @Inject lateinit var userRepository: AppUserDefaultsRepository

    /**
     * Scoped to this fragment, so these view models outlive view recreation but not the fragment
     * itself.
     */
    private val activeParkingSessionsViewModel: ActiveParkingSessionsViewModel by viewModels()
    private val roktAdViewModel: RoktAdViewModel by viewModels()
    /**
     * Given this fragment as its OnBindRoktAdViewFinalListener, through which it reaches
     * bindRoktAdViewFinal.
     */
    private val roktAdapter = RoktAdapter(this)

    /** The offer placement's callback; held here, as the SDK holds it weakly. */
    private val roktCallback = object : Rokt.RoktCallback {
        override fun onLoad() {
            // Tracks whether the placement is showing; onUnload clears the flag whatever its
            // reason.
            roktAdapter.isRoktAdShowing = true
            roktAdViewModel.sendRoktOfferDisplayedAnalyticsAndResetData(viewLifecycleOwner)
        }
        override fun onUnload(reason: Rokt.UnloadReasons) {
            roktAdapter.isRoktAdShowing = false
        }
        override fun onShouldShowLoadingIndicator() {}
        override fun onShouldHideLoadingIndicator() {}
    }

    private val stopParkingViewModel: StopParkingViewModel by viewModels()
    private val userDataViewModel: com.quavivia.paybyphoneparking.app.ui.viewmodels.UserDataViewModel by viewModels()
    private val payOnExitAdditionalTimeViewModel: PayOnExitAdditionalTimeViewModel by viewModels()

    /**
     * Registered as a field initializer, because the activity-result API requires registration
     * before the fragment is created. The result's data goes to the view model whatever the result
     * code.
     */
    private val applyCoupon = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        activeParkingSessionsViewModel.onApplyCouponSuccess(it.data)
    }

    // Additional time paid: the confirmation follows, then the home opens again showing the offer.
    private val parkingConfirmation = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only an OK result restarts the home, with the flag that onViewCreated reads to bind the
        // offer.
        if (it.resultCode == Activity.RESULT_OK) ParkingSessionsActivity.startActivity(requireActivity(), false) { intent -> intent.putExtra("INTENT_EXTRA_BIND_ROKT", true) }
    }
    /**
     * Chain for additional time: this payment result, then parkingConfirmation, then the home
     * started again with the offer flag in its intent.
     */
    private val payAdditionalTime = registerForActivityResult(ConfirmParkingDetailsActivity.Contract()) {
        // Only a successful payment goes on to the confirmation; otherwise the home stays as it
        // is.
        if (it.isSuccess) parkingConfirmation.launch(ParkingConfirmationActivity.getIntent(requireContext()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_active_parking_sessions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The offer RecyclerView must be in the layout; !! throws otherwise.
        view.findViewById<RecyclerView>(R.id.active_parking_sessions_offer)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = roktAdapter
        }
        // Opened after a payment: the offer placement shows above the sessions.
        if (requireActivity().intent.getBooleanExtra("INTENT_EXTRA_BIND_ROKT", false)) roktAdapter.bindRoktAdView()

        view.findViewById<View>(R.id.active_parking_sessions_park_button)?.setOnClickListener {
            (requireActivity() as ParkingSessionsActivity).openLocationSearch()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // All the collectors run under one block, which is cancelled when the view drops below
            // STARTED and started again on return. The session-state collector runs in the block's
            // own coroutine, after the others are launched.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { activeParkingSessionsViewModel.uiTriggers.collect { onTrigger(it) } }
                launch { payOnExitAdditionalTimeViewModel.uiStateFlow.collect { onAdditionalTimeQuoted(it) } }
                launch { payOnExitAdditionalTimeViewModel.modalTriggerFlow.collect { onAdditionalTimeModal(it) } }
                launch { activeParkingSessionsViewModel.applyCouponSuccessModalTrigger.collect { onCouponApplied(it) } }
                activeParkingSessionsViewModel.parkingSessionsState.collect { render(view, it) }
            }
        }
    }

    /**
     * Extend and Renew open the duration screen for the session (in its renew mode once the session
     * may be renewed); pay for additional time quotes the car park's stay; Stop ends the session on
     * the server, then the list reloads; the coupon button opens the coupon screen for the session.
     */
    private fun onTrigger(trigger: UiTrigger) {
        // Stop ignores both values its callback receives, so the list reloads after the stop
        // whatever the outcome. Extend and Renew both take the same path.
        when (trigger) {
            is UiTrigger.ExtendSession -> extendOrRenew(trigger.parkingSession)
            is UiTrigger.RenewSession -> extendOrRenew(trigger.parkingSession)
            is UiTrigger.PayForAdditionalTime -> payOnExitAdditionalTimeViewModel.payForAdditionalTime(trigger.parkingSession)
            is UiTrigger.StopSession -> stopParkingViewModel.stopParkingSession(trigger.parkingSession) { _, _ ->
                activeParkingSessionsViewModel.getActiveParkingSessions()
            }
            is UiTrigger.ApplyCouponToSession ->
                applyCoupon.launch(ApplyCouponActivity.getActivityIntent(requireActivity(), trigger.parkingSession))
        }
    }

    /** Through the home's launcher, as Park: the payment's result and its offer flag come back to the home. */
    private fun extendOrRenew(session: ParkingSession) = userAccountService.getUserAccount_fromLocalCache()?.let {
        (requireActivity() as ParkingSessionsActivity).parkingLauncher.launch(ChooseDurationActivity.startActivityIntent(requireActivity(), it, session))
    }

    /** The stay quoted: on to pay it, as pay on exit does. */
    private fun onAdditionalTimeQuoted(state: PayOnExitAdditionalTimeUiState) {
        // Other states are ignored; only the request to go to payment acts.
        if (state !is PayOnExitAdditionalTimeUiState.NavigateToParkingPayment) return
        payAdditionalTime.launch(ConfirmParkingDetailsActivity.Input(state.parkingSession.parkingSessionId, ParkingPurchaseModeEnum.Normal))
        // Reported right after launching, so the view model can leave this state before collection
        // restarts when the payment screen returns.
        payOnExitAdditionalTimeViewModel.onNavigatedToParkingPayment()
    }

    private fun onAdditionalTimeModal(trigger: ModalTrigger) {
        // Each modal trigger leads to exactly one dialog or error message.
        when (trigger) {
            is ModalTrigger.PaymentNotRequired -> PayOnExitPaymentNotRequiredDialogFragment.newInstance(trigger.quote.parkingQuoteId, requireActivity())
            // A missing session shows a fixed message rather than the exception's text.
            ModalTrigger.ShowParkingSessionNotFound -> showError(requireActivity(), getString(R.string.pbp_offStreet_error_partnerAPIreturn))
            is ModalTrigger.ShowFetchQuoteError -> showError(trigger.exception)
        }
    }

    /**
     * Exact alarms not allowed yet: asks to allow them, so that the parking reminders come on time;
     * either answer counts as seen.
     */
    private fun showAlarmRationale() {
        // render calls this on every Success with the flag set, so the tag check keeps a single
        // dialog up instead of stacking them.
        if (childFragmentManager.findFragmentByTag("AlarmPermissionRationale") != null) return
        GenericAlertDialog.newInstance(DialogModel()
            .setTitle(getString(R.string.pbp_alarm_permission_rationale_title))
            .setContent(getString(R.string.pbp_alarm_permission_rationale_content))
            .setModal(true)
            .setPrimaryButton(getString(R.string.pbp_cancel_button_title_text))
            .setPrimaryButtonClick { activeParkingSessionsViewModel.onAlarmPermissionRationaleDismissed() }
            .setAlternativeButton(getString(R.string.pbp_ok_button_title_text))
            .setAlternativeButtonClick {
                activeParkingSessionsViewModel.onAlarmPermissionRationaleDismissed()
                // The package URI points the system's exact-alarm setting at this app; the view
                // model is told first, before the screen is left.
                startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.fromParts("package", requireContext().packageName, null)))
            }).show(childFragmentManager, "AlarmPermissionRationale")
    }

    /** A coupon applied from a card: a modal says what the merchant took off, once. */
    private fun onCouponApplied(trigger: ApplyCouponSuccessModalTrigger) {
        // Other triggers, or a null status, show nothing.
        val status = (trigger as? ApplyCouponSuccessModalTrigger.OpenApplyCouponSuccessModal)?.redemptionStatusDTO ?: return
        // A missing redeemed amount shows as 0.0 with an empty currency code.
        GenericAlertDialog.newInstance(DialogModel()
            .setTitle(getString(R.string.pbp_customerCoupons_ParkingCard_applyCouponButtonSubtextApplied))
            .setContent(getString(R.string.pbp_customerCoupons_appliedModal_content, status.merchantDisplayName,
                status.couponAmountRedeemed?.amount ?: 0.0, status.couponAmountRedeemed?.currencyCode.orEmpty()))
            .setPrimaryButton(getString(R.string.pbp_ok))).show(childFragmentManager, "ApplyCouponSuccessModal")
        // Cleared right after showing, so the trigger is consumed here.
        activeParkingSessionsViewModel.clearApplyCouponSuccessModalTrigger()
    }

    override fun onResume() {
        super.onResume()
        // Syncs first and reloads in its callback, so the list is refreshed each time the screen
        // comes back to the front, for instance after a payment or coupon screen.
        userDataViewModel.syncParkingSessions { loadActiveParkingSessions() }
    }

    /** Reads the sessions the device holds into the list (the home's GetActiveParkingSessionsTask calls it each time the home shows). */
    fun loadActiveParkingSessions() = activeParkingSessionsViewModel.getActiveParkingSessions()

    override fun bindRoktAdViewFinal(roktWidget: WeakReference<Widget>) {
        // Binds as an embedded placement with this fragment's callback, tied to the view's
        // lifecycle.
        roktAdViewModel.bindAd(AdType.Embedded, roktWidget, roktCallback, viewLifecycleOwner)
    }

    private fun render(view: View, state: UiState) {
        // Looked up again on each render; the layout must hold both views.
        val list = view.findViewById<LinearLayout>(R.id.active_parking_sessions_list)!!
        val message = view.findViewById<TextView>(R.id.active_parking_sessions_message)!!
        // Each state rebuilds all the rows from scratch.
        list.removeAllViews()
        val sessions = (state as? UiState.Success)?.parkingSessions.orEmpty()
        // Every state other than Success gives no rows. The message shows whenever there are no
        // rows, except while InProgress, so a load in progress shows a blank list.
        message.visibility = if (sessions.isEmpty() && state !is UiState.InProgress) View.VISIBLE else View.GONE
        if ((state as? UiState.Success)?.showAlarmRationale == true) showAlarmRationale()
        sessions.forEach { activeSession ->
            val row = layoutInflater.inflate(R.layout.list_item_active_parking_session, list, false)
            val session = activeSession.session
            // Off-street sessions get pay for additional time in place of Extend.
            val payOnExit = session.type == ParkingSessionTypeEnum.Offstreet
            row.findViewById<TextView>(R.id.active_parking_session_location)!!.text =
                getString(R.string.pbp_active_parking_session_location, session.getLocation()?.locationNumber.orEmpty())
            row.findViewById<TextView>(R.id.active_parking_session_expiry)!!.text =
                expiryForLastSession(session)?.let {
                    getString(R.string.pbp_active_parking_session_expiry, DateFormat.getTimeFormat(requireContext()).format(it))
                }.orEmpty()
            // A button shows only when its condition holds and the session supplies a callback,
            // and a click passes this row's session. Example: an off-street session whose pay
            // callback is null shows neither Extend nor pay for additional time.
            fun button(id: Int, shown: Boolean, onClick: ((ParkingSession) -> Unit)?) = row.findViewById<View>(id)!!.apply {
                visibility = if (shown && onClick != null) View.VISIBLE else View.GONE
                setOnClickListener { onClick?.invoke(session) }
            }
            button(R.id.active_parking_session_extend, !payOnExit, activeSession.onClickedExtend)
            button(R.id.active_parking_session_pay_additional_time, payOnExit, activeSession.onClickedPayForAdditionalTime)
            // Comparing with true treats a null answer as not renewable.
            button(R.id.active_parking_session_renew, session.isRenewableNow() == true, activeSession.onClickedRenew)
            // Stop shows for every session that supplies a stop callback.
            button(R.id.active_parking_session_stop, true, activeSession.onClickedStop)
            row.findViewById<Button>(R.id.active_parking_session_coupon)!!.apply {
                visibility = if (activeSession.couponIsVisible) View.VISIBLE else View.GONE
                // Visibility and enabled state are set separately, so a shown coupon button can
                // still be disabled.
                isEnabled = activeSession.couponButtonIsEnabled
                setText(activeSession.couponTextResId)
                setOnClickListener { activeSession.onClickedApplyCoupon(session) }
            }
            list.addView(row)
        }
    }
}
