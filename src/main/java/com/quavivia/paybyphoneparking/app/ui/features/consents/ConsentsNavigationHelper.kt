package com.quavivia.paybyphoneparking.app.ui.features.consents

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.consent.Consent
import com.quavivia.paybyphoneparking.app.ui.activities.LandingWebViewActivity
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO

/**
 * Opens the pages the consent screens link to, in the app's web view: a consent's own page, and
 * the privacy policy and terms of the country the user parks in. A page that can't be shown is
 * reported as an error.
 */
object ConsentsNavigationHelper {

    fun goToLearnMore(launcher: ActivityResultLauncher<Intent>, activity: Activity, consent: Consent) =
        open(launcher, activity, consent.purposeDisplayName, consent.purposeContent)

    fun goToPrivacyPolicy(launcher: ActivityResultLauncher<Intent>, activity: Activity) =
        open(launcher, activity, activity.getString(R.string.pbp_consents_privacy_policy),
            SupportedCountryDTO.currentParkingRegionSelection()?.legalPrivacyPolicy)

    fun goToTermsAndConditions(launcher: ActivityResultLauncher<Intent>, activity: Activity) =
        open(launcher, activity, activity.getString(R.string.pbp_consents_terms_and_conditions),
            SupportedCountryDTO.currentParkingRegionSelection()?.legalTermsAndConditions)

    fun displayErrorMessage(activity: Activity) {
        Toast.makeText(activity, R.string.pbp_consents_page_error, Toast.LENGTH_LONG).show()
    }

    private fun open(launcher: ActivityResultLauncher<Intent>, activity: Activity, title: String, url: String?) {
        if (url.isNullOrEmpty()) {
            displayErrorMessage(activity)
            return
        }
        launcher.launch(LandingWebViewActivity.intent(activity, title, url))
    }
}
