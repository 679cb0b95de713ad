/*
 * Contract for an analytics sink. Only the four-argument sendAnalytics must be implemented. The
 * other defaults do nothing, so an implementation overrides just the calls it supports.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import android.app.Activity;
import android.location.Location;

import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum;

import java.util.Map;

public interface IAnalyticsPort {
    // Methods
    default void sendAnalytics(String param, boolean error, MetricsEventEnum eventType) {
        // Passes null as the extra event map, so implementations must accept a null map.
        sendAnalytics(param, error, eventType, null);
    }

    void sendAnalytics(String param,
                       boolean error,
                       MetricsEventEnum eventType,
                       Map<String, Object> error_userevents);

    /**
     * Screen, user, location and property calls are silently dropped unless an implementation
     * overrides them.
     */
    default void sendScreenNameAnalytics(String param, Activity activity) {
        //Nothing
    }

    default void addUserProperty(MetricsUserEnum type, int value) {
        //Nothing
    }

    default void logOnceUserProperty(MetricsUserEnum type, String value)  {
        //Nothing
    }

    default void setUser(String id){
         //Nothing
    }

    default void sendLocation(Location location) {
        // Nothing
    }

    default void setUserProperties(Map<MetricsUserEnum, Object> userProperties) {
        // Nothing
    }
}
