package com.quavivia.paybyphoneparking.app.ui.activities

import android.content.Intent
import android.os.Bundle
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.services.consents.ConsentService
import javax.inject.Inject

/**
 * The launcher: it opens the welcome once for a new user, else the home screen, and leaves the
 * back stack.
 */
class SplashActivity : Hilt_SplashActivity() {
    @Inject lateinit var userDefaultsRepository: AppUserDefaultsRepository
    @Inject lateinit var consentsService: ConsentService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (userDefaultsRepository.didShowOnboarding) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            userDefaultsRepository.storeDidShowOnboarding()
            startActivity(Intent(this, OnboardingActivity::class.java))
        }
        finish()
    }
}
