/*
 * Base for saved or learned places. Gson fills the id, address, point and time zone, and
 * subclasses can build one in code through the protected constructors. It is Parcelable through
 * writeToParcel and the protected Parcel constructor, which share one field order. Equality covers
 * all four fields plus the exact runtime class.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.util.TimeZone;

/**
 * A place a user keeps or the SDK has learned: an id, an address and a point.
 */
public abstract class Location implements Parcelable {
    @SerializedName("id")
    private String id;

    @SerializedName("address")
    private String address;

    @SerializedName("geoPoint")
    private GeoPoint geoPoint;

    @SerializedName("timeZone")
    private String timeZone;

    protected Location() {
    }

    /**
     * Sets everything but the time zone, which stays null, so getTimeZone falls back to the device
     * zone.
     */
    protected Location(String id, String address, GeoPoint geoPoint) {
        this.id = id;
        this.address = address;
        this.geoPoint = geoPoint;
    }

    /**
     * Reads id, address, point and time zone in the same order writeToParcel writes them.
     */
    protected Location(Parcel in) {
        id = ParcelableUtils.readString(in);
        address = ParcelableUtils.readString(in);
        geoPoint = ParcelableUtils.readParcelable(in, GeoPoint.class.getClassLoader());
        timeZone = ParcelableUtils.readString(in);
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the address string; no separate name is stored.
     */
    public String getName() {
        return address;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    /** The place's time zone, or the device's when the place names none. */
    public TimeZone getTimeZone() {
        // An ID that TimeZone does not recognise gives GMT, not the device zone.
        return timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeString(dest, id);
        ParcelableUtils.writeString(dest, address);
        ParcelableUtils.writeParcelable(dest, flags, geoPoint);
        ParcelableUtils.writeString(dest, timeZone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares runtime classes, so two different Location subclasses with equal fields are
        // never equal.
        if (o == null || getClass() != o.getClass()) return false;
        Location that = (Location) o;
        return java.util.Objects.equals(id, that.id)
                && java.util.Objects.equals(address, that.address)
                && java.util.Objects.equals(geoPoint, that.geoPoint)
                && java.util.Objects.equals(timeZone, that.timeZone);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, address, geoPoint, timeZone);
    }
}
