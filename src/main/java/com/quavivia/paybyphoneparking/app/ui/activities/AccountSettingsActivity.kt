/*
 * onCreate builds the layout in code: a weighted frame for fragments above an About button and a
 * sign-in or sign-out button. The first fragment depends on EXTRA_INITIAL. A result from
 * LocationServicesFragment under REQUEST_KEY launches the location permission request, and a grant
 * stores the user's choice in the view model. The location LiveData observer acts only once
 * userConfirmedToUseLocationService is true. It then starts listening for the position and
 * finishes when EXTRA_ON_COMPLETE is "Finish". The settings list opens its own activities or
 * back-stacked fragments through the listener methods.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.Manifest
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.features.consents.ParkingNotificationsActivity
import com.quavivia.paybyphoneparking.app.ui.features.consents.PromotionsAndPrivacyActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.AccountSettingsFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account.LocationServicesFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.IModalPopupGenericTwoButtonListener
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel

/**
 * The account settings: the list of settings, and the location services with the parking
 * country. Turning location services on asks for the location permission; once it is granted, the
 * choice is kept and the screen listens for the device's position. A deep link may open it at the
 * country step and close it once location services are on.
 */
class AccountSettingsActivity : Hilt_AccountSettingsActivity(), AccountSettingsFragment.OnFragmentInteractionListener {

    private val locationUpdateViewModel: LocationUpdateViewModel by viewModels()

    /**
     * Registered as a property initializer, before the activity starts, as
     * registerForActivityResult requires. Either permission alone counts: coarse granted with fine
     * denied still stores true. If both are denied, nothing is stored.
     */
    private val locationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
        if (grants.containsValue(true)) locationUpdateViewModel.storeUserWantsToUseLocationServices(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below the settings: About, and sign-out for a signed-in member (else sign-in).
        setContentView(android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            // Width -1 is match parent. Height 0 with weight 1 makes the frame take all the height
            // the two buttons leave.
            addView(FrameLayout(context).apply { id = R.id.fragment_container }, android.widget.LinearLayout.LayoutParams(-1, 0, 1f))
            addView(android.widget.Button(context).apply {
                id = R.id.account_settings_about
                setText(R.string.pbp_account_settings_about)
                setOnClickListener { startActivity(android.content.Intent(context, AboutActivity::class.java)) }
            })
            // Read once per creation, so the label and the click action stay as they are until the
            // activity is recreated.
            val signedIn = userAccountService.isRegisteredUser()
            addView(android.widget.Button(context).apply {
                id = R.id.account_settings_sign_in_or_out
                setText(if (signedIn) R.string.pbp_account_management_sign_out_title else R.string.account_sign_in)
                setOnClickListener { if (signedIn) proceedWithLogout() else startActivity(android.content.Intent(context, LoginActivity::class.java)) }
            })
        })
        val atCountryStep = intent.getStringExtra(EXTRA_INITIAL) == INITIAL_COUNTRY
        // Registered with this activity as lifecycle owner, so the listener is dropped when the
        // activity is destroyed and added again on recreation.
        supportFragmentManager.setFragmentResultListener(LocationServicesFragment.REQUEST_KEY, this) { _, _ ->
            locationPermissionRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
        }
        locationUpdateViewModel.locationUpdateLiveData.observe(this) {
            // Location updates are ignored until the user has confirmed using location services.
            if (!locationUpdateViewModel.userConfirmedToUseLocationService.value) return@observe
            startListeningForCurrentLocation()
            // Without this extra the screen stays open and keeps listening.
            if (intent.getStringExtra(EXTRA_ON_COMPLETE) == ON_COMPLETE_FINISH) finish()
        }
        // Only on first creation; after recreation the fragment manager restores the shown
        // fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, if (atCountryStep) LocationServicesFragment() else AccountSettingsFragment())
                .commit()
        }
    }

    /**
     * Unlike the initial fragment, these go on the back stack, so Back returns to the settings
     * list.
     */
    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    override fun openLocationSettings() = show(LocationServicesFragment())

    override fun openPromotionsAndPrivacySettings() = PromotionsAndPrivacyActivity.startActivity(this)

    override fun openParkingNotificationsSettings() = ParkingNotificationsActivity.startActivity(this)

    /** The password is changed through a reset (Forgot password), the only way this app offers. */
    override fun openSecuritySettings() {
    }

    override fun openDeleteAccountSettings() {
        startActivity(android.content.Intent(this, DeleteAccountActivity::class.java))
    }

    override fun displaySignInOrCreateAccountModal() {
        genericTwoButtonPopupShowModal(
            getString(R.string.account_sign_in_or_create_title),
            getString(R.string.account_sign_in_or_create_body),
            false,
            object : IModalPopupGenericTwoButtonListener {
                override fun okAction() = RegistrationActivity.startActivity(this@AccountSettingsActivity, TAG)
                // Cancelling only hides the popup and leaves the screen as it was.
                override fun cancelAction() = genericTwoButtonPopupHideModal()
            }
        )
    }

    companion object {
        private const val TAG = "AccountSettingsActivity"
        /**
         * Intent extra that, set to INITIAL_COUNTRY, opens LocationServicesFragment instead of the
         * settings list.
         */
        private const val EXTRA_INITIAL = "account-settings.initial"
        private const val INITIAL_COUNTRY = "account-settings.initial.country"
        /**
         * Intent extra that, set to ON_COMPLETE_FINISH, closes the screen once location updates
         * arrive after the user has confirmed.
         */
        private const val EXTRA_ON_COMPLETE = "account-settings.on-complete"
        private const val ON_COMPLETE_FINISH = "Finish"
    }
}
