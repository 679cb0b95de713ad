/*
 * Shows the parking confirmation screen. It adds the confirmation fragment, loads the confirmation
 * view model, and handles the fragment's callbacks. A guest-upgrade request from the fragment goes
 * to the registration view model, whose LiveData states show or hide progress and decide the
 * outcome. Every exit finishes the activity with a result: RESULT_OK after registration succeeds
 * or when the fragment proceeds to active sessions, and RESULT_CANCELED with a boolean extra on
 * back or a failed registration. Terms and privacy requests are passed to the consents navigation
 * helper.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.fragment.app.commit
import com.quavivia.databinding.ActivityParkingConfirmationBinding
import com.quavivia.parking.appservices.enumerations.HomeScreenSourceEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.KeyboardHelper
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsNavigationHelper
import com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow.ParkingConfirmationFragment
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParkingConfirmationActivity : Hilt_ParkingConfirmationActivity(),
    ParkingConfirmationFragment.OnFragmentInteractionListener {
    private lateinit var binding: ActivityParkingConfirmationBinding

    private val viewModel by viewModels<ParkingConfirmationViewModel>()
    private val registrationViewModel by viewModels<RegistrationViewModel>()

    companion object {

        fun getIntent(context: Context): Intent {
            return Intent(context, ParkingConfirmationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Display the activity content behind the system status and navigation bars
        WindowCompat.setDecorFitsSystemWindows(window, false)

        super.onCreate(savedInstanceState)

        binding = ActivityParkingConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Adds the fragment only on first creation. After recreation the fragment manager restores
        // the fragment it already had, so adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    binding.fragmentContainer.id,
                    ParkingConfirmationFragment()
                )
            }
        }

        // The observer is attached before any registration can start, so the Loading state is seen
        // from the first request.
        startStateCollection()
        viewModel.load()
        // Because the activity is the lifecycle owner, the callback is active only while the
        // activity is at least started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Only logs an analytics event for the back key. It returns super's result, so normal back
     * handling, including the dispatcher callback below, still runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                AnalyticsUtils.sendUserNavigatedEvent("device", "backward")
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun startStateCollection() {
        // Idle is ignored and Loading shows progress. Any other state hides progress first, and
        // only error and success states lead to more action.
        registrationViewModel.uiData.observe(this@ParkingConfirmationActivity) { uiState ->
            when (uiState) {
                is RegistrationViewModel.UiState.Idle -> Unit
                is RegistrationViewModel.UiState.Loading -> showProgress()
                else -> {
                    hideProgress()
                    when (uiState) {
                        is RegistrationViewModel.UiState.RegistrationError -> onRegistrationError(uiState)
                        is RegistrationViewModel.UiState.RegistrationSuccess -> onRegistrationSuccess()
                        else -> Unit
                    }
                }
            }
        }
    }

    override fun onUpgradeFromGuestUser(
        phoneNumber: String,
        email: String,
        password: String,
        phoneNumberRegionEnum: PhoneNumberRegionEnum,
        enableSmsNotification: Boolean,
    ) {
        // The keyboard is hidden only when some view currently has focus.
        currentFocus?.let { KeyboardHelper.hideKeyboard(this, it) }
        registrationViewModel.onRegisterNewUser(phoneNumber, email, password, enableSmsNotification)
    }

    internal fun onRegistrationError(error: RegistrationViewModel.UiState.RegistrationError) =
        genericSingleButtonPopupShowModal(
            error.title,
            error.message
        ) {
            // An error with registrationSuccessful set still ends in RESULT_OK once the popup
            // button is pressed. Any other error cancels with the same extra the back callback
            // sets.
            if (error.registrationSuccessful) {
                onRegistrationSuccess()
            } else {
                val intent = Intent().apply {
                    putExtra("INTENT_EXTRA_BIND_ROKT", true)
                }
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
        }

    internal fun onRegistrationSuccess() {
        navigateToActiveParkingSessions()
    }

    private fun navigateToActiveParkingSessions() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Enabled from construction, so it replaces the default back behaviour for the activity's
     * whole lifetime.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val intent = Intent().apply {
                putExtra("INTENT_EXTRA_BIND_ROKT", true)
            }
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    /**
     * finish() only schedules destruction, so the analytics event below is still sent after the
     * result is set.
     */
    override fun onHideParkingConfirmationAndProceedToActiveParkingSessions() {
        navigateToActiveParkingSessions()
        analyticsService.sendAnalytics(
            MetricsEventEnum.MetricsEvent_Amplitude_HomeScreen_Landed,
            mapOf(
                "home screen source" to
                    HomeScreenSourceEnum.HomeScreenSource_Parking_Paid.value
            ),
        )
    }

    override fun gdprDisclosure_ViewTermsAndConditions() {
        ConsentsNavigationHelper.goToTermsAndConditions(consentLauncher, this)
    }

    override fun gdprDisclosure_ViewPrivacyPolicy() {
        ConsentsNavigationHelper.goToPrivacyPolicy(consentLauncher, this)
    }
}
