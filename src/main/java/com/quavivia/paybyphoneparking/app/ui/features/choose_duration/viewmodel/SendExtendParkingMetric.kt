/*
 * Reports a click on the extend-parking notification as a metrics event through the analytics
 * service, passing the view model's IO dispatcher.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.services.*
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum

internal suspend fun ChooseDurationViewModel.sendExtendParkingMetric() {
    analyticsService.sendAnalyticsSuspending(
        ioDispatcher,
        MetricsEventEnum.MetricsEvent_AppsFlyer_Notification_ExtendParking_Click
    )
}
