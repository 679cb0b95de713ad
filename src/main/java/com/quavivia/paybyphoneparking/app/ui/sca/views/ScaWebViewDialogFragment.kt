/*
 * Shows a full-screen, non-cancelable dialog that renders an SCA challenge's HTML in a WebView and
 * reports the outcome through three callback properties. newInstance packs the challenge type
 * name, the status query id and the question HTML into the arguments. onViewCreated reads them
 * back, gets a status checker from the view model, loads the HTML after a short delay and starts
 * periodic status polling. A non-pending result from the view model's state flow goes to
 * onScaSuccess, onScaError or onScaCancel. The dismiss button instead asks for confirmation, stops
 * polling, fetches a final result and routes it the same way; the shown code never calls dismiss
 * on the fragment itself.
 */
package com.quavivia.paybyphoneparking.app.ui.sca.views

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.enumerations.asScaChallengeType
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.sca.ScaChallengeable
import com.quavivia.parking.appservices.sca.ScaResult
import com.quavivia.parking.appservices.sca.ScaStatusCheck
import com.quavivia.parking.appservices.sca.isPending
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.closeDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.setFullScreenDialogStyle
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.GenericAlertDialog
import com.quavivia.paybyphoneparking.app.ui.model.ui.DialogModel
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.appservices.utilities.WebUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.launch

/**
 * Argument keys, written by newInstance and read back in onViewCreated, so both sides must use
 * these same constants.
 */
private const val KEY_SCA_CHALLENGE_TYPE = "KEY_SCA_CHALLENGE_TYPE"
private const val KEY_SCA_CHALLENGE_STATUS_QUERY_ID = "KEY_SCA_CHALLENGE_STATUS_QUERY_ID"
private const val KEY_CHALLENGE_QUESTION_HTML = "KEY_CHALLENGE_QUESTION_HTML"

/**
 * SCA dialog with challenge WebView
 */
@AndroidEntryPoint
class ScaWebViewDialogFragment : Hilt_ScaWebViewDialogFragment(R.layout.fragment_modal_web_sca) {

    companion object {
        fun newInstance(scaChallengeable: ScaChallengeable): ScaWebViewDialogFragment {
            return  ScaWebViewDialogFragment().apply {
                arguments = Bundle().apply {
                    // A ParkingSession with no pendingEvent is always sent as PAYMENT_ORDER
                    // whatever its own challengeType says; every other challengeable keeps its own
                    // type. The enum name is stored so asScaChallengeType can map it back.
                    val challengeTypeName =
                        if (scaChallengeable is ParkingSession) when {
                            scaChallengeable.pendingEvent == null -> ScaChallengeType.PAYMENT_ORDER // it's a payment order
                            else -> scaChallengeable.challengeType
                        }.name
                        else scaChallengeable.challengeType.name

                    putString(KEY_SCA_CHALLENGE_TYPE, challengeTypeName )
                    // onViewCreated turns a missing value into an empty string, and an empty query
                    // id disables polling and makes the dismiss flow cancel at once.
                    putString(KEY_SCA_CHALLENGE_STATUS_QUERY_ID, scaChallengeable.challengeQueryId)
                    putString(KEY_CHALLENGE_QUESTION_HTML, scaChallengeable.challengeQuestion)
                }
            }
        }
    }

    /**
     * Scoped to this fragment through viewModels(), so the polling state and webBrowsingHistory
     * outlive configuration changes of the view.
     */
    private val scaViewModel: ScaViewModel by viewModels()

    /**
     * Filled in onViewCreated from the arguments; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scaChallengeType: ScaChallengeType
    private lateinit var scaChallengeStatusQueryId: String
    private lateinit var scaChallengeQuestionHTML: String

    private lateinit var webView: WebView
    private lateinit var dismissScaButton: ImageView

    private lateinit var progressBar: ProgressBar

    /**
     * One checker, chosen by challenge type, shared by the periodic sync and the final fetch.
     */
    private lateinit var challengeStatusCheck: ScaStatusCheck

