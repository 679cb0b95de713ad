/*
 * Copies a fix's position, accuracy and time into fields that Gson writes under short names.
 */
package com.jalteren.sdk.autotelligent.terminals;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

/**
 * A place where trips start or end, as uploaded to the trip library.
 */
public class TerminalLocation {
    @SerializedName("lat")
    private final double latitude;
    @SerializedName("lon")
    private final double longitude;
    @SerializedName("accuracy")
    private final float accuracy;
    @SerializedName("ts")
    private final long timestamp;

    public TerminalLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.accuracy = location.getAccuracy();
        // Milliseconds become whole seconds by integer division, e.g. 90,999 ms gives 90.
        this.timestamp = location.getTime() / 1000;
    }

    @Override
    public String toString() {
        // Prints only the coordinates, as "lat,lon".
        return latitude + "," + longitude;
    }
}
