package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.Date;
import java.util.List;

/**
 * Incident class represents an incident.
 * It provides the basic information about incident with geo location and description.
 *
 */
public abstract class Incident implements Parcelable {

    //region Enums

    /**
     * Enum type representing incident severity impact level.
     */
    public enum IncidentSeverity {

        /**
         * Minimal impact.
         */
        MINIMAL_IMPACT(0),
        /**
         * Low impact.
         */
        LOW_IMPACT(1),
        /**
         * Moderate impact.
         */
        MODERATE_IMPACT(2),
        /**
         * High impact.
         */
        HIGH_IMPACT(3),
        /**
         * Severe impact.
         */
        SEVERE_IMPACT(4);

        /**
         * Ordered severity scale from 0 to 4; compare() and valueOf(int) rely on these numbers.
         */
        final int value;

        IncidentSeverity(int value) {
            this.value = value;
        }

        /**
         * Gets enum value by it's integer value.
         *
         * @param severityValue int value to match enum.
         * @return incident severity value or null.
         */
        public static IncidentSeverity valueOf(int severityValue) {
            // An unmatched number returns null here, unlike IncidentType.valueOf, which falls back
            // to UNKNOWN.
            for (IncidentSeverity severity : IncidentSeverity.values()) {
                if (severity.value == severityValue) {
                    return severity;
                }
            }

            return null;
        }

        /**
         * Compares two {@link IncidentSeverity} instances.
         *
         * @param val1 first severity to compare
         * @param val2 second severity to compare
         * @return integer representing comparison result
         */
        public static int compare(@NonNull IncidentSeverity val1, @NonNull IncidentSeverity val2) {
            // Subtraction cannot overflow for values 0 to 4. The result is negative when val1 is
            // less severe and zero when equal. Example: HIGH_IMPACT against LOW_IMPACT gives 3 - 1
            // = 2.
            return val1.value - val2.value;
        }
    }

    /**
     * Enum type representing incident impact.
     */
    public enum IncidentType {
        /**
         * Construction incident.
         */
        CONSTRUCTION(1),
        /**
         * Event incident.
         */
        EVENT(2),
        /**
         * Congestion incident.
         */
        CONGESTION(3),
        /**
         * Accident incident.
         */
        ACCIDENT(4),
        /**
         * Police incident.
         */
        POLICE(6),
        /**
         * Road closure incident.
         */
        ROAD_CLOSURE(7),
        /**
         * Lane closure incident.
         */
        LANE_CLOSURE(9),
        /**
         * Hazard incident.
         */
        HAZARD(8),

        /**
         * Unknown incident.
         */
        UNKNOWN(-1);

        /**
         * Numeric codes are not in declaration order (HAZARD is 8, LANE_CLOSURE is 9), so lookups
         * must go by value, never by ordinal.
         */
        final int value;

        IncidentType(int value) {
            this.value = value;
        }

        /**
         * Gets enum value by its integer value.
         *
         * @param typeValue int value to match enum.
         * @return incident type value, or UNKNOWN if the value is not matched.
         */
        public static IncidentType valueOf(int typeValue) {
            // Any number without a case here returns UNKNOWN, never null.
            switch (typeValue) {
                case 1:
                    return IncidentType.CONSTRUCTION;
                case 2:
                    return IncidentType.EVENT;
                case 3:
                    return IncidentType.CONGESTION;
                case 4:
                    return IncidentType.ACCIDENT;
                case 6:
                    return IncidentType.POLICE;
                case 7:
                    return IncidentType.ROAD_CLOSURE;
                case 8:
                    return IncidentType.HAZARD;
                case 9:
                    return IncidentType.LANE_CLOSURE;
            }

            return IncidentType.UNKNOWN;
        }
    }

    //endregion Enums

    //region Public Properties

    protected static final String SOURCE_NAME_COMMUNITY = "Community";

    /**
     * Protected so that only subclasses create incidents and supply the abstract data.
     */
    protected Incident() {}

