/*
 * Travel modes for reaching an access point, each tied to its lowercase string as the service
 * spells it.
 */
package com.jalteren.sdk.model;

/**
 * How an access point is reached.
 */
public enum AccessPointTravelMode {
    DRIVING("driving"),
    WALKING("walking");

    final String value;

    AccessPointTravelMode(String value) {
        this.value = value;
    }

    /**
     * Matches ignoring case, so "Walking" gives WALKING. An unknown string, or null, gives null
     * instead of throwing.
     */
    public static AccessPointTravelMode fromString(String value) {
        for (AccessPointTravelMode mode : values()) {
            if (mode.value.equalsIgnoreCase(value)) {
                return mode;
            }
        }
        return null;
    }
}
