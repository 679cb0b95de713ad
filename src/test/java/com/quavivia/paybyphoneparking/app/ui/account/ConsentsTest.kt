package com.quavivia.paybyphoneparking.app.ui.account

import android.content.Intent
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.consents.PromotionsAndPrivacyActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/** A member changes the email receipts in the account settings' promotions and privacy; the choice is kept after a restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class ConsentsTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun aConsentChangedInTheSettingsIsKeptAfterARestart() {
        // Stands in for the device's location (LocationService doesn't run under Robolectric).
        app.userDefaultsRepository.storeCurrentLocation(CurrentLocationDetails("US"))
        signUp("+16045550142", "c@example.com")
        val settings = openAccountSettings()
        settings.findViewById<android.view.View>(R.id.layout_promotions_and_privacy)!!.performClick()
        val promotions = settings.next<PromotionsAndPrivacyActivity>()
        val before = promotions.isOn("Email receipts")

        promotions.toggle("Email receipts")

        // A restart: a new screen reads the member's consents again from the server and the stored state.
        awaitMain {
            val reopened = start<PromotionsAndPrivacyActivity>(Intent(app, PromotionsAndPrivacyActivity::class.java))
            reopened.isOn("Email receipts") != before
        }
    }
}