    /**
     * Gets the distance in meters in case settings units property is set to KM
     * Gets the distance in miles in case settings units property is set to MI
     *
     * @return distance converted according to settings units
     */
    public final double getDistance(GeoPoint fromPoint) {
        // set the distance in KM
        this.setDistanceKM(GeoUtils.distanceKM(
                fromPoint.getLatitude(), fromPoint.getLongitude(),
                this.getLatitude(), this.getLongitude()));

        // Reads back the value just stored, so every call replaces the incident's stored distance
        // with the distance from fromPoint.
        double distance = this.getDistanceKM();

        // METERS scales kilometres to metres, and any other unit setting converts to miles.
        // Example: 2.5 km gives 2500 with METERS.
        if (UserPreferences.getSettingUnits() == UserPreferences.Unit.METERS) {
            distance *= 1000;
        } else {
            distance = GeoUtils.kmToMI(distance);
        }
        return distance;
    }

    /**
     * Sets the distance from the specified point to the incident.
     *
     * @param fromPoint the distance reference point.
     */
    public final void setDistance(GeoPoint fromPoint) {
        // An invalid point leaves the previously stored distance untouched.
        if (GeoPoint.isValid(fromPoint)) {
            // set the distance in KM
            this.setDistanceKM(GeoUtils.distanceKM(
                    fromPoint.getLatitude(), fromPoint.getLongitude(),
                    this.getLatitude(), this.getLongitude()));
        }
    }

    /**
     * Gets distance from incident location to supplied point. Value is in KM.
     */
    public abstract double getDistanceKM();

    /**
     * Sets the incident distance in KM.
     */
    public abstract void setDistanceKM(double distanceKM);

    /**
     * Gets the incident type.
     *
     * @return incident type.
     */
    public abstract IncidentType getType();

    /**
     * Returns a value indicating whether the incident is administered by the Community.
     *
     * @return a value indicating whether the incident is administered by the Community.
     */
    public final boolean isUgi() {
        // A named contributor decides the result first. When a contributor is present but its name
        // is empty, the result is false even if the source is "Community".
        if (this.getCommunity() != null &&
                this.getCommunity().getContributor() != null) {
            return !TextUtils.isEmpty(this.getCommunity().getContributor().getName());
        }

        // The source match ignores case, so "community" also counts.
        return !TextUtils.isEmpty(this.getSource()) &&
                this.getSource().equalsIgnoreCase(SOURCE_NAME_COMMUNITY);
    }

    /**
     * Gets the Id of primary event.
     *
     * @return Event code value.
     */
    public abstract Integer getEventCode();

    /**
     * Gets incident identifier.
     *
     * @return Returns incident's type and identifier as one value that uniquely identifies incident in the system.
     */
    public abstract long getId();

    /**
     * Gets the incident version.
     *
     * @return incident version.
     */
    public abstract int getVersion();

    /**
     * Returns a value indicating whether incident provides congestion information
     * that is returned in the congestion collection.
     *
     * @return a value indicating whether incident provides congestion information.
     */
    public abstract boolean isImpacting();

    /**
     * Returns a time representing the incident start time.
     *
     * @return incident start time.
     */
    public abstract Date getStartTime();

    /**
     * Returns a time representing the incident end time.
     *
     * @return incident end time.
     */
    public abstract Date getEndTime();

    /**
     * Gets the full incident description.
     *
     * @return The full incident description.
     */
    public abstract String getFullDescription();

    /**
     * Gets the short incident description.
     *
     * @return The short description.
     */
    public abstract String getShortDescription();

    /**
     * Gets parameterized description for incident.
     *
     * @return The parameterized localization string.
     */
    public abstract ParameterizedDescription getParameterizedDescription();

    /**
     * Gets the source of incident.
     *
     * @return incident's source value.
     */
    public abstract String getSource();

    /**
     * Gets the incid severity.
     *
     * @return incid severity value.
     */
    public abstract IncidentSeverity getSeverity();

    /**
     * Gets the delay impact of the incident.
     *
     * @return delay impact value.
     */
    public abstract DelayImpact getDelayImpact();

