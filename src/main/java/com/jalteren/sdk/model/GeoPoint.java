package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.ValueConverter;

import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * An immutable class to consistently represent a latitude/longitude coordinate in decimal degrees.
 */
public final class GeoPoint implements Parcelable {

    /** Minimal and maximal allowable values of latitude. Defined in degrees. */
    public static final double MIN_LATITUDE = -90.0;
    public static final double MAX_LATITUDE = 90.0;

    /** Minimal and maximal allowable values of longitude. Defined in degrees. */
    public static final double MIN_LONGITUDE = -180.0;
    public static final double MAX_LONGITUDE = 180.0;

    /** A NAN value to allow consistent checks for NANs after it. */
    public static final GeoPoint NAN = new GeoPoint();

    @VisibleForTesting
    static final String SEPARATOR_COMMA = ",";

    @VisibleForTesting
    static final String SEPARATOR_PIPE = "|";

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    // Locale-neutral format, independent of the current default locale
    private static final DecimalFormat LAT_LON_FORMAT = new DecimalFormat("0.#####", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Checks coordinate validity. The coordinates have to be in valid ranged of MIN_LATITUDE <= latitude <= MAX_LATITUDE
     * and MIN_LONGITUDE <= longitude <= MAX_LONGITUDE. Only non-NAN values are valid.
     * @param geoPoint a geopoint to check.
     * @return true if coordinates in correspond range, false otherwise.
     */
    public static boolean isValid(final GeoPoint geoPoint) {
        // Null fails. NaN is rejected first because every comparison with NaN is false, so NaN
        // would slip through the negated range checks. Bounds are inclusive, so (90, -180) is
        // valid.
        return geoPoint != null &&
               !Double.isNaN(geoPoint.getLatitude()) &&
               !Double.isNaN(geoPoint.getLongitude()) &&
               !(geoPoint.getLatitude() < MIN_LATITUDE) &&
               !(geoPoint.getLatitude() > MAX_LATITUDE) &&
               !(geoPoint.getLongitude() < MIN_LONGITUDE) &&
               !(geoPoint.getLongitude() > MAX_LONGITUDE);
    }

    public final boolean isValid() {
        return GeoPoint.isValid(this);
    }

    /**
     * This constructor backs NAN. Since equals uses Double.compare, any point built here equals
     * NAN, while isValid returns false for it.
     */
    GeoPoint(){
        this.latitude = Double.NaN;
        this.longitude = Double.NaN;
    }

    /**
     * Creates geopoint with specified coordinates.
     * @param latitude latitude of the point. Has to be in valid range of MIN_LATITUDE <= latitude <= MAX_LATITUDE.
     * @param longitude longitude of the point. Has to be in valid range of MIN_LONGITUDE <= longitude <= MAX_LONGITUDE.
     */
    public GeoPoint(final double latitude, final double longitude) {
        // No range check is done here. Out-of-range or NaN coordinates are stored as given, so
        // callers rely on isValid.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Point latitude value in degrees.
     * @return point latitude in degrees.
     */
    public final double getLatitude() {
        return latitude;
    }

    /**
     * Point longitude value in degrees.
     * @return point longitude in degrees.
     */
    public final double getLongitude() {
        return longitude;
    }

    /**
     * Converts the geopoint to the {@link android.location.Location} object with specified provider.
     * @param provider Android's location provider.
     * @return {@link android.location.Location} object, containing point's location.
     */
    public final android.location.Location toLocation(final String provider) {
        final android.location.Location location = new android.location.Location(provider);
        location.setLatitude(this.getLatitude());
        location.setLongitude(this.getLongitude());
        return location;
    }

    /**
     * Converts the {@link android.location.Location} object to GeoPoint.
     * @param location {@link android.location.Location} object, containing point's location.
     * @return geopoint with coordinates from the location.
     */
    public static GeoPoint fromLocation(final android.location.Location location) {
        // A null location gives null, not NAN.
        return location == null ? null : new GeoPoint(location.getLatitude(), location.getLongitude());
    }

    public final String toQueryParam() {
        // Output is pipe-separated, with at most five decimals and a dot whatever the default
        // locale: (47.1234567, -122.5) gives "47.12346|-122.5".
        synchronized (LAT_LON_FORMAT) {
            return LAT_LON_FORMAT.format(latitude) + SEPARATOR_PIPE + LAT_LON_FORMAT.format(longitude);
        }
    }

    /**
     * Parses string value to the GeoPoint. Format has to be "latitude,longitude".
     * @param value value to parse as geopoint.
     * @return parsed value.
     */
    public static GeoPoint parse(final String value) {
        return GeoPoint.parse(value, SEPARATOR_COMMA);
    }

    /**
     * Parses string value to the GeoPoint. Format has to be "latitude,longitude".
     * @param value value to parse as geopoint.
     * @param separator separator, that separates latitude and longitude part.
     * @return parsed value.
     */
    public static GeoPoint parse(final String value, final String separator) {
        // Null and "" both fail here.
        if (TextUtils.isEmpty(value)) throw new InvalidParameterException("Value can't be null.");
        // The leading backslash makes a single metacharacter such as "|" match literally. A null
        // or empty separator falls back to comma.
        final String[] coordinates = value.split("\\" + (TextUtils.isEmpty(separator) ? SEPARATOR_COMMA : separator));
        // Parts past the second are ignored, so "1,2,3" parses as (1, 2). split drops trailing
        // empty parts, so "1," fails the length check.
        if (coordinates.length < 2 || TextUtils.isEmpty(coordinates[0]) || TextUtils.isEmpty(coordinates[1])) throw new InvalidParameterException(
                "Invalid geopoint string value.");

        // A null result marks unparsable text. Parsed values are not range-checked.
        final Double latitude = ValueConverter.tryParseDouble(coordinates[0]);
        final Double longitude = ValueConverter.tryParseDouble(coordinates[1]);

        if (latitude == null || longitude == null) throw new InvalidParameterException("Invalid geopoint string value.");
        return new GeoPoint(latitude, longitude);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final String toString() {
        // The comma form matches parse(String), so parse(toString()) round-trips up to five
        // decimals.
        synchronized (LAT_LON_FORMAT) {
            return LAT_LON_FORMAT.format(this.latitude) + SEPARATOR_COMMA + GeoPoint.LAT_LON_FORMAT.format(this.longitude);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writeToParcel(final Parcel out, final int flags) {
        // Write order must match the Parcel constructor: latitude, then longitude.
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
    }

    /**
     * Creator class for simple and effective serialization and deserialization the GeoPoint object.
     */
    public static final Creator<GeoPoint> CREATOR = new Creator<GeoPoint>() {
        public GeoPoint createFromParcel(final Parcel in) {
            return new GeoPoint(in);
        }

        public GeoPoint[] newArray(final int size) {
            return new GeoPoint[size];
        }
    };

    /** @hide */
    protected GeoPoint(final Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final GeoPoint geoPoint = (GeoPoint) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits values used by hashCode.
        return Double.compare(geoPoint.latitude, this.latitude) == 0 && Double.compare(geoPoint.longitude, this.longitude) == 0;

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int hashCode() {
        long temp;
        temp = Double.doubleToLongBits(this.latitude);
        // Folds the 64 bits into an int, as Double.hashCode does.
        int result = (int) (temp ^ temp >>> 32);
        temp = Double.doubleToLongBits(this.longitude);
        result = 31 * result + (int) (temp ^ temp >>> 32);
        return result;
    }
}
