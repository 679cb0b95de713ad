package com.quavivia.paybyphoneparking.app.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.parking.appservices.network.UserAuthorizationStateEnum
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserAuthorizationViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.UserAuthorizationViewModelFactory
import kotlinx.coroutines.launch

/**
 * A screen for a signed-in user: it shares the authorization state and can sign the user out.
 * A refused or expired sign-in (the state turns NotifyNotAuthorized) signs the user out to the sign-in.
 */
abstract class AuthorizationActivity : Hilt_AuthorizationActivity() {
    val userAuthorizationViewModel: UserAuthorizationViewModel by viewModels {
        UserAuthorizationViewModelFactory(this, userAccountService, analyticsService)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val authorizationFlow = userAuthorizationViewModel.authorizationFlow
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                authorizationFlow.collect { details ->
                    if (details.state == UserAuthorizationStateEnum.NotifyNotAuthorized) proceedWithLogout(signIn = true)
                }
            }
        }
    }

    fun getActiveParkingSessionsForEmailVerification(activeParkingSessionsViewModel: ActiveParkingSessionsViewModel) {
        activeParkingSessionsViewModel.getActiveParkingSessions()
    }

    /**
     * Signs the user out (an account already deleted has nothing to sign out of), then starts the app afresh from its
     * launcher, or from the sign-in when [signIn].
     */
    fun proceedWithLogout(signIn: Boolean = false) {
        val restart = {
            startActivity(
                (if (signIn) Intent(this@AuthorizationActivity, LoginActivity::class.java)
                else Intent().setClassName(this@AuthorizationActivity, "com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
        if (userAccountService.getUserAccount_fromLocalCache() == null) return restart()
        lifecycleScope.launch { userAuthorizationViewModel.logoutCurrentUser { restart() } }
    }
}
