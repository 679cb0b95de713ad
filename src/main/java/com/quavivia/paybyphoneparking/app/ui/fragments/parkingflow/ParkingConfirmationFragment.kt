package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The session is paid. A guest may turn the guest account into a full one here; everyone goes on
 * to the active sessions with Done.
 */
@AndroidEntryPoint
class ParkingConfirmationFragment : Hilt_ParkingConfirmationFragment() {

    interface OnFragmentInteractionListener {
        fun onUpgradeFromGuestUser(
            phoneNumber: String,
            email: String,
            password: String,
            phoneNumberRegionEnum: PhoneNumberRegionEnum,
            enableSmsNotification: Boolean,
        )
        fun onHideParkingConfirmationAndProceedToActiveParkingSessions()
        fun gdprDisclosure_ViewTermsAndConditions()
        fun gdprDisclosure_ViewPrivacyPolicy()
    }

    @Inject
    lateinit var userAccountService: IUserAccountService
    @Inject
    lateinit var currentLocationService: ILocationService
    @Inject
    lateinit var supportedCountryService: ISupportedCountryService
    @Inject
    lateinit var analyticsService: IAnalyticsService

    private val viewModel: ParkingConfirmationViewModel by activityViewModels()
    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_parking_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val guestGroup = view.findViewById<View>(R.id.layout_parking_confirmation_guest)!!
        val phone = view.findViewById<EditText>(R.id.edittext_parking_confirmation_phone)!!
        val email = view.findViewById<EditText>(R.id.edittext_parking_confirmation_email)!!
        val password = view.findViewById<EditText>(R.id.edittext_parking_confirmation_password)!!
        val sms = view.findViewById<CheckBox>(R.id.checkbox_parking_confirmation_sms)!!

        view.findViewById<Button>(R.id.button_parking_confirmation_create_account)?.setOnClickListener {
            listener?.onUpgradeFromGuestUser(phone.text.toString(), email.text.toString(), password.text.toString(), currentLocationService.currentLocationDetails.phoneNumberDefaultRegion(), sms.isChecked)
        }
        view.findViewById<View>(R.id.textview_parking_confirmation_terms)?.setOnClickListener { listener?.gdprDisclosure_ViewTermsAndConditions() }
        view.findViewById<View>(R.id.textview_parking_confirmation_privacy)?.setOnClickListener { listener?.gdprDisclosure_ViewPrivacyPolicy() }
        view.findViewById<Button>(R.id.button_parking_confirmation_done)?.setOnClickListener {
            listener?.onHideParkingConfirmationAndProceedToActiveParkingSessions()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    guestGroup.visibility = if (state.isGuestMode) View.VISIBLE else View.GONE
                    if (email.text.isEmpty()) email.setText(state.emailAddress)
                    if (phone.text.isEmpty()) phone.setText(state.phoneNumber)
                }
            }
        }
    }
}
