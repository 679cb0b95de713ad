package com.quavivia.paybyphoneparking.app.ui.activities

import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserAuthorizationViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserAuthorizationViewModelFactory
import kotlinx.coroutines.launch

/**
 * A screen for a signed-in user: it shares the authorization state and can sign the user out.
 */
abstract class AuthorizationActivity : Hilt_AuthorizationActivity() {
    val userAuthorizationViewModel: UserAuthorizationViewModel by viewModels {
        UserAuthorizationViewModelFactory(this, userAccountService, analyticsService)
    }

    fun getActiveParkingSessionsForEmailVerification(activeParkingSessionsViewModel: ActiveParkingSessionsViewModel) {
        activeParkingSessionsViewModel.getActiveParkingSessions()
    }

    /** Signs the user out (an account already deleted has nothing to sign out of), then starts the app afresh from its launcher. */
    fun proceedWithLogout() {
        val restart = {
            startActivity(
                Intent().setClassName(this@AuthorizationActivity, "com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
        if (userAccountService.getUserAccount_fromLocalCache() == null) return restart()
        lifecycleScope.launch { userAuthorizationViewModel.logoutCurrentUser { restart() } }
    }
}
