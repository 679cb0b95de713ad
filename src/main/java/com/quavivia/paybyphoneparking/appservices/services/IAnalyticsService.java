package com.quavivia.paybyphoneparking.appservices.services;

import android.app.Activity;
import android.location.Location;

import com.quavivia.paybyphoneparking.appservices.dto.app.QueuedMetricsEventDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum;

import java.util.List;
import java.util.Map;

/**
 * Analytics contract. Events can be sent at once, or queued and sent later with
 * flushQueuedAnalytics.
 */
public interface IAnalyticsService {

    /** Add a user property to the current analytics run. */
    void addUserProperty(MetricsUserEnum metricsUserTypeEnum, int intVal);

    /** Sends the given location to analytics. */
     void sendLocation(Location location);

    /** Tracks the name of the screen shown in the given activity. */
     void sendScreenName(String screenName, Activity activity);

    /** Tracks a screen of the newer screens by its name; no activity goes with it. */
    default void sendScreenTrackingEvent(com.quavivia.parking.appservices.enumerations.ScreenNameEnum screenName) {
        sendScreenName(screenName.name(), null);
    }

    /** Sends an analytics event. */
     void sendAnalytics(MetricsEventEnum metricsEventEnum);

    /** Sends an analytics event along with the given parameters. */
     void sendAnalytics(MetricsEventEnum metricsEventEnum, Map<String, Object> eventParams);

    /** Flushes the currently queued analytics events. */
     void flushQueuedAnalytics();

    /** Set the user for this current analytics instance. */
     void setUser(String userAccountIdStr);

    /** Sets the given user properties.
     * @param userProperties the user properties to set, keyed by MetricsUserEnum.
     */
    void setUserProperties(Map<MetricsUserEnum, Object> userProperties);

    /** Logs the given user property once. */
    void logOnceUserProperty(MetricsUserEnum userMetricsEnum, String stringVal);

    /** Queues an analytics event for later consumption.
     * @param metricsEvent is the type of event to queue.
     */
    void queueAnalytics(MetricsEventEnum metricsEvent);

    /** Queues an analytics event with its parameters for later consumption. */
    void queueAnalytics(MetricsEventEnum metricsEvent, Map<String, Object> eventParams);

    /**
     * @return Accessor method for the locally-cached, queued List of Analytics.
     */
    List<QueuedMetricsEventDTO> getQueuedAnalyticsList();

    /** Sends an analytics event to the given destination; this app's analytics send every event to both. */
    default void sendAnalytics(MetricsEventEnum metricsEventEnum, com.quavivia.parking.appservices.enumerations.MetricsDestinationEnum destination) {
        sendAnalytics(metricsEventEnum);
    }
}