    /**
     * Gets tails for all the congestions.
     *
     * @return Collection of tail GeoPoints.
     */
    public abstract List<GeoPoint> getTails();

    /**
     * Gets the head for a congestion.
     *
     * @return Head of the incid as a geo coordinate.
     */
    public abstract GeoPoint getHead();

    /**
     * Gets the community data for the incid.
     *
     * @return Community entry or null.
     */
    public abstract Community getCommunity();

    /**
     * Gets a collection of points which describes a detour for the incident.
     *
     * @return a list of lat-long points which describes a detour for the incident.
     */
    public abstract List<GeoPoint> getLastDetourPoints();

    //region Getters

    /**
     * Gets the absolute angle between the given bearing and the bearing from the location to the incident.
     *
     * @param location the reference location.
     * @param bearing the reference bearing in degrees.
     * @return angle difference in degrees.
     */
    public final double getBearingAngle(android.location.Location location, double bearing) {
        // The target point comes from getLocation(), so congestion incidents are measured to their
        // first tail point.
        double instructionBearing = location.bearingTo(this.getLocation().toLocation(""));
        double routeBearing = bearing;
        // Bearings on either side of north are brought onto one side before subtracting. Example:
        // route bearing 350 and incident bearing 10 become 350 and 370, giving 20 instead of 340.
        if (routeBearing > 270 && instructionBearing < 90) {
            // Make sure, we always get positive result
            instructionBearing += 360;
        } else if (instructionBearing > 270 && routeBearing < 90) {
            // Make sure, we always get positive result
            routeBearing += 360;
        }
        // All other pairs use the plain absolute difference.
        return Math.abs(routeBearing - instructionBearing);
    }

    /**
     * Provides source latitude.
     *
     * @return source latitude.
     */
    public final double getLatitude() {
        // Latitude and longitude follow getLocation(), so for congestion incidents they are the
        // first tail point, not the server location.
        return this.getLocation().getLatitude();
    }

    /**
     * Provides source longitude.
     *
     * @return source longitude.
     */
    public final double getLongitude() {
        return this.getLocation().getLongitude();
    }

