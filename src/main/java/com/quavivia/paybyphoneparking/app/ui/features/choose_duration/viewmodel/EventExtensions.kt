/*
 * Sends analytics from the choose-duration view model: a vehicle-not-eligible restriction event
 * tagged with the working parking session's id, and a tab-selection metric chosen by the tab's
 * position.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.services.*
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.enumerations.RestrictionEventEnum
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils

suspend fun ChooseDurationViewModel.sendRestrictionEvent() {
    val isExtendOrRenewFlow = isExtendOrRenewFlow
    // Stays empty when there is no working parking session, so the restriction event is still
    // sent, just without a session id.
    var parkingSessionId = ""
    val session = getWorkingParkingSession()

    if (session != null) {
        parkingSessionId = session.parkingSessionId
    }

    AnalyticsUtils.sendRestrictionEventSuspending(
        ioDispatcher = ioDispatcher,
        event = RestrictionEventEnum.VEHICLE_NOT_ELIGIBLE,
        isExtendOrRenewFlow = isExtendOrRenewFlow,
        parkingSessionId = parkingSessionId,
    )
}

suspend fun ChooseDurationViewModel.sendOnTabSelectedEvent(position: Int) {
    // Only position 0 maps to the duration metric; any other position, including one outside the
    // enum, reports the park-until metric.
    if (position == FragmentTabNamesByPosition.DURATION_TAB.position) {
        analyticsService.sendAnalyticsSuspending(
            ioDispatcher,
            eventType = MetricsEventEnum.MetricsEvent_Flow_Choose_Duration_SelectDuration,
        )
    } else {
        analyticsService.sendAnalyticsSuspending(
            ioDispatcher,
            eventType = MetricsEventEnum.MetricsEvent_Flow_Choose_Duration_SelectParkUntil,
        )
    }
}
