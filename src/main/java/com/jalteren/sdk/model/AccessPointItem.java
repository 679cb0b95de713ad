/*
 * Holds one access point as a Gson-mapped latitude, longitude and list of travel-mode strings. It
 * exposes them as a GeoPoint and a list of AccessPointTravelMode values, built lazily from those
 * fields and cached in transient fields. Only the three serialized fields go into a Parcel, so a
 * parceled or deserialized copy rebuilds its point and modes on first access. equals, hashCode and
 * toString all go through the getters, so items compare by their derived point and their mode
 * list, in order.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single item for {@link com.jalteren.sdk.model.AccessPoint}
 */
@VisibleForTesting()
final class AccessPointItem implements Parcelable {
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("travelModes")
    private List<String> travelModeValues;

    /**
     * transient keeps these caches out of Gson input and output; they are filled by the test
     * constructor or on the first getter call.
     */
    private transient GeoPoint point;
    private transient List<AccessPointTravelMode> travelModes;

    @VisibleForTesting
    AccessPointItem(@NonNull final GeoPoint point,
                    @Nullable final AccessPointTravelMode... travelModes) {
        this.latitude = point.getLatitude();
        this.longitude = point.getLongitude();
        this.point = point;

        // Null or empty modes store a null string list, which is parceled as null, and an empty
        // mode list.
        if (travelModes == null || travelModes.length == 0) {
            this.travelModeValues = null;
            this.travelModes = Collections.emptyList();
        } else {
            this.travelModeValues = new ArrayList<>(travelModes.length);
            this.travelModes = new ArrayList<>(travelModes.length);

            for (final AccessPointTravelMode mode : travelModes) {
                // Keeps the string values in step with the enum list, so Gson output and parceling
                // carry the same modes the getter returns.
                this.travelModeValues.add(mode.value);
                this.travelModes.add(mode);
            }
        }
    }

    @NonNull
    public final GeoPoint getPoint() {
        if (point != null) {
            return point;
        }

        point = new GeoPoint(latitude, longitude);
        return point;
    }

    @NonNull
    public final List<AccessPointTravelMode> getTravelModes() {
        if (travelModes != null) {
            return travelModes;
        }

        // The list keeps mode strings in their order, duplicates included, before they are cached.
        // For example, ["a", "a"] yields two modes.
        List<AccessPointTravelMode> modes = new ArrayList<>();
        if (travelModeValues != null && !travelModeValues.isEmpty()) {
            for (final String value : travelModeValues) {
                AccessPointTravelMode mode = AccessPointTravelMode.fromString(value);
                modes.add(mode);
            }
        }

        travelModes = new ArrayList<>(modes);
        return travelModes;
    }

    public static final Creator<AccessPointItem> CREATOR
            = new Creator<AccessPointItem>() {

        @Override
        public AccessPointItem createFromParcel(Parcel in) {
            return new AccessPointItem(in);
        }

        @Override
        public AccessPointItem[] newArray(int size) {
            return new AccessPointItem[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: latitude, longitude, then the string list; the
     * caches stay null until a getter runs.
     */
    protected AccessPointItem(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        travelModeValues = in.createStringArrayList();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeStringList(travelModeValues);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AccessPointItem that = (AccessPointItem) o;

        // Compares the derived point and mode list, not the raw fields; list equality is
        // positional, so the same modes in a different order are unequal.
        final boolean pointEquals = this.getPoint().equals(that.getPoint());
        final boolean modesEqual = this.getTravelModes().equals(that.getTravelModes());

        return pointEquals && modesEqual;
    }

    @Override
    public final int hashCode() {
        // Hashes the same derived values that equals compares, keeping the two consistent.
        int result = 0;
        result = 31 * result + getPoint().hashCode();
        result = 31 * result + getTravelModes().hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "{"
                + "point=" + getPoint()
                + ", travelModes=" + getTravelModes()
                + '}';
    }
}
