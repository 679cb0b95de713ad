package com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions

import android.content.Context
import android.os.Bundle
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
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.MapLocationSearchFragment
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The home list: the signed-in user's active parking sessions, each with its location, end time,
 * its Extend and Stop buttons and, where a merchant offers one, its coupon button, or a line saying there are none; Park opens the location search.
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

    private val activeParkingSessionsViewModel: ActiveParkingSessionsViewModel by viewModels()
    private val roktAdViewModel: RoktAdViewModel by viewModels()
    private val roktAdapter = RoktAdapter(this)

    /** The offer placement's callback; held here, as the SDK holds it weakly. */
    private val roktCallback = object : Rokt.RoktCallback {
        override fun onLoad() {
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

    private val applyCoupon = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        activeParkingSessionsViewModel.onApplyCouponSuccess(it.data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_active_parking_sessions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.active_parking_sessions_offer)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = roktAdapter
        }
        // Opened after a payment: the offer placement shows above the sessions.
        if (requireActivity().intent.getBooleanExtra("INTENT_EXTRA_BIND_ROKT", false)) roktAdapter.bindRoktAdView()

        view.findViewById<View>(R.id.active_parking_sessions_park_button)?.setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace(id, MapLocationSearchFragment(), "FRAGMENT_TAG_LOCATION_SEARCH")
                .addToBackStack(null)
                .commit()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { activeParkingSessionsViewModel.uiTriggers.collect { onTrigger(it) } }
                launch { activeParkingSessionsViewModel.applyCouponSuccessModalTrigger.collect { onCouponApplied(it) } }
                activeParkingSessionsViewModel.parkingSessionsState.collect { render(view, it) }
            }
        }
    }

    /**
     * Extend opens the duration screen for the session; Stop ends it on the server, then the list
     * reloads; the coupon button opens the coupon screen for the session.
     */
    private fun onTrigger(trigger: UiTrigger) {
        when (trigger) {
            is UiTrigger.ExtendSession -> userAccountService.getUserAccount_fromLocalCache()?.let {
                startActivity(ChooseDurationActivity.startActivityIntent(requireActivity(), it, trigger.parkingSession))
            }
            is UiTrigger.StopSession -> stopParkingViewModel.stopParkingSession(trigger.parkingSession) { _, _ ->
                activeParkingSessionsViewModel.getActiveParkingSessions()
            }
            is UiTrigger.ApplyCouponToSession ->
                applyCoupon.launch(ApplyCouponActivity.getActivityIntent(requireActivity(), trigger.parkingSession))
            else -> Unit
        }
    }

    /** A coupon applied from a card: a modal says what the merchant took off, once. */
    private fun onCouponApplied(trigger: ApplyCouponSuccessModalTrigger) {
        val status = (trigger as? ApplyCouponSuccessModalTrigger.OpenApplyCouponSuccessModal)?.redemptionStatusDTO ?: return
        GenericAlertDialog.newInstance(DialogModel()
            .setTitle(getString(R.string.pbp_customerCoupons_ParkingCard_applyCouponButtonSubtextApplied))
            .setContent(getString(R.string.pbp_customerCoupons_appliedModal_content, status.merchantDisplayName,
                status.couponAmountRedeemed?.amount ?: 0.0, status.couponAmountRedeemed?.currencyCode.orEmpty()))
            .setPrimaryButton(getString(R.string.pbp_ok))).show(childFragmentManager, "ApplyCouponSuccessModal")
        activeParkingSessionsViewModel.clearApplyCouponSuccessModalTrigger()
    }

    override fun onResume() {
        super.onResume()
        activeParkingSessionsViewModel.getActiveParkingSessions()
    }

    override fun bindRoktAdViewFinal(roktWidget: WeakReference<Widget>) {
        roktAdViewModel.bindAd(AdType.Embedded, roktWidget, roktCallback, viewLifecycleOwner)
    }

    private fun render(view: View, state: UiState) {
        val list = view.findViewById<LinearLayout>(R.id.active_parking_sessions_list)!!
        val message = view.findViewById<TextView>(R.id.active_parking_sessions_message)!!
        list.removeAllViews()
        val sessions = (state as? UiState.Success)?.parkingSessions.orEmpty()
        message.visibility = if (sessions.isEmpty() && state !is UiState.InProgress) View.VISIBLE else View.GONE
        sessions.forEach { activeSession ->
            val row = layoutInflater.inflate(R.layout.list_item_active_parking_session, list, false)
            val session = activeSession.session
            row.findViewById<TextView>(R.id.active_parking_session_location)!!.text =
                getString(R.string.pbp_active_parking_session_location, session.getLocation()?.locationNumber.orEmpty())
            row.findViewById<TextView>(R.id.active_parking_session_expiry)!!.text =
                expiryForLastSession(session)?.let {
                    getString(R.string.pbp_active_parking_session_expiry, DateFormat.getTimeFormat(requireContext()).format(it))
                }.orEmpty()
            row.findViewById<View>(R.id.active_parking_session_extend)!!.setOnClickListener { activeSession.onClickedExtend(session) }
            row.findViewById<View>(R.id.active_parking_session_stop)!!.setOnClickListener { activeSession.onClickedStop(session) }
            row.findViewById<Button>(R.id.active_parking_session_coupon)!!.apply {
                visibility = if (activeSession.couponIsVisible) View.VISIBLE else View.GONE
                isEnabled = activeSession.couponButtonIsEnabled
                setText(activeSession.couponTextResId)
                setOnClickListener { activeSession.onClickedApplyCoupon(session) }
            }
            list.addView(row)
        }
    }
}
