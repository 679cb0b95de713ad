/*
 * An immutable probe is built from raw values or from an Android Location, and it renders itself
 * as pipe-separated query text. Equality and hashing use only latitude, longitude, time and
 * vehicle id.
 */
package com.jalteren.sdk.phs;

import android.location.Location;

import java.util.Locale;

/**
 * One probe of the vehicle's path: position, heading, speed, accuracy and time.
 */
public class Phs {
    private final double latitude;
    private final double longitude;
    private final float heading;
    private final float speed;
    private final float horizontalAccuracy;
    private final long time;
    private final String anonymousVehicleId;

    public Phs(double latitude, double longitude, float heading, float speed, float horizontalAccuracy, long time,
               String anonymousVehicleId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.heading = heading;
        this.speed = speed;
        this.horizontalAccuracy = horizontalAccuracy;
        this.time = time;
        this.anonymousVehicleId = anonymousVehicleId;
    }

    /** From a fix; speed in miles per hour. */
    public Phs(Location location, String anonymousVehicleId) {
        // Location.getSpeed is in meters per second, and multiplying by 2.2369363 gives miles per
        // hour, so 10 m/s becomes about 22.4. Bearing becomes heading and accuracy becomes
        // horizontal accuracy.
        this(location.getLatitude(), location.getLongitude(), location.getBearing(),
                location.getSpeed() * 2.2369363F, location.getAccuracy(), location.getTime(), anonymousVehicleId);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getHeading() {
        return heading;
    }

    public float getSpeed() {
        return speed;
    }

    public float getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public long getTime() {
        return time;
    }

    public String getAnonymousVehicleId() {
        return anonymousVehicleId;
    }

    /** "lat|lon|heading|speed|accuracy|time". */
    public String toQueryString() {
        return toQueryString(true);
    }

    /** "lat|lon|heading|speed|accuracy", with "|time" (seconds) when asked. */
    public String toQueryString(boolean withTime) {
        // Locale.US keeps the decimal separator a period in every device language. Latitude 52.1,
        // longitude 4.3, heading 90, speed 22.37 and accuracy 5 give
        // "52.100000|4.300000|90.0|22.4|5.0".
        String text = String.format(Locale.US, "%.6f|%.6f|%.1f|%.1f|%.1f", latitude, longitude, heading, speed,
                horizontalAccuracy);
        // The stored time is in milliseconds, and integer division truncates it to whole seconds,
        // so 12999 becomes 12.
        return withTime ? text + "|" + (time / 1000) : text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Phs)) return false;
        Phs phs = (Phs) o;
        // Heading, speed and accuracy are not compared, so probes with the same place, time and
        // vehicle are equal even when those differ. hashCode uses the same four fields.
        return Double.compare(latitude, phs.latitude) == 0 && Double.compare(longitude, phs.longitude) == 0
                && time == phs.time && java.util.Objects.equals(anonymousVehicleId, phs.anonymousVehicleId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(latitude, longitude, time, anonymousVehicleId);
    }
}
