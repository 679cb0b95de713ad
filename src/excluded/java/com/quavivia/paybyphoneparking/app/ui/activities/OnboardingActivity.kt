package com.quavivia.paybyphoneparking.app.ui.activities

import android.os.Bundle
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.fragments.onboarding.OnboardingFragment

/**
 * The welcome a new user sees once, before the home screen; its page is an [OnboardingFragment].
 */
class OnboardingActivity : Hilt_OnboardingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, OnboardingFragment())
                .commit()
        }
    }
}