    /**
     * Checks equality of two incidents.
     *
     * @param obj incident to check
     * @return true if incidents are equal. Otherwise false
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class must match exactly, so instances of different subclasses are never equal, even
        // with the same data.
        if (getClass() != obj.getClass())
            return false;
        Incident other = (Incident) obj;
        if (getCommunity() == null) {
            if (other.getCommunity() != null)
                return false;
        } else if (!getCommunity().equals(other.getCommunity()))
            return false;
        if (getDelayImpact() == null) {
            if (other.getDelayImpact() != null)
                return false;
        } else if (!getDelayImpact().equals(other.getDelayImpact()))
            return false;
        if (getEndTime() == null) {
            if (other.getEndTime() != null)
                return false;
        } else if (!getEndTime().equals(other.getEndTime()))
            return false;
        if (getEventCode() == null) {
            if (other.getEventCode() != null)
                return false;
        } else if (!getEventCode().equals(other.getEventCode()))
            return false;
        if (getFullDescription() == null) {
            if (other.getFullDescription() != null)
                return false;
        } else if (!getFullDescription().equals(other.getFullDescription()))
            return false;
        if (getHead() == null) {
            if (other.getHead() != null)
                return false;
        } else if (!getHead().equals(other.getHead()))
            return false;
        // The id and version are compared as primitives. Every reference field is null-safe, and
        // null equals only null.
        if (getId() != other.getId())
            return false;
        if (isImpacting() != other.isImpacting())
            return false;
        if (getLastDetourPoints() == null) {
            if (other.getLastDetourPoints() != null)
                return false;
        } else if (!getLastDetourPoints().equals(other.getLastDetourPoints()))
            return false;
        // Compared by bit pattern, so NaN equals NaN and 0.0 differs from -0.0, matching
        // hashCode().
        if (Double.doubleToLongBits(getLatitude()) != Double.doubleToLongBits(other.getLatitude()))
            return false;
        if (Double.doubleToLongBits(getLongitude()) != Double.doubleToLongBits(other.getLongitude()))
            return false;
        if (getParameterizedDescription() == null) {
            if (other.getParameterizedDescription() != null)
                return false;
        } else if (!getParameterizedDescription().equals(other.getParameterizedDescription()))
            return false;
        // Enums compare by identity, and a null severity equals only another null.
        if (getSeverity() != other.getSeverity())
            return false;
        if (getShortDescription() == null) {
            if (other.getShortDescription() != null)
                return false;
        } else if (!getShortDescription().equals(other.getShortDescription()))
            return false;
        if (getSource() == null) {
            if (other.getSource() != null)
                return false;
        } else if (!getSource().equals(other.getSource()))
            return false;
        if (getStartTime() == null) {
            if (other.getStartTime() != null)
                return false;
        } else if (!getStartTime().equals(other.getStartTime()))
            return false;
        if (getTails() == null) {
            if (other.getTails() != null)
                return false;
        } else if (!getTails().equals(other.getTails()))
            return false;
        if (getType() != other.getType())
            return false;
        return getVersion() == other.getVersion();
    }

    /**
     * Generates hash code of incident.
     *
     * @return incident's hash code
     */
    @Override
    public int hashCode() {
        // Must use the same getters as equals() so that equal incidents hash alike. A field added
        // to one must be added to the other.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((getCommunity() == null) ? 0 : getCommunity().hashCode());
        result = prime * result + ((getDelayImpact() == null) ? 0 : getDelayImpact().hashCode());
        result = prime * result + ((getEndTime() == null) ? 0 : getEndTime().hashCode());
        result = prime * result + ((getEventCode() == null) ? 0 : getEventCode().hashCode());
        result = prime * result + ((getFullDescription() == null) ? 0 : getFullDescription().hashCode());
        result = prime * result + ((getHead() == null) ? 0 : getHead().hashCode());
        // Folds the 64-bit id into an int by XOR of its high and low halves, as Long.hashCode()
        // does.
        result = prime * result + (int) (getId() ^ (getId() >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode() uses for true and false.
        result = prime * result + (isImpacting() ? 1231 : 1237);
        result = prime * result + ((getLastDetourPoints() == null) ? 0 : getLastDetourPoints().hashCode());
        long temp;
        // Doubles are hashed from their bit patterns, consistent with the bitwise comparison in
        // equals().
        temp = Double.doubleToLongBits(getLatitude());
        result = prime * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(getLongitude());
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((getParameterizedDescription() == null) ? 0 : getParameterizedDescription().hashCode());
        result = prime * result + ((getSeverity() == null) ? 0 : getSeverity().hashCode());
        result = prime * result + ((getShortDescription() == null) ? 0 : getShortDescription().hashCode());
        result = prime * result + ((getSource() == null) ? 0 : getSource().hashCode());
        result = prime * result + ((getStartTime() == null) ? 0 : getStartTime().hashCode());
        result = prime * result + ((getTails() == null) ? 0 : getTails().hashCode());
        result = prime * result + ((getType() != null) ? getType().hashCode() : 0);
        result = prime * result + getVersion();
        return result;
    }

    /**
     * Gets string representation of the incid
     *
     * @return string representation of the incid
     */
    @Override
    public String toString() {
        // Allowing special floating point values keeps Gson from throwing on NaN or infinite
        // doubles.
        return new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(this);
    }

    /**
     * Returns integer describing contents of the Parcelable object. Default implementation return 0.
     *
     * @return 0
     */
    @Override
    public final int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    //region Private Properties

    /**
     * Gets location of incident.
     *
     * @return Location of incident.
     */
    @NonNull
    public final GeoPoint getLocation() {
        GeoPoint location = null;

        // getType() must not return null here, because switching on a null enum throws
        // NullPointerException.
        switch (this.getType()) {
            case CONGESTION:
                // we use the begin of the tail for congestion incidents
                List<GeoPoint> tails = this.getTails();
                // A congestion incident with no tails falls through to the server location.
                if (tails != null && tails.size() > 0)
                    location = tails.get(0);
                break;
        }

        // not all the incidents has valid/NORMAL tail head information.
        // in such cases we will fall back to source coordinates (keylocation)
        if (location != null)
            return location;
        else
            return this.getServerLocation();
    }

    /**
     * Must never return null, because getLocation() and the coordinate getters depend on it.
     */
    @NonNull
    protected abstract GeoPoint getServerLocation();

    //endregion

    /**
     * Gets string representation of the incident.
     *
     * @return string representation of the incident.
     */
    public final String getDescription() {
        // A non-empty short description wins and the full one is the fallback. The result is null
        // when both are null or empty.
        if (TextUtils.isEmpty(this.getShortDescription())) {
            if (!TextUtils.isEmpty(this.getFullDescription())) {
                return this.getFullDescription();
            }
        } else {
            return this.getShortDescription();
        }

        return null;
    }

    //endregion Public Properties

    //region Inner classes

    /**
     * Defines structure of the parameterized description for incident.
     */
    public abstract static class ParameterizedDescription implements Parcelable {

        public ParameterizedDescription() {
        }

        /**
         * Reads nothing at this level; subclasses read their own fields from the parcel.
         */
        ParameterizedDescription(Parcel in) {
        }

        /**
         * Gets the event text.
         *
         * @return Event text.
         */
        public abstract String getEventText();

        /**
         * Gets the road name of incident.
         *
         * @return Road name.
         */
        public abstract String getRoadName();

        /**
         * Gets the local event code.
         *
         * @return The event code.
         */
        public abstract int getEventCode();

        /**
         * Gets the direction of the accident.
         *
         * @return direction of the accident.
         */
        public abstract String getDirection();

        /**
         * Gets the location from which the event description was generated.
         *
         * @return location from which the event description was generated.
         */
        public abstract String getFromLocation();

        /**
         * Gets the location to which the event description was generated.
         *
         * @return location to which the event description was generated.
         */
        public abstract String getToLocation();

        /**
         * Gets incident position 1.
         *
         * @return incident position 1.
         */
        public abstract String getPosition1();

        /**
         * Gets incident position 2.
         *
         * @return incident position 2.
         */
        public abstract String getPosition2();

        /**
         * Gets crossroad a name.
         *
         * @return crossroad a name.
         */
        public abstract String getCrossroad1Name();

        /**
         * Gets crossroad a TMC code.
         *
         * @return crossroad a TMC code.
         */
        public abstract String getCrossroad1TmcCode();

        /**
         * Gets crossroad b name.
         *
         * @return crossroad b name.
         */
        public abstract String getCrossroad2Name();

        /**
         * Gets crossroad b TMC code.
         *
         * @return crossroad b TMC code.
         */
        public abstract String getCrossroad2TmcCode();

        /**
         * Returns integer describing contents of the Parcelable object. Default implementation return 0.
         *
         * @return 0
         */
        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Returns integer hash code.
         *
         * @return integer hash code.
         */
        @Override
        public int hashCode() {
            // Keep this in step with equals(): every string field is hashed, with 0 for null.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((getDirection() == null) ? 0 : getDirection().hashCode());
            result = prime * result + getEventCode();
            result = prime * result + ((getEventText() == null) ? 0 : getEventText().hashCode());
            result = prime * result + ((getFromLocation() == null) ? 0 : getFromLocation().hashCode());
            result = prime * result + ((getPosition1() == null) ? 0 : getPosition1().hashCode());
            result = prime * result + ((getPosition2() == null) ? 0 : getPosition2().hashCode());
            result = prime * result + ((getRoadName() == null) ? 0 : getRoadName().hashCode());
            result = prime * result + ((getToLocation() == null) ? 0 : getToLocation().hashCode());
            result = prime * result + ((getCrossroad1Name() == null) ? 0 : getCrossroad1Name().hashCode());
            result = prime * result + ((getCrossroad1TmcCode() == null) ? 0 : getCrossroad1TmcCode().hashCode());
            result = prime * result + ((getCrossroad2Name() == null) ? 0 : getCrossroad2Name().hashCode());
            result = prime * result + ((getCrossroad2TmcCode() != null) ? getCrossroad2TmcCode().hashCode() : 0);
            return result;
        }

        /**
         * Checks equality of two localization objects.
         *
         * @param obj object to check
         * @return true if objects are equal. Otherwise false.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // An exact class match means different subclasses never compare equal.
            if (getClass() != obj.getClass())
                return false;
            ParameterizedDescription other = (ParameterizedDescription) obj;
            if (getDirection() == null) {
                if (other.getDirection() != null)
                    return false;
            } else if (!getDirection().equals(other.getDirection()))
                return false;
            if (getEventCode() != other.getEventCode())
                return false;
            if (getEventText() == null) {
                if (other.getEventText() != null)
                    return false;
            } else if (!getEventText().equals(other.getEventText()))
                return false;
            if (getFromLocation() == null) {
                if (other.getFromLocation() != null)
                    return false;
            } else if (!getFromLocation().equals(other.getFromLocation()))
                return false;
            if (getPosition1() == null) {
                if (other.getPosition1() != null)
                    return false;
            } else if (!getPosition1().equals(other.getPosition1()))
                return false;
            if (getPosition2() == null) {
                if (other.getPosition2() != null)
                    return false;
            } else if (!getPosition2().equals(other.getPosition2()))
                return false;
            if (getRoadName() == null) {
                if (other.getRoadName() != null)
                    return false;
            } else if (!getRoadName().equals(other.getRoadName()))
                return false;
            if (getToLocation() == null) {
                if (other.getToLocation() != null)
                    return false;
            } else if (!getToLocation().equals(other.getToLocation()))
                return false;
            if (getCrossroad1Name() == null) {
                if (other.getCrossroad1Name() != null)
                    return false;
            } else if (!getCrossroad1Name().equals(other.getCrossroad1Name()))
                return false;
            if (getCrossroad1TmcCode() == null) {
                if (other.getCrossroad1TmcCode() != null)
                    return false;
            } else if (!getCrossroad1TmcCode().equals(other.getCrossroad1TmcCode()))
                return false;
            if (getCrossroad2Name() == null) {
                if (other.getCrossroad2Name() != null)
                    return false;
            } else if (!getCrossroad2Name().equals(other.getCrossroad2Name()))
                return false;
            if (getCrossroad2TmcCode() == null) {
                if (other.getCrossroad2TmcCode() != null)
                    return false;
            } else if (!getCrossroad2TmcCode().equals(other.getCrossroad2TmcCode()))
                return false;
            return true;
        }
    }

    /**
     * Provides information about incident delay and its relation to normal
     * (typical or free flow) conditions.
     */
    public abstract static class DelayImpact implements Parcelable {
        public DelayImpact() {
        }

        DelayImpact(Parcel in) {
        }

        /**
         * Gets the distance affected by the delay.
         */
        public abstract double getDistance();

        /**
         * Gets free flow delay in minutes.
         */
        public abstract double getFreeFlowMinutes();

        /**
         * Gets typical delay in minutes. -1 means that the value was not initialized.
         */
        public abstract double getTypicalMinutes();

        /**
         * Gets returns whether the incident causes THE abnormal flow on its segment.
         */
        public abstract boolean isAbnormal();

        /**
         * Returns integer describing contents of the Parcelable object. Default implementation return 0.
         *
         * @return 0
         */
        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Returns hash code of the object.
         */
        @Override
        public int hashCode() {
            // Doubles are hashed from their bit patterns, matching equals(), so the -1
            // typical-minutes marker hashes and compares like any other value.
            final int prime = 31;
            int result = 1;
            result = prime * result + (isAbnormal() ? 1231 : 1237);
            long temp;
            temp = Double.doubleToLongBits(getDistance());
            result = prime * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(getFreeFlowMinutes());
            result = prime * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(getTypicalMinutes());
            result = prime * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        /**
         * Checks equality of two DelayImpact objects.
         *
         * @param obj DelayImpact object to compare
         * @return true if objects are equal. Otherwise false
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            DelayImpact other = (DelayImpact) obj;
            if (isAbnormal() != other.isAbnormal())
                return false;
            // Bitwise comparison treats NaN as equal to NaN and 0.0 as different from -0.0.
            if (Double.doubleToLongBits(getDistance()) != Double.doubleToLongBits(other.getDistance()))
                return false;
            if (Double.doubleToLongBits(getFreeFlowMinutes()) != Double.doubleToLongBits(other.getFreeFlowMinutes()))
                return false;
            if (Double.doubleToLongBits(getTypicalMinutes()) != Double.doubleToLongBits(other.getTypicalMinutes()))
                return false;
            return true;
        }

    }

    /**
     * Defines structure to provide information about community UGI incidents.
     */

    public abstract static class Community implements Parcelable, Cloneable {
        protected Community() {}

        /**
         * The copy constructor copies nothing at this level; subclasses copy their own state.
         */
        protected Community(Community community) {}

        /**
         * Generates hash code for the object.
         *
         * @return hash code for the object.
         */
        @Override
        public int hashCode() {
            // Uses only accuracy and contributor, the same fields that equals() checks.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.getAccuracy() == null) ? 0 : this.getAccuracy().hashCode());
            result = prime * result + ((this.getContributor() != null) ? this.getContributor().hashCode() : 0);
            return result;
        }

        /**
         * Checks whether two objects are equal.
         *
         * @param obj object to check.
         * @return true if objects are equal. Otherwise false.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (this.getClass() != obj.getClass())
                return false;
            Community other = (Community) obj;
            if (this.getAccuracy() == null) {
                if (other.getAccuracy() != null)
                    return false;
            } else if (!this.getAccuracy().equals(other.getAccuracy()))
                return false;
            if (this.getContributor() == null) {
                if (other.getContributor() != null)
                    return false;
            } else if (!this.getContributor().equals(other.getContributor()))
                return false;
            return true;
        }


        /**
         * Reads nothing at this level; subclasses read their own fields.
         */
        protected Community(Parcel in) {
        }
        /**
         * Gets the accuracy associated with UGI incidents.
         *
         * @return Community accuracy.
         */

        public abstract String getAccuracy();

        /**
         * Gets the contributor of the incident.
         *
         * @return the contributor.
         */

        public abstract Contributor getContributor();

        /**
         * Overrides Object.clone() with a narrowed return type, so callers get a Community without
         * casting.
         */
        protected abstract Community clone();
    }

    /**
     * Defines structure to provide information about contributor.
     */
    public abstract static class Contributor implements Parcelable, Cloneable {

        protected Contributor() {}

        protected Contributor(Contributor contributor) {}

        Contributor(Parcel in) {
        }

        /**
         * Gets whether the contributor is the reporter.
         *
         * @return true if the contributor is the reporter
         */
        public abstract boolean isReporter();

        /**
         * Gets the trust level.
         *
         * @return the trust level
         */
        public abstract String getTrustLevel();

        /**
         * Gets the name.
         *
         * @return the name
         */

        public abstract String getName();

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Uses the same fields as equals(): reporter flag, name and trust level.
            result = prime * result + (this.isReporter() ? 1231 : 1237);
            result = prime * result + ((this.getName() == null) ? 0 : this.getName().hashCode());
            result = prime * result + ((this.getTrustLevel() != null) ? this.getTrustLevel().hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (this.getClass() != obj.getClass())
                return false;
            Contributor other = (Contributor) obj;
            if (this.isReporter() != other.isReporter())
                return false;
            if (this.getName() == null) {
                if (other.getName() != null)
                    return false;
            } else if (!this.getName().equals(other.getName()))
                return false;
            if (this.getTrustLevel() == null) {
                if (other.getTrustLevel() != null)
                    return false;
            } else if (!this.getTrustLevel().equals(other.getTrustLevel()))
                return false;
            return true;
        }

        /**
         * Narrows the return type of Object.clone(), so callers get a Contributor without casting.
         */
        protected abstract Contributor clone();
    }

    //endregion
}
