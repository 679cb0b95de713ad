package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RestrictTo;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.ParcelableUtils;

/**
 * The class implements the speed limits model.
 */
public class SpeedLimit implements Parcelable {

    @SerializedName("snapPrecision")
    private int snapPrecision;
    @SerializedName("speed")
    private SpeedLimitInfo speedLimitInfo;
    /**
     * The JSON key is all lower case, unlike the field name.
     */
    @SerializedName("roadinfo")
    private RoadInfo roadInfo;

    /**
     * Constructs the SpeedLimit object
     */
    SpeedLimit() {

    }

    /**
     * Constructs the SpeedLimit object and performs the object serialization
     * from the Parcel instance
     *
     * @param in parcel from which the object is read
     */
    protected SpeedLimit(Parcel in) {
        // Read order must mirror writeToParcel: precision, then speed info, then road info.
        snapPrecision = in.readInt();
        speedLimitInfo = ParcelableUtils.readParcelable(in, SpeedLimitInfo.class.getClassLoader());
        roadInfo = ParcelableUtils.readParcelable(in, RoadInfo.class.getClassLoader());
    }

    public static final Creator<SpeedLimit> CREATOR = new Creator<SpeedLimit>() {
        @Override
        public SpeedLimit createFromParcel(Parcel in) {
            return new SpeedLimit(in);
        }

        @Override
        public SpeedLimit[] newArray(int size) {
            return new SpeedLimit[size];
        }
    };

    /**
     * Retrieves speed limit
     *
     * @return speed limit, or -1 if unknown
     */
    public int getSpeedLimit() {
        // -1 covers both a missing speed object and a speed object without a posted limit.
        int result = -1;

        if (speedLimitInfo != null) {
            result = speedLimitInfo.getSpeedLimit();
        }

        return result;
    }

    /**
     * Retrieves a road name. May be null.
     *
     * @return a road name
     */
    public String getRoadName() {
        // Null when there is no road object or the road object has no name.
        String result = null;

        if (roadInfo != null) {
            result = roadInfo.getName();
        }

        return result;
    }

    /**
     * Retrieves the FRC level.
     *
     * @return the FRC level, or 0 if there is no road information
     */
    public int getFrcLevel() {
        // A missing road object also gives 0, so absence cannot be told apart from a level
        // reported as 0.
        int result = 0;

        if (roadInfo != null) {
            result = roadInfo.getFrcLevel();
        }

        return result;
    }

    /**
     * Retrieves snapping precision of location.
     *
     * @return snapping precision
     */
    public int getSnapPrecision() {
        return snapPrecision;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(snapPrecision);
        ParcelableUtils.writeParcelable(dest, flags, speedLimitInfo);
        ParcelableUtils.writeParcelable(dest, flags, roadInfo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpeedLimit that = (SpeedLimit) o;

        if (snapPrecision != that.snapPrecision) return false;
        if (speedLimitInfo != null ? !speedLimitInfo.equals(that.speedLimitInfo) : that.speedLimitInfo != null)
            return false;
        return roadInfo != null ? roadInfo.equals(that.roadInfo) : that.roadInfo == null;
    }

    @Override
    public int hashCode() {
        int result = snapPrecision;
        result = 31 * result + (speedLimitInfo != null ? speedLimitInfo.hashCode() : 0);
        result = 31 * result + (roadInfo != null ? roadInfo.hashCode() : 0);
        return result;
    }

    /**
     * The class implements information about a road that the location currently snaps to.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class RoadInfo implements Parcelable {

        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("frcLevel")
        private int frcLevel;

        /**
         * Constructs the RoadInfo object
         */
        RoadInfo() {

        }

        /**
         * Constructs the RoadInfo object and performs the object serialization
         * from the Parcel instance
         *
         * @param in parcel from which the object is read
         */
        protected RoadInfo(Parcel in) {
            // Read order must mirror writeToParcel below: code, name, type, level.
            code = in.readString();
            name = in.readString();
            type = in.readString();
            frcLevel = in.readInt();
        }

        public static final Creator<RoadInfo> CREATOR = new Creator<RoadInfo>() {
            @Override
            public RoadInfo createFromParcel(Parcel in) {
                return new RoadInfo(in);
            }

            @Override
            public RoadInfo[] newArray(int size) {
                return new RoadInfo[size];
            }
        };

        /**
         * Retrieves road’s segment code
         *
         * @return road’s segment code
         */
        public String getSegmentCode() {
            return code;
        }

        /**
         * Retrieves name of a location
         *
         * @return name of a location
         */
        public String getName() {
            return name;
        }

        /**
         * Retrieves road’s type
         *
         * @return road’s type
         */
        public String getType() {
            return type;
        }

        /**
         * Retrieved FRC level
         *
         * @return FRC level
         */
        public int getFrcLevel() {
            return frcLevel;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(type);
            dest.writeInt(frcLevel);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RoadInfo roadInfo = (RoadInfo) o;

            if (frcLevel != roadInfo.frcLevel) return false;
            if (code != null ? !code.equals(roadInfo.code) : roadInfo.code != null) return false;
            if (name != null ? !name.equals(roadInfo.name) : roadInfo.name != null) return false;
            return type != null ? type.equals(roadInfo.type) : roadInfo.type == null;
        }

        @Override
        public int hashCode() {
            int result = code != null ? code.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (type != null ? type.hashCode() : 0);
            result = 31 * result + frcLevel;
            return result;
        }
    }

    /**
     * The class incapsulates speed limit data
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class SpeedLimitInfo implements Parcelable {

        /**
         * The -1 default survives when the JSON omits postedSpeedLimit, so -1 means unknown both
         * here and in SpeedLimit.getSpeedLimit.
         */
        @SerializedName("postedSpeedLimit")
        private int speedLimit = -1;
        @SerializedName("unit")
        private String units;

        /**
         * Constructs the SpeedLimitInfo object
         */
        SpeedLimitInfo() {

        }

        /**
         * Constructs the SpeedLimitInfo object and performs the object serialization
         * from the Parcel instance
         *
         * @param in parcel from which the object is read
         */
        protected SpeedLimitInfo(Parcel in) {
            // Read order must mirror writeToParcel below: limit, then units.
            speedLimit = in.readInt();
            units = in.readString();
        }

        public static final Creator<SpeedLimitInfo> CREATOR = new Creator<SpeedLimitInfo>() {
            @Override
            public SpeedLimitInfo createFromParcel(Parcel in) {
                return new SpeedLimitInfo(in);
            }

            @Override
            public SpeedLimitInfo[] newArray(int size) {
                return new SpeedLimitInfo[size];
            }
        };

        /**
         * Retrieves a speed limit
         *
         * @return the speed limit
         */
        public int getSpeedLimit() {
            return speedLimit;
        }

        /**
         * retrieves the speed units
         *
         * @return the speed units
         */
        public String getUnits() {
            return units;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(speedLimit);
            dest.writeString(units);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SpeedLimitInfo that = (SpeedLimitInfo) o;

            if (speedLimit != that.speedLimit) return false;
            return units != null ? units.equals(that.units) : that.units == null;
        }

        @Override
        public int hashCode() {
            int result = speedLimit;
            result = 31 * result + (units != null ? units.hashCode() : 0);
            return result;
        }
    }
}
