// Stand-in for Amplitude Android SDK (not served by the registry): only the members this project calls.
package com.amplitude.api;

import org.json.JSONObject;

import java.util.UUID;

/** Keeps the user id and a device id in memory; events and identifies are accepted and dropped. */
public class AmplitudeClient {
    private volatile String userId;
    private volatile String deviceId = UUID.randomUUID().toString();

    AmplitudeClient() {
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void regenerateDeviceId() {
        deviceId = UUID.randomUUID().toString();
    }

    public void identify(Identify identify) {
    }

    public void setUserProperties(JSONObject userProperties) {
    }
}
