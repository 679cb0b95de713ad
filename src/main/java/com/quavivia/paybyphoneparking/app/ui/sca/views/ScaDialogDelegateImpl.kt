/*
 * Runs the authentication flow for the activity passed in earlier: it may show an intro alert
 * first, then opens the web view dialog, and it dismisses that dialog before passing each outcome
 * to the caller's callback. The country and location check decides whether the intro is skipped.
 * setScaDialogDelegate must be called first, because both lateinit fields are read by every other
 * method and throw while unset.
 */
package com.quavivia.paybyphoneparking.app.ui.sca.views

import android.content.res.Resources

import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.sca.ScaChallengeable
import com.quavivia.parking.appservices.sca.ScaResult.ScaError
import com.quavivia.parking.appservices.sca.ScaResult.ScaSuccess
import com.quavivia.parking.appservices.services.shouldDisableScaChallengeIntro
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.findDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showGenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.getScaChallengeIntroDialogModel
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils

class ScaDialogDelegateImpl {
    companion object {
        private const val TAG_SCA_CHALLENGED_DIALOG = "TAG_SCA_CHALLENGED_DIALOG"
    }

    private lateinit var pbpBaseActivity: PbpBaseActivity
    private lateinit var resources: Resources

    fun setScaDialogDelegate(pbpBaseActivity: PbpBaseActivity) {
        this.pbpBaseActivity = pbpBaseActivity
        this.resources = pbpBaseActivity.resources
    }

    fun showScaChallengedDialogThenScaWebViewDialog(
        scaChallengeable: ScaChallengeable,
        onScaSuccess: (scaSuccess: ScaSuccess) -> Unit,
        onScaError: (scaError: ScaError) -> Unit,
        onScaCancel: () -> Unit
    ) {
        // Guard on the intro's tag only: if the intro is already showing, nothing new opens. When
        // the intro is skipped, repeat calls are stopped by the web view tag check in the
        // extension instead.
        val foundDialog = pbpBaseActivity.findDialog(TAG_SCA_CHALLENGED_DIALOG)
        debug("showScaChallengedDialogThenScaWebViewDialog foundDialog: $foundDialog")
        if (foundDialog != null) {
            return
        }

        // When the intro is disabled for the current country and location, go straight to the web
        // view without any prompt.
        if (pbpBaseActivity.supportedCountryService.shouldDisableScaChallengeIntro(pbpBaseActivity.currentLocationService)) {
            showScaWebViewDialog(scaChallengeable, onScaSuccess, onScaError, onScaCancel)
        } else {
            // The tag set here lets the guard above find this dialog. The primary button declines:
            // it logs false, calls onScaCancel and never opens the web view. The alternative
            // button logs true, then opens the web view.
            pbpBaseActivity.showGenericAlertDialog(resources.getScaChallengeIntroDialogModel().apply {
                tag = TAG_SCA_CHALLENGED_DIALOG
                setPrimaryButtonClick { _ ->
                    AnalyticsUtils.sendScaParkingPromptClicked(scaChallengeable, false)
                    onScaCancel()
                }.setAlternativeButtonClick { _ ->
                    AnalyticsUtils.sendScaParkingPromptClicked(scaChallengeable, true)
                    showScaWebViewDialog(scaChallengeable, onScaSuccess, onScaError, onScaCancel)
                }
            })
        }
    }

    private fun showScaWebViewDialog(
        scaChallengeable: ScaChallengeable,
        onScaSuccess: (scaSuccess: ScaSuccess) -> Unit,
        onScaError: (scaError: ScaError) -> Unit,
        onScaCancel: () -> Unit
    ) {
        // Each wrapper dismisses the web view dialog before forwarding, so the caller's callback
        // runs after the dialog's dismissal has been requested.
        pbpBaseActivity.showScaWebViewDialog(scaChallengeable, {
            closeScaWebViewDialog()
            onScaSuccess(it)
        }, {
            closeScaWebViewDialog()
            onScaError(it)
        }, {
            closeScaWebViewDialog()
            onScaCancel()
        })
    }

    private fun closeScaWebViewDialog() {
        // The safe call makes this a no-op when no dialog has the tag. dismissAllowingStateLoss
        // still dismisses after the activity's state has been saved.
        pbpBaseActivity.findDialog(TAG_SCA_WEB_VIEW_DIALOG)?.dismissAllowingStateLoss()
    }
}