    /**
     * Meant to be set by the code that creates the dialog; dismissScaWebViewDialogFragment checks
     * isInitialized before each call and skips unset ones.
     */
    lateinit var onScaSuccess : (scaResult : ScaResult.ScaSuccess) -> Unit
    lateinit var onScaError : (scaResult : ScaResult.ScaError) -> Unit
    lateinit var onScaCancel : () -> Unit

    override fun onStart() {
        super.onStart()
        setFullScreenDialogStyle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        QuaviViaLogger.debugLog("ScaWebFragment", "onViewCreated")

        //region setup data
        isCancelable = false

        val scaChallengeTypeName = arguments?.getString(KEY_SCA_CHALLENGE_TYPE) ?: ""

        // If the stored name does not map to a ScaChallengeType, view setup stops here with
        // IllegalArgumentException.
        scaChallengeType = asScaChallengeType(scaChallengeTypeName) ?: throw IllegalArgumentException(getString(R.string.pbp_Exception) + " scaChallengeType is null")

        scaChallengeStatusQueryId = arguments?.getString(KEY_SCA_CHALLENGE_STATUS_QUERY_ID) ?: ""

        scaChallengeQuestionHTML = arguments?.getString(KEY_CHALLENGE_QUESTION_HTML) ?: ""

        challengeStatusCheck = scaViewModel.getScaChallengeStatusChecker(scaChallengeType)

        debug("scaChallengeType: $scaChallengeType, id: $scaChallengeStatusQueryId, html: $scaChallengeQuestionHTML", LogTag.SCA)
        //endregion

        //region setup WebView
        webView = view.findViewById(R.id.web_view_sca)!!
        dismissScaButton = view.findViewById(R.id.image_view_dismiss_sca)!!
        progressBar = view.findViewById(R.id.progress_bar_on_web_view_sca)!!

        // keep the layout transparent until the challenge page has loaded
        val webViewLayoutSCA = view.findViewById<View>(R.id.web_view_layout_sca)!!
        // Kept so the success callback can put the real background back once the page is shown.
        val originalBackground = webViewLayoutSCA.background
        webViewLayoutSCA.setBackgroundColor(Color.TRANSPARENT)
        // INVISIBLE keeps the views in the layout while hiding them, so nothing shifts when they
        // are revealed.
        webView.isInvisible = true
        dismissScaButton.isInvisible = true

        // The load runs 500 ms later on the progress bar's handler. Because isCancelable is false
        // and the dismiss button stays hidden until the success callback, the user has no way out
        // before the page loads.
        progressBar.postDelayed({
            WebUtils.loadWithData(webView, progressBar, scaChallengeQuestionHTML, scaViewModel.webBrowsingHistory,
                {
                    // onSuccessListener
                    webViewLayoutSCA.background = originalBackground
                    webView.isVisible = true
                    dismissScaButton.isVisible = true
                },
                {
                    // onCompletion
                    QuaviViaLogger.debugLog(
                        LogTag.SCA,
                        "ModalPopupSCAWebFragment - onComplete"
                    )

                }
            )
        }, 500)
        //endregion setup WebView

        //region setup Listeners
        dismissScaButton.setOnClickListener {
            QuaviViaLogger.debugLog(LogTag.SCA, "dismissScaButton - setOnClickListener")
            // we want to cancel the SCA once the user confirms
            showConfirmScaDismissalDialog {  fetchFinalResultAndSendAnalyticsThenDismissSCA() }
        }
        //endregion

        startPeriodicSyncAndObserve()
    }


    override fun onDestroyView() {
        // Polling is stopped here because the collector in startPeriodicSyncAndObserve belongs to
        // the view lifecycle and ends with it.
        scaViewModel.stopPeriodicSync()
        super.onDestroyView()
        QuaviViaLogger.debugLog("ScaWebFragment", "onDestroyView")
    }

