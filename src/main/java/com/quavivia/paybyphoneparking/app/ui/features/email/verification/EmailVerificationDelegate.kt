/*
 * Shows, keeps or closes a modal on an AuthorizationActivity that asks the user to verify or add
 * an email, based on the UI state of EmailVerificationRequiredViewModel. Construction does all the
 * wiring: it registers lifecycle hooks, links the parking sessions view model, asks the activity
 * to load sessions and collects the state flow while the activity is started. Each state, whether
 * collected or read on resume, goes through showOrHideEmailVerificationDialogIfNeeded. That method
 * builds a DialogModel for an Optional or Required state and shows it in a new dialog, or closes
 * the dialog it holds. The nullable emailVerificationDialog field is the shared state: it is set
 * on show, found again by tag on resume, and cleared on close and on pause. Button clicks send
 * analytics, then start EmailVerificationActivity, call the state's verify-later callback, or log
 * out.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Amplitude_Verify_Email_Modal_Clicked
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Amplitude_Verify_Email_Modal_Email_Changed
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum.MetricsEvent_Amplitude_Verify_Email_Modal_Viewed
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.activities.AuthorizationActivity
import com.quavivia.paybyphoneparking.app.ui.extensions.findDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.isVisible
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel

import kotlinx.coroutines.launch

/**
 * No separate start call exists, because the init block registers the observer and launches
 * collection as soon as the delegate is built; activeParkingSessionsViewModel is only a
 * constructor parameter and is used only in init.
 */
