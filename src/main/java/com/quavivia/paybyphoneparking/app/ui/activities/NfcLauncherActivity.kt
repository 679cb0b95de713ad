/*
 * Handles an NFC tag launch by storing the tag's location and handing off to the main screen,
 * while also running an app version check. onCreate starts collecting the web login view model's
 * state, then asks it to fetch a session token only if a user is signed in. Every state except
 * Init and Complete runs the upgrade dialog check and then calls onSessionTokenFetchComplete.
 * onResume reads the launching intent, and when a location is read and stored it shows a snackbar,
 * starts MainActivity and finishes.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.VersionUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NfcLauncherActivity : Hilt_NfcLauncherActivity() {
    private val webLoginViewModel by viewModels<WebLoginViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection starts before the fetch is requested, so the collector is already in place
        // when the fetch begins.
        observeViewModels()
        webLoginViewModel.fetchSessionTokenOnlyIfSignedIn()
    }

    override fun onResume() {
        super.onResume()
        // A null intent or a false result from readNfcLocationThenStore keeps this activity open
        // and only logs; only a true result leads to the hand-off.
        if (intent != null && deepLinkReader.readNfcLocationThenStore(intent)) {
            ("NfcLauncherActivity read NFC data " +
                    "now launching MainActivity").debug(LogTag.DEEPLINK)
            UiUtils.SnackbarUtil.showLong(
                this,
                getString(R.string.pbp_nfclauncher_activity_reading_location)
            )
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing takes this launcher off the back stack, so pressing back from MainActivity
            // does not return here.
            finish()
        } else {
            ("NfcLauncherActivity launched but there is " +
                    "already an NFC payload being processed.").debug(LogTag.DEEPLINK)
        }
    }

    private fun observeViewModels() {
        lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED and is cancelled when the
            // activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                webLoginViewModel.uiState.collect {
                        state ->
                    when (state) {
                        WebLoginViewModel.UiState.Init,
                        WebLoginViewModel.UiState.Complete -> {
                            // no-op
                        }

                        is WebLoginViewModel.UiState.Success -> {
                            // Only the Success branch passes a session token to the version check;
                            // the other branches call it without one.
                            VersionUtils.checkAppVersionThenShowUpgradeDialog(
                                this@NfcLauncherActivity,
                                userDefaultsRepository,
                                state.sessionTokenDTO.sessionToken)
                            webLoginViewModel.onSessionTokenFetchComplete()
                        }

                        is WebLoginViewModel.UiState.Error -> {
                            ("collected webLoginViewModel.urlState - error message: " +
                                    state.message).debug(TAG)
                            VersionUtils.checkAppVersionThenShowUpgradeDialog(
                                this@NfcLauncherActivity, userDefaultsRepository)
                            webLoginViewModel.onSessionTokenFetchComplete()
                        }

                        WebLoginViewModel.UiState.NoSessionType,
                        WebLoginViewModel.UiState.UserSignedOut -> {
                            VersionUtils.checkAppVersionThenShowUpgradeDialog(
                                this@NfcLauncherActivity, userDefaultsRepository)
                            webLoginViewModel.onSessionTokenFetchComplete()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used as the log tag in the Error branch, while the NFC messages use LogTag.DEEPLINK.
         */
        val TAG: String =  NfcLauncherActivity::class.java.simpleName
    }
}
