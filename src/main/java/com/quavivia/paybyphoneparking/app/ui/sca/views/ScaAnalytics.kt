/*
 * Both public senders build one parameter map from the challenge's result, type, status query id
 * and visited pages. Each then launches a coroutine that sends the viewed event and then a closing
 * event, dismissed or responded, with that same map. An exception from either send is logged and
 * ends the sequence, so a failed viewed event also drops the closing event.
 */
package com.quavivia.paybyphoneparking.app.ui.sca.views

import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.sca.ScaResult
import com.quavivia.parking.appservices.services.IFPSService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.app.ui.model.ui.URLElement
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The SCA analytics the challenge screens send through AnalyticsUtils: a challenge is reported as
// viewed, then as responded (the poll ended) or dismissed (the user closed it).

private fun scaChallengeParameters(
    scaResult: ScaResult,
    scaChallengeType: ScaChallengeType,
    scaChallengeStatusQueryId: String,
    webBrowsingHistory: Collection<URLElement>
): HashMap<String, Any?> = hashMapOf(
    "challenge type" to scaChallengeType.name,
    "challenge id" to scaChallengeStatusQueryId,
    "result" to when {
        // Success is tested before error, so a result flagged as both reports "success"; with
        // neither flag it reports "pending".
        scaResult.isSuccess -> "success"
        scaResult.isError -> "error"
        else -> "pending"
    },
    "pages visited" to webBrowsingHistory.joinToString(",") { it.url }
)

/**
 * Runs on the calling thread: the viewed event goes first, then [event], and both get the same map
 * object.
 */
private fun IAnalyticsService.sendScaChallengeViewedThen(event: MetricsEventEnum, parameters: HashMap<String, Any?>) {
    try {
        sendAnalytics(MetricsEventEnum.MetricsEvent_Amplitude_SCA_Challenge_Viewed, parameters)
        sendAnalytics(event, parameters)
    } catch (exception: Exception) {
        // Failures are logged and not rethrown, so the launched coroutine ends normally.
        QuaviViaLogger.printStackTrace(exception)
    }
}

/**
 * Reports a closed challenge. It returns at once; the viewed and dismissed events follow on
 * coroutineDispatcher, unless coroutineScope is cancelled before the coroutine starts.
 */
@Suppress("UNUSED_PARAMETER")
fun AnalyticsUtils.sendScaChallengeViewedThenDismissedEvents(
    coroutineScope: CoroutineScope,
    coroutineDispatcher: CoroutineDispatcher,
    userAccountService: IUserAccountService,
    paymentService: IPaymentService,
    fpsService: IFPSService,
    analyticsService: IAnalyticsService,
    scaResult: ScaResult,
    scaChallengeType: ScaChallengeType,
    scaChallengeStatusQueryId: String,
    webBrowsingHistory: Collection<URLElement>
) {
    // The map is built before launch, on the caller's thread, so the history is read at call time;
    // pages with URLs p1 and p2 give "p1,p2".
    val parameters = scaChallengeParameters(scaResult, scaChallengeType, scaChallengeStatusQueryId, webBrowsingHistory)
    coroutineScope.launch(coroutineDispatcher) {
        analyticsService.sendScaChallengeViewedThen(MetricsEventEnum.MetricsEvent_Amplitude_SCA_Challenge_Dismissed, parameters)
    }
}

/**
 * Same sequence as the dismissed sender, ending with the responded event; it takes no fpsService.
 */
@Suppress("UNUSED_PARAMETER")
fun AnalyticsUtils.sendScaChallengeViewedThenRespondedEvents(
    coroutineScope: CoroutineScope,
    coroutineDispatcher: CoroutineDispatcher,
    userAccountService: IUserAccountService,
    paymentService: IPaymentService,
    analyticsService: IAnalyticsService,
    scaResult: ScaResult,
    scaChallengeType: ScaChallengeType,
    scaChallengeStatusQueryId: String,
    webBrowsingHistory: Collection<URLElement>
) {
    val parameters = scaChallengeParameters(scaResult, scaChallengeType, scaChallengeStatusQueryId, webBrowsingHistory)
    coroutineScope.launch(coroutineDispatcher) {
        analyticsService.sendScaChallengeViewedThen(MetricsEventEnum.MetricsEvent_Amplitude_SCA_Challenge_Responded, parameters)
    }
}
