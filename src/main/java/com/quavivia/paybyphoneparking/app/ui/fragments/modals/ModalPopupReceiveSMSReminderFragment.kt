/*
 * Prefills the phone field from the locally cached account and waits for one of two buttons. Not
 * now emits the dismiss event on the activity-scoped ChooseDurationViewModel at once; reminder-on
 * validates, runs the profile service flow that saves the number and consent, and emits that same
 * event only when the flow delivers a value.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.databinding.FragmentModalSmsReminderBinding
import com.quavivia.parking.appservices.repositories.EntityRepository
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.consents.ConsentService
import com.quavivia.parking.appservices.services.profile.NewProfileService
import com.quavivia.parking.appservices.services.profile.updateGuestAccountDetailsAndConsentToSmsReminder
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.appservices.services.LocationService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Offers a guest SMS reminders before buying: the guest's mobile number is saved on the account
 * and the reminder consent given. Either answer closes the modal and the purchase goes on.
 */
@AndroidEntryPoint
class ModalPopupReceiveSMSReminderFragment : Hilt_ModalPopupReceiveSMSReminderFragment() {

    /**
     * Set through the members injector when Hilt injects the fragment; reading one before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userAccountService: UserAccountService
    lateinit var profileService: NewProfileService
    lateinit var consentService: ConsentService
    lateinit var currentLocationService: LocationService
    lateinit var entityRepository: EntityRepository
    lateinit var ioDispatcher: CoroutineDispatcher

    private val chooseDurationViewModel: ChooseDurationViewModel by activityViewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding: FragmentModalSmsReminderBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentModalSmsReminderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.editTextPhoneNumber.setText(userAccountService.getUserAccount_fromLocalCache()?.phoneNumber.orEmpty())
        binding.notNowButton.setOnClickListener { chooseDurationViewModel.emitDismissSmsReminderModalForGuestUser() }
        binding.reminderOnButton.setOnClickListener { turnOnReminders() }
    }

    private fun turnOnReminders() {
        val phoneNumber = binding.editTextPhoneNumber.text.toString().trim()
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        // A blank or all-space number, or no cached account, stops here with a field error; the
        // label string serves as the error text.
        if (phoneNumber.isEmpty() || userAccount == null) {
            binding.editTextPhoneNumber.error = getString(R.string.pbp_sms_reminder_phone_label)
            return
        }
        // Disabled so repeated taps don't start parallel updates; only the failure path turns it
        // back on.
        binding.reminderOnButton.isEnabled = false
        // Launched in the view's lifecycle scope, so leaving the screen cancels the update before
        // any handler can reach a null binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves the upstream work to ioDispatcher, while catch and collect stay on the
            // main thread and may touch views; each emitted value sends the dismiss event.
            profileService.updateGuestAccountDetailsAndConsentToSmsReminder(consentService, currentLocationService, userAccount, phoneNumber)
                .flowOn(ioDispatcher)
                .catch { exception ->
                    binding.reminderOnButton.isEnabled = true
                    UiUtils.SnackbarUtil.showLong(requireActivity(), exception.message.orEmpty())
                }
                .collect { chooseDurationViewModel.emitDismissSmsReminderModalForGuestUser() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
