/*
 * Fans each analytics call out to every port given to the constructor, in the order they were
 * passed, so one call reaches all configured back ends. All eight methods check isAnalyticsActive
 * first and forward their arguments unchanged. With no ports each call does nothing, and a port
 * that throws stops delivery to the ports after it, since the loops have no try.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.app.Activity;
import android.location.Location;

import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum;
import com.quavivia.paybyphoneparking.appservices.ports.IAnalyticsPort;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class QuaviViaAnalyticsGateway implements IAnalyticsGateway {

    /**
     * Arrays.asList wraps the varargs array in a fixed-size list, so ports cannot be added or
     * removed after construction.
     */
    private final List<IAnalyticsPort> ports;
    /**
     * Starts true, and every method consults it before forwarding anything.
     */
    private boolean isAnalyticsActive = true;

    public QuaviViaAnalyticsGateway(IAnalyticsPort... ports) {
        this.ports = Arrays.asList(ports);
    }

    @Override
    public void sendAnalytics(String context, boolean error, MetricsEventEnum notCategorized) {
        if (isAnalyticsActive) {
            for (IAnalyticsPort analyticsPort : this.ports) {
                analyticsPort.sendAnalytics(context, error, notCategorized);
            }
        }

    }

    @Override
    public void sendAnalytics(String s, boolean b, MetricsEventEnum metricsEventEnum, Map<String, Object> map) {
        if (isAnalyticsActive) {
            for (IAnalyticsPort analyticsPort : this.ports) {
                analyticsPort.sendAnalytics(s, b, metricsEventEnum, map);
            }
        }
    }

    @Override
    public void sendLocation(Location location) {
        if (isAnalyticsActive) {
            for (IAnalyticsPort analyticsPort : this.ports) {
                analyticsPort.sendLocation(location);
            }
        }
    }

    @Override
    public void sendScreenNameAnalytics(String s, Activity activity) {
        if (isAnalyticsActive) {
            for (IAnalyticsPort analyticsPort : this.ports) {
                analyticsPort.sendScreenNameAnalytics(s, activity);
            }
        }
    }

    @Override
    public void setUser(String s) {
        if (isAnalyticsActive) {
            for (IAnalyticsPort analyticsPort : this.ports) {
                analyticsPort.setUser(s);
            }
        }
    }

    @Override
    public void addUserProperty(MetricsUserEnum metricsUserEnum, int i) {
        if (isAnalyticsActive) {
            for (IAnalyticsPort analyticsPort : this.ports) {
                analyticsPort.addUserProperty(metricsUserEnum, i);
            }
        }
    }

    @Override
    public void logOnceUserProperty(MetricsUserEnum metricsUserEnum, String s) {
        if (isAnalyticsActive) {
            for (IAnalyticsPort analyticsPort : this.ports) {
                analyticsPort.logOnceUserProperty(metricsUserEnum, s);
            }
        }
    }

    @Override
    public void setUserProperties(Map<MetricsUserEnum, Object> metrics) {
        if (isAnalyticsActive) {
            for (IAnalyticsPort analyticsPort : this.ports) {
                analyticsPort.setUserProperties(metrics);
            }
        }
    }
}
