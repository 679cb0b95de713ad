/*
 * Declares analytics calls for user properties (one string value, an int value or a whole map),
 * the user id, screen views tied to an Activity, named events with a source and a service flag,
 * and location.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.app.Activity;
import android.location.Location;

import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum;

import java.util.Map;

public interface IAnalyticsGateway {
    void logOnceUserProperty(MetricsUserEnum userProperty, String userValue);
    void addUserProperty(MetricsUserEnum userProperty, int userValue);
    void setUserProperties(Map<MetricsUserEnum, Object> userProperties);
    void setUser(String userId);
    void sendScreenNameAnalytics(String screenName, Activity context);
    void sendAnalytics(String eventName, boolean fromService, MetricsEventEnum eventSource);
    /**
     * Adds a map of string-keyed event parameters.
     */
    void sendAnalytics(String eventName, boolean fromService, MetricsEventEnum eventSource, Map<String, Object> params);
    void sendLocation(Location location);
}
