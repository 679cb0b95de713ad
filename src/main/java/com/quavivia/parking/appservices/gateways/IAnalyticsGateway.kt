/*
 * Contract for sending metrics events and screen views and for setting user identity and
 * properties. The code that records and sends them lives in implementations.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.enumerations.MetricsDestinationEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum
import com.quavivia.parking.appservices.enumerations.ScreenNameEnum

/**
 * A gateway used to allow communicating with an analytics framework.
 */
interface IAnalyticsGateway {

    /**
     * Callers that omit removeAfterGet get false for every implementation, because Kotlin
     * overrides may not redeclare defaults.
     */
    fun getAnalytics(metricsEvent: MetricsEventEnum, removeAfterGet: Boolean = false): Map<String, Any>

    fun incrementUserProperty(metricsUser: MetricsUserEnum, value: Int)

    fun logOnceUserProperty(metricsUser: MetricsUserEnum, value: String)

    fun putAnalytics(metricsEvent: MetricsEventEnum, metricsPropertyKey: String, metricsPropertyValue: Any)

    /**
     * Both sendAnalytics overloads default the destination to Airship_and_Amplitude, and an
     * implementation cannot change that default.
     */
    fun sendAnalytics(userAccountId: String, isGuest: Boolean, metricsEvent: MetricsEventEnum, metricsDestination: MetricsDestinationEnum = MetricsDestinationEnum.Airship_and_Amplitude)

    /**
     * Differs from the other overload only in taking an explicit metricsValues map.
     */
    fun sendAnalytics(userAccountId: String, isGuest: Boolean, metricsEvent: MetricsEventEnum, metricsValues: Map<String, Any>, metricsDestination: MetricsDestinationEnum = MetricsDestinationEnum.Airship_and_Amplitude)

    fun sendScreenTrackingEvent(screenName: ScreenNameEnum)

    fun setDeepLinkData(data: Any)

    fun setUser(userId: String)

    fun setUserProperties(userValues: Map<MetricsUserEnum, Any>)

    fun setUserProperty(metricsUser: MetricsUserEnum, value: Any)
}
