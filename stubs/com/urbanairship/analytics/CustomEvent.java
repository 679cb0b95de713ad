// Stand-in for Airship (Urban Airship SDK, not served by the registry): only the members this project calls.
package com.urbanairship.analytics;

import java.util.HashMap;
import java.util.Map;

/** A named event with a mutable property map. */
public class CustomEvent {
    private final String eventName;
    private final Map<String, Object> properties = new HashMap<>();

    private CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public static class Builder {
        private final String eventName;

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public CustomEvent build() {
            return new CustomEvent(eventName);
        }
    }
}
