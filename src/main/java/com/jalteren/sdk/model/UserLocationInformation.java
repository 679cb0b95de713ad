/*
 * Holds a user's last known position and the time it was recorded, in a form that Gson maps to the
 * JSON keys "location" and "dateTime" and that Android can pass through a Parcel. The public
 * constructor copies a GeoPoint into the nested Coordinates value and turns the Date into a string
 * with JalterenDateUtils. The getters rebuild a GeoPoint and parse the string back into a Date on
 * every call. Equality and hashing use the stored Coordinates and string, not the rebuilt objects.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.text.ParseException;
import java.util.Date;

public class UserLocationInformation implements Parcelable {

    @SuppressWarnings("unused")
    public static final Creator<UserLocationInformation> CREATOR = new Creator<UserLocationInformation>() {
        public UserLocationInformation createFromParcel(Parcel source) {
            return new UserLocationInformation(source);
        }

        public UserLocationInformation[] newArray(int size) {
            return new UserLocationInformation[size];
        }
    };
    @SerializedName("location")
    private Coordinates coordinates;
    @SerializedName("dateTime")
    private String updateDateString;

    public UserLocationInformation(GeoPoint location, Date updateDate) {
        // A null location leaves coordinates null, which getLocation reports as null and
        // writeToParcel writes as a null parcelable.
        if (location != null) {
            this.coordinates = new Coordinates(location.getLatitude(), location.getLongitude());
        }

        this.updateDateString = JalterenDateUtils.getStringFromDateUtc(updateDate);
    }

    protected UserLocationInformation(Parcel in) {
        // Must read in the same order writeToParcel writes: coordinates first, then the date
        // string.
        this.coordinates = in.readParcelable(Coordinates.class.getClassLoader());
        this.updateDateString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.coordinates, flags);
        dest.writeString(this.updateDateString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public GeoPoint getLocation() {
        if (coordinates == null) {
            return null;
        }

        // A fresh GeoPoint is built on each call, so changing it does not change this object.
        return new GeoPoint(this.coordinates.latitude, this.coordinates.longitude);
    }

    public Date getUpdateDate() {
        // A null or empty string returns null without calling the parser.
        if (TextUtils.isEmpty(updateDateString)) {
            return null;
        }

        try {
            return JalterenDateUtils.getDateFromString(updateDateString);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLocationInformation that = (UserLocationInformation) o;

        // Null-safe comparison where two nulls count as equal; because strings are compared, the
        // same instant written in two formats is unequal.
        if (coordinates != null ? !coordinates.equals(that.coordinates) : that.coordinates != null)
            return false;
        return !(updateDateString != null ? !updateDateString.equals(that.updateDateString) : that.updateDateString != null);
    }

    @Override
    public int hashCode() {
        int result = coordinates != null ? coordinates.hashCode() : 0;
        result = 31 * result + (updateDateString != null ? updateDateString.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " = {" +
                "coordinates=" + coordinates +
                ", updateDateString='" + updateDateString + '\'' +
                '}';
    }

    /**
     * Immutable latitude and longitude pair serialized under its own JSON keys and parcelled as
     * two doubles.
     */
    public static class Coordinates implements Parcelable {
        public static final Creator<Coordinates> CREATOR = new Creator<Coordinates>() {
            public Coordinates createFromParcel(Parcel source) {
                return new Coordinates(source);
            }

            public Coordinates[] newArray(int size) {
                return new Coordinates[size];
            }
        };
        @SerializedName("latitude")
        protected final double latitude;
        @SerializedName("longitude")
        protected final double longitude;

        protected Coordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        protected Coordinates(Parcel in) {
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Coordinates that = (Coordinates) o;

            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // matches the doubleToLongBits values used in hashCode.
            if (Double.compare(that.latitude, latitude) != 0) return false;
            return Double.compare(that.longitude, longitude) == 0;

        }

        @Override
        public int hashCode() {
            long temp;
            temp = Double.doubleToLongBits(latitude);
            // Folds the 64 bits into 32 by XOR of the upper and lower halves; for example, bits
            // 0x0000000100000002 give 1 ^ 2 = 3.
            int result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(longitude);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " = {" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Latitude is written before longitude, the order the Parcel constructor reads them
            // back.
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
        }
    }
}
