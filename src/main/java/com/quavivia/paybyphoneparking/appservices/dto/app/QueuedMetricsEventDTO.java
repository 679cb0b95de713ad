/*
 * Pairs a metrics event with its untyped map of values, storing and returning both exactly as
 * given.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;

import java.util.Map;

public class QueuedMetricsEventDTO {
    private MetricsEventEnum metricsEvent;
    private Map metricsEventMap;
    public QueuedMetricsEventDTO(MetricsEventEnum metricsEvent, Map metricsEventMap) {
        this.metricsEvent = metricsEvent;
        this.metricsEventMap = metricsEventMap;
    }
    public MetricsEventEnum getMetricsEvent() {
        return metricsEvent;
    }
    /**
     * Returns the same map instance that was passed in, not a copy.
     */
    public Map getMap() {
        return metricsEventMap;
    }
}