    //region start data sync
    private fun startPeriodicSyncAndObserve() = viewLifecycleOwner.lifecycleScope.launch {
        // With no query id nothing is polled and this path never reports a result; only the
        // dismiss flow can end the challenge.
        if (scaChallengeStatusQueryId.isEmpty()) return@launch

        scaViewModel.startPeriodicSync(challengeStatusCheck, scaChallengeType, scaChallengeStatusQueryId)

        // Every non-pending value reaches the callbacks, not just the first. A StateFlow only
        // emits when the value differs from the current one, so repeating an equal result does not
        // fire them again.
        scaViewModel.syncScaResultStateFlow
            .filterNot { it.isPending }
            .collect {  resultState ->
                debug("observeSync " + resultState, LogTag.SCA)
                // Guards against invoking callbacks once the fragment's own lifecycle has fallen
                // below CREATED.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED))
                    dismissScaWebViewDialogFragment("startPeriodicSyncAndObserve", resultState)
            }
    }

    /**
     * Fetches the final result and sends the SCA dismissal analytics, then dismiss this dialog
     */
    private fun fetchFinalResultAndSendAnalyticsThenDismissSCA() = viewLifecycleOwner.lifecycleScope.launch {
        debug("fetchFinalResultAndSendAnalyticsThenDismissSCA", LogTag.SCA)

        // Without a query id there is no server result to fetch, so this counts as a plain cancel.
        if (scaChallengeStatusQueryId.isEmpty()) {
            onScaCancel.invoke()
            return@launch
        }

        // Polling stops first so a periodic result cannot reach the callbacks while the final
        // fetch is running.
        scaViewModel.stopPeriodicSync()

        UiUtils.showProgressAsync(progressBar, true)

        val resultState = try {
            scaViewModel.fetchFinalResultAndSendScaDismissalAnalytics(challengeStatusCheck, scaChallengeType, scaChallengeStatusQueryId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

        UiUtils.showProgressAsync(progressBar, false)

        // Any other failure yields null and is reported as a cancel, not as an error.
        if (resultState == null) {
            if (this@ScaWebViewDialogFragment::onScaCancel.isInitialized) onScaCancel.invoke()
            return@launch
        }

        dismissScaWebViewDialogFragment("fetchFinalResultAndSendAnalyticsThenDismissSCA", resultState)
    }

    private fun dismissScaWebViewDialogFragment(from: String, scaResult: ScaResult ) {
        debug("dismissScaWebViewDialogFragment is called $from, resultState: $scaResult", LogTag.SCA)
        // ScaSuccess goes to onScaSuccess, ScaError to onScaError, and any other ScaResult to
        // onScaCancel.
        when(scaResult) {
            is ScaResult.ScaSuccess -> if (this::onScaSuccess.isInitialized) onScaSuccess.invoke(scaResult)
            is ScaResult.ScaError -> if (this::onScaError.isInitialized) onScaError.invoke(scaResult)
            else ->  if (this::onScaCancel.isInitialized) onScaCancel.invoke()
        }
    }

    //endregion

    private var confirmDismissalDialog: GenericAlertDialog? = null
    private fun showConfirmScaDismissalDialog(onOkButtonClicked: (Boolean) -> Unit) {
        // Closes a confirmation left from an earlier tap, so at most one is tracked and shown at a
        // time.
        confirmDismissalDialog?.let {
            it.closeDialog(true)
            confirmDismissalDialog = null
        }

        confirmDismissalDialog = GenericAlertDialog
            .newInstance(DialogModel()
                .setTitle(resources.getString(R.string.pbp_sca_modal_cancel_title))
                .setContent(resources.getString(R.string.pbp_sca_modal_cancel_body))
                .setAlternativeButton(resources.getString(R.string.pbp_sca_modal_cancel_action_cancel))
                .setPrimaryButton(resources.getString(R.string.pbp_sca_modal_cancel_action_confirm))
                .setPrimaryButtonClick(onOkButtonClicked))
        // allowStateLoss lets the alert show even after the activity has saved its state, at the
        // cost of not restoring it.
        requireActivity().showDialog(confirmDismissalDialog!!, allowStateLoss = true)
    }
}