class EmailVerificationDelegate(
    private val activity: AuthorizationActivity,
    activeParkingSessionsViewModel: ActiveParkingSessionsViewModel,
    private val emailVerificationRequiredViewModel: EmailVerificationRequiredViewModel,
) {
    private val activityLifecycleObserver: DefaultLifecycleObserver

    /**
     * This is the only dialog that closeEmailVerificationDialog and the visibility checks act on;
     * it is null when nothing is shown, after a close, and after every pause.
     */
    private var emailVerificationDialog: EmailVerificationDialog? = null

    init {
        activityLifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                doOnActivityResumed()
            }

            override fun onPause(owner: LifecycleOwner) {
                // Pausing always clears the held dialog, so on the next resume the dialog is
                // either found again by tag or shown again from the current state.
                closeEmailVerificationDialog()
            }
        }
        activity.lifecycle.addObserver(activityLifecycleObserver)
        // The verification view model is linked to the sessions view model before the activity is
        // asked to load sessions for email verification.
        emailVerificationRequiredViewModel.setActiveParkingSessionsViewModel(activeParkingSessionsViewModel)
        activity.getActiveParkingSessionsForEmailVerification(activeParkingSessionsViewModel)
        activity.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection below STARTED and restarts it on each start.
            // The state flow delivers its current value first, so the dialog is checked again
            // every time the activity becomes started.
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                emailVerificationRequiredViewModel.emailVerificationUiState.collect { uiState ->
                    QuaviViaLogger.debugLog(
                        com.quavivia.parking.appservices.logging.LogTag.EMAIL_VERIFICATION,
                        "getEmailVerificationUiState() --> $uiState"
                    )
                    // Every emitted state, even one equal to the current state, goes through the
                    // same check that onResume uses.
                    this@EmailVerificationDelegate.showOrHideEmailVerificationDialogIfNeeded(uiState)
                }
            }
        }
    }

    /**
     * Runs on each onResume. The field was cleared on pause, so the code first attaches to a
     * dialog already registered under FRAG_TAG, so that the visibility check does not show a
     * second one. It then checks the current state and asks the view model to refresh, which may
     * emit a new state to the collector.
     */
    private fun doOnActivityResumed() {
        if (emailVerificationDialog == null) {
            val dialog = findDialog(activity, EmailVerificationDialog.FRAG_TAG)
            // A dialog of another type under the same tag is ignored, and the field stays null.
            if (dialog != null && dialog is EmailVerificationDialog) {
                emailVerificationDialog = dialog
            }
        }
        // Using .value before refresh() makes the dialog match the last known state at once,
        // without waiting for the refresh result.
        showOrHideEmailVerificationDialogIfNeeded(emailVerificationRequiredViewModel.emailVerificationUiState.value)
        emailVerificationRequiredViewModel.refresh()
    }

    /**
     * Builds the modal for the Optional state. The title depends on whether currentEmailAddress is
     * empty: "" gives the add-email title, and any other value gives the verify title. The delay
     * message is formatted with remainingParkingSessions, so a count of 3 puts 3 into the text.
     */
    private fun getEmailVerificationDialogModel(optionalUiState: EmailVerificationRequiredViewModel.EmailVerificationUiState.Optional): DialogModel {
        val hasExistingEmail = optionalUiState.currentEmailAddress.isNotEmpty()
        val dialogModel = DialogModel().apply {
            setTitle(
                if(hasExistingEmail) {
                    activity.getString(R.string.pbp_verify_email_verify_email_modal_title)
                } else {
                    activity.getString(R.string.pbp_verify_email_add_email_modal_title)
                }
            )
            setType(EmailVerificationDialogType.ENTER_EMAIL_ADDRESS)

            // Set message body
            setContent(
                activity.getString(R.string.pbp_verify_email_allowed_delay_message)
                .format(optionalUiState.remainingParkingSessions)
            )

            // Set primary button as "Verify email"
            setAlternativeButton(activity.getString(R.string.pbp_verify_email_verify_email))
                .setAlternativeButtonClick { emailAddressChanged ->
                    activity.analyticsService.sendAnalytics(
                        MetricsEvent_Amplitude_Verify_Email_Modal_Clicked,
                        mapOf("action taken" to "Verify email")
                    )
                    // The dialog supplies emailAddressChanged to the callback, and the
                    // changed-email event is sent only when it is true, after the click event.
                    if (emailAddressChanged) {
                        activity.analyticsService.sendAnalytics(MetricsEvent_Amplitude_Verify_Email_Modal_Email_Changed)
                    }
                    // Closing first clears the field, so the next check on resume decides from the
                    // new state whether to show a fresh dialog.
                    closeEmailVerificationDialog()

                    Intent(activity, EmailVerificationActivity::class.java).apply {
                        // The extra key is a literal string that EmailVerificationActivity must
                        // read under the same name. This path forwards the state's real count.
                        putExtra("remainingParkingSessions", optionalUiState.remainingParkingSessions)
                        activity.startActivity(this)
                    }
                }

            // Set secondary button as "Verify later"
            setSecondaryButton(activity.getString(R.string.pbp_verify_email_verify_email_later), false)
                .setSecondaryButtonClick(false) {
                    activity.analyticsService.sendAnalytics(
                        MetricsEvent_Amplitude_Verify_Email_Modal_Clicked,
                        mapOf("action taken" to "Verify later")
                    )
                    // No close call is made here, so the held dialog is cleared only by a later
                    // state whose shouldShowModal is false, or by a pause.
                    optionalUiState.onClickModalVerifyLater.invoke()
                }
        }
        return dialogModel
    }

    /**
     * Builds the modal for the Required state. The title follows the same empty-email rule as the
     * Optional builder. When isModalCancellable is true, the secondary button is "Verify later"
     * with the delay message. Otherwise it is "Sign out", and the message says the user cannot
     * park.
     */
    private fun getEmailVerificationDialogModel(requiredUiState: EmailVerificationRequiredViewModel.EmailVerificationUiState.Required): DialogModel {
        val hasExistingEmail = requiredUiState.currentEmailAddress.isNotEmpty()
        val dialogModel = DialogModel().apply {
            setType(EmailVerificationDialogType.ENTER_EMAIL_ADDRESS)

            // Set primary button as "Verify Email"
            setAlternativeButton(activity.getString(R.string.pbp_verify_email_verify_email))
                .setAlternativeButtonClick { emailAddressChanged ->
                    activity.analyticsService.sendAnalytics(
                        MetricsEvent_Amplitude_Verify_Email_Modal_Clicked,
                        mapOf("action taken" to "Verify email")
                    )
                    if (emailAddressChanged) {
                        activity.analyticsService.sendAnalytics(MetricsEvent_Amplitude_Verify_Email_Modal_Email_Changed)
                    }
                    closeEmailVerificationDialog()

                    Intent(activity, EmailVerificationActivity::class.java).apply {
                        // The Required path always passes 0 here, not a count taken from the
                        // state.
                        putExtra("remainingParkingSessions", 0)
                        activity.startActivity(this)
                    }
                }

            // Set dialog title
            if (hasExistingEmail) {
                setTitle(activity.getString(R.string.pbp_verify_email_verify_email_modal_title))
            } else {
                setTitle(activity.getString(R.string.pbp_verify_email_add_email_modal_title))
            }

            if (requiredUiState.isModalCancellable) {
                // Show the remainingParkingSessions information on the dialog if it can be cancelled
                setContent(
                    activity.getString(R.string.pbp_verify_email_allowed_delay_message)
                        .format(0)
                )

                // Set secondary button as "Verify later"
                setSecondaryButton(activity.getString(R.string.pbp_verify_email_verify_email_later), false)
                    .setSecondaryButtonClick(false) {
                        activity.analyticsService.sendAnalytics(
                            MetricsEvent_Amplitude_Verify_Email_Modal_Clicked,
                            mapOf("action taken" to "Verify later")
                        )
                        requiredUiState.onClickModalVerifyLater.invoke()
                    }
            } else {
                // Set secondary button as "Sign out"
                setSecondaryButton(activity.getString(R.string.pbp_account_management_sign_out_title), false)
                    .setSecondaryButtonClick(true){
                        activity.analyticsService.sendAnalytics(
                            MetricsEvent_Amplitude_Verify_Email_Modal_Clicked,
                            mapOf("action taken" to "Sign out")
                        )
                        // Logout is handed to the activity. Unlike the other buttons, this one
                        // passes true to setSecondaryButtonClick.
                        activity.proceedWithLogout()
                    }

                // Example: a state with an email of "" and isModalCancellable false gets the
                // add-and-verify cannot-park text.
                if (hasExistingEmail) {
                    setContent(activity.getString(R.string.pbp_verify_email_cannot_park))
                } else {
                    setContent(activity.getString(R.string.pbp_verify_and_add_email_cannot_park))
                }
            }
        }
        return dialogModel
    }

    /**
     * Creates a new dialog on every call, so callers must check the held dialog first. The Viewed
     * event is sent on each show, so a dialog shown again after a pause is counted again.
     */
    private fun showEmailVerificationDialog(optionalUiState: EmailVerificationRequiredViewModel.EmailVerificationUiState.Optional): EmailVerificationDialog {
        val emailVerificationDialog = EmailVerificationDialog()

        val dialogModel = getEmailVerificationDialogModel(optionalUiState)

        val args = Bundle().apply {
            // These argument keys are literal strings that must match what EmailVerificationDialog
            // reads.
            putString("emailVerificationDialogEmailKey", optionalUiState.currentEmailAddress)
            putParcelable("ARGS_DIALOG_MODEL", dialogModel)
        }
        emailVerificationDialog.arguments = args
        showDialog(activity, emailVerificationDialog, EmailVerificationDialog.FRAG_TAG, true)
        activity.analyticsService.sendAnalytics(MetricsEvent_Amplitude_Verify_Email_Modal_Viewed)
        return emailVerificationDialog
    }

    /**
     * Same as the Optional overload, except for the model builder, which overload resolution picks
     * from the state's static type.
     */
    private fun showEmailVerificationDialog(requiredUiState: EmailVerificationRequiredViewModel.EmailVerificationUiState.Required): EmailVerificationDialog {
        val emailVerificationDialog = EmailVerificationDialog()

        val dialogModel = getEmailVerificationDialogModel(requiredUiState)

        val args = Bundle().apply {
            putString("emailVerificationDialogEmailKey", requiredUiState.currentEmailAddress)
            putParcelable("ARGS_DIALOG_MODEL", dialogModel)
        }
        emailVerificationDialog.arguments = args
        showDialog(activity, emailVerificationDialog, EmailVerificationDialog.FRAG_TAG, true)
        activity.analyticsService.sendAnalytics(MetricsEvent_Amplitude_Verify_Email_Modal_Viewed)
        return emailVerificationDialog
    }

    /**
     * When no dialog is held, this only sets the field to null.
     */
    private fun closeEmailVerificationDialog() {
        emailVerificationDialog?.close(true)
        emailVerificationDialog = null
    }

    /**
     * Internal, so other code in the module can push a state directly. Example: a Required state
     * with shouldShowModal true and no held dialog shows a new dialog, and shouldShow is true, so
     * nothing is closed. An Optional state with shouldShowModal false while a dialog is visible
     * gives shouldShow false, so the dialog is closed below.
     */
    internal fun showOrHideEmailVerificationDialogIfNeeded(uiState: EmailVerificationRequiredViewModel.EmailVerificationUiState) {
        // This value is used only in the debug log and does not affect the decision.
        val previousIsShowing = emailVerificationDialog.isVisible()
        val shouldShow = when(uiState) {
            is EmailVerificationRequiredViewModel.EmailVerificationUiState.Optional ->
                if(uiState.shouldShowModal) {
                    // If the EmailVerificationDialog is not visible, show it.
                    // Note that there is a possibility that the EmailVerificationDialog is visible, but
                    // the email address has changed; this is acceptable, as the EmailVerificationDialog
                    // gets the email address in the args, so as long as it has not been removed and/or
                    // re-created (like on configuration change), it will be okay
                    if (emailVerificationDialog == null || !emailVerificationDialog.isVisible()) {
                        this.emailVerificationDialog = showEmailVerificationDialog(uiState)
                    }
                    true
                } else {
                    false
                }
            is EmailVerificationRequiredViewModel.EmailVerificationUiState.Required ->
                if(uiState.shouldShowModal) {
                    // Same rule as the Optional branch: a dialog that is already visible is kept,
                    // even if the email in the state has changed.
                    if (emailVerificationDialog == null || !emailVerificationDialog.isVisible()) {
                        this.emailVerificationDialog = showEmailVerificationDialog(uiState)
                    }
                    true
                } else {
                    false
                }
            else -> false
        }
        QuaviViaLogger.debugLog(
            LogTag.EMAIL_VERIFICATION, "showOrHideEmailVerificationDialogIfNeeded() -> isShowing=${previousIsShowing}, shouldShow=${shouldShow}"
        )

        // If the EmailVerificationDialog is visible, but should not be visible, then close it
        if (emailVerificationDialog.isVisible() && !shouldShow) {
            closeEmailVerificationDialog()
        }
    }
}
