/*
 * Polls the status of one SCA challenge on a timed schedule and publishes the first final outcome
 * through a state flow, then hands that outcome to analytics. startPeriodicSync cancels any
 * earlier poll, refills the queue of delays from the settings and clears the stored URL history
 * before it launches a new loop. Each pass of the loop takes one delay from the queue, checks the
 * status, then waits that many seconds. When the queue runs out, a time-out error is produced.
 * fetchFinalResultAndSendScaDismissalAnalytics runs one status check for a dismissed challenge,
 * and both paths pass the shared webBrowsingHistory to the analytics helpers.
 */
package com.quavivia.paybyphoneparking.app.ui.sca.views

import android.content.Context

import androidx.lifecycle.ViewModel

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.sca.ScaResult
import com.quavivia.parking.appservices.sca.toScaError
import com.quavivia.parking.appservices.sca.ScaStatusCheck
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IFPSService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.payment.processor.v3.IPaymentProcessor
import com.quavivia.parking.appservices.utilities.GlobalFrontEndSettings
import com.quavivia.paybyphoneparking.app.ui.model.ui.URLElement
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View model that polls the status of an SCA challenge and sends the related analytics.
 */
class ScaViewModel(
    private val context: Context,
    private val coroutineApplicationScope: CoroutineScope,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val userAccountService: IUserAccountService,
    private val paymentService: IPaymentService,
    private val paymentProcessor: IPaymentProcessor,
    private val parkingService: IParkingService,
    private val fpsService: IFPSService,
    private val analyticsService: IAnalyticsService,
    private val database: QuaviViaDatabase
) : ViewModel() {

    private val tag: LogTag = LogTag.SCA_POLLING

    // Expose screen UI state outside the ViewModel with a state flow.
    private val _syncScaResultMutableStateFlow: MutableStateFlow<ScaResult> =
        MutableStateFlow(ScaResult.Pending)
    /**
     * The flow starts as Pending, and the shown code only ever emits final results to it, so
     * starting a new sync does not reset it to Pending.
     */
    val syncScaResultStateFlow: StateFlow<ScaResult> = _syncScaResultMutableStateFlow.asStateFlow()

    /**
     * This scope is replaced in startPeriodicSync because a cancelled scope cannot run newly
     * launched coroutines.
     */
    private var coroutineScopeForPeriodicSync: CoroutineScope = CoroutineScope(coroutineDispatcher)

    /**
     * Each entry is a number of seconds to wait after one status check, and the polling loop
     * removes entries from the front.
     */
    private val syncDelays: ArrayDeque<Int> = ArrayDeque()

    // URL tracking
    val webBrowsingHistory: LinkedHashSet<URLElement> = LinkedHashSet()

    /**
     * The queue is filled here so that it holds the configured delays from construction onward.
     */
    init {
        // We make sure to clear retries, in case it has not been done.
        clearThenAddSyncDelays()
    }

    /**
     * Returns the view model so calls can be chained. If the list is empty, the loop skips every
     * check and emits the time-out result at once.
     */
    fun clearThenAddSyncDelays(seconds: List<Int> = GlobalFrontEndSettings.scaPollingRetriesList) = apply {
        syncDelays.clear()
        syncDelays.addAll(seconds)
        val sum = syncDelays.sum()
        debug("syncDelays: $syncDelays, sum: $sum", tag)
    }

    /**
     * Cancelling the scope stops a running loop inside its delay or status check, and the catch
     * block then returns without emitting anything.
     */
    fun stopPeriodicSync() = apply {
        coroutineScopeForPeriodicSync.cancel()
    }

    fun startPeriodicSync(
        scaStatusCheck: ScaStatusCheck,
        scaChallengeType: ScaChallengeType,
        scaChallengeWorkFlowId: String
    ) = apply {
        debug("startPeriodicSync - type: $scaChallengeType, scaChallengeWorkFlowId: $scaChallengeWorkFlowId", tag)

        // Cancel previous sync before starting a new one.
        stopPeriodicSync()

        // Make sure there are delays added.
        clearThenAddSyncDelays()

        // Clear the previously stored URLs (if any)
        webBrowsingHistory.clear()

        // A fresh scope is needed because stopPeriodicSync has just cancelled the previous one.
        coroutineScopeForPeriodicSync = CoroutineScope(coroutineDispatcher)
        coroutineScopeForPeriodicSync.launch {
            try {
                var currentDelay: Int
                // The isActive check ends the loop once the scope has been cancelled, even when
                // delays are still queued.
                while (syncDelays.isNotEmpty() && isActive) {
                    currentDelay = syncDelays.removeFirst()
                    debug("currentDelay: $currentDelay", tag)
                    debug("Sam, here you can put a break point when you COME BACK", tag)

                    // Query the result of a given sca challenge type.
                    val scaResult = scaStatusCheck.invoke(scaChallengeWorkFlowId)

                    // Don't continue querying if already received any of the following 2 decisions.
                    if (scaResult is ScaResult.ScaSuccess || scaResult is ScaResult.ScaError) {
                        debug("startPeriodicSync - result: $scaResult", tag)
                        stopPeriodicSync()
                        // The final result reaches collectors through the state flow before the
                        // analytics are sent.
                        _syncScaResultMutableStateFlow.emit(scaResult)
                        sendScaChallengeViewedThenRespondedEvents(scaResult, scaChallengeType, scaChallengeWorkFlowId)
                        return@launch
                    }

                    // Wait before the next status check.
                    delay(currentDelay * 1_000L)
                }
                // No further status check, the end decision is TIME OUT
                val scaResult = ScaResult.createScaTimeOutError(context)
                // This point is reached only after every queued delay has been used without a
                // success or error result.
                debug("startPeriodicSync - result: $scaResult", tag)
                _syncScaResultMutableStateFlow.emit(scaResult)
                sendScaChallengeViewedThenRespondedEvents(scaResult, scaChallengeType, scaChallengeWorkFlowId)
            }
            catch (exception: Exception) {
                // Cancellation comes from stopPeriodicSync, and it is not reported as an SCA
                // error.
                if (exception is CancellationException) return@launch
                // Any other failure from the status check becomes an error result, which is
                // emitted and tracked like a decided outcome.
                val scaResult = exception.toScaError()
                debug("startPeriodicSync - result: $scaResult", tag)
                _syncScaResultMutableStateFlow.emit(scaResult)
                sendScaChallengeViewedThenRespondedEvents(scaResult, scaChallengeType, scaChallengeWorkFlowId)
            }
        }
    }

    /**
     * Queries the final result of the sca challenge on [coroutineDispatcher], then sends the
     * dismissal analytics.
     */
    suspend fun fetchFinalResultAndSendScaDismissalAnalytics(
        scaStatusCheck: ScaStatusCheck,
        scaChallengeType: ScaChallengeType,
        scaChallengeStatusQueryId: String
    ): ScaResult = withContext(coroutineDispatcher) {
            // Unlike polling, this single check does not update the state flow, and an exception
            // from invoke reaches the caller.
            val scaResult = scaStatusCheck.invoke(scaChallengeStatusQueryId)
            debug("fetchFinalResultAndSendScaDismissalAnalytics - scaResult: $scaResult", tag)
            sendScaChallengeViewedThenDismissedEvents(scaResult, scaChallengeType, scaChallengeStatusQueryId)

            return@withContext scaResult
        }

    /**
     * A new checker is built on every call from the injected services and the challenge type.
     */
    fun getScaChallengeStatusChecker(scaChallengeType: ScaChallengeType): ScaStatusCheck {
        return ScaStatusCheck.getScaChallengeStatusChecker(
            context,
            userAccountService,
            paymentService,
            parkingService,
            fpsService,
            scaChallengeType,
            paymentProcessor,
            database
        )
    }

    // Send analytics for SCA related button interaction, is not for periodic sync event
    internal fun sendScaChallengeViewedThenDismissedEvents(scaResult: ScaResult, scaChallengeType: ScaChallengeType, scaChallengeStatusQueryId: String) {
        // The helper receives the application scope, not the polling scope that stopPeriodicSync
        // cancels, together with the URL history gathered during the challenge.
        AnalyticsUtils.sendScaChallengeViewedThenDismissedEvents(
            coroutineApplicationScope,
            coroutineDispatcher,
            userAccountService,
            paymentService,
            fpsService,
            analyticsService,
            scaResult,scaChallengeType,scaChallengeStatusQueryId, webBrowsingHistory
        )
    }

    // Send analytics for SCA related periodic sync event, is not for button interaction
    private fun sendScaChallengeViewedThenRespondedEvents(
        scaResult: ScaResult,
        scaChallengeType: ScaChallengeType,
        scaChallengeStatusQueryId: String
    ) {
        // Unlike the dismissal helper, this call does not receive fpsService.
        AnalyticsUtils.sendScaChallengeViewedThenRespondedEvents(
            coroutineApplicationScope,
            coroutineDispatcher,
            userAccountService,
            paymentService,
            analyticsService,
            scaResult,scaChallengeType,scaChallengeStatusQueryId,
            webBrowsingHistory
        )
    }
}
