/*
 * Holds one incident as Gson reads it from the incidents service, and lets it pass between Android
 * components as a Parcelable. Gson fills the protected fields through the no-argument constructor,
 * so initialisers such as the UNKNOWN type code survive when the JSON omits a key. The public
 * constructor builds an incident in code, turning enums into int codes and dates into UTC strings.
 * Getters turn those ints and strings back into IncidentType, IncidentSeverity and Date on each
 * call. The nested description, delay, community and contributor classes follow the same
 * Gson-and-parcel pattern and can be copied from any Incident counterpart.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An incident as the incidents service sends it, with its description, delay and community data.
 */
public class EnhancedIncident extends Incident {
    @SerializedName("id")
    protected long id;
    @SerializedName("version")
    protected int version;
    /**
     * Kept as the raw int code. It starts at IncidentType.UNKNOWN's code, so JSON without a "type"
     * key leaves the incident UNKNOWN.
     */
    @SerializedName("type")
    protected int type = IncidentType.UNKNOWN.value;
    /**
     * Raw severity code. It is 0 when the JSON omits it or the public constructor gets a null
     * severity, and getSeverity maps it back through IncidentSeverity.valueOf.
     */
    @SerializedName("severity")
    protected int severity;
    /**
     * Latitude and longitude stay separate doubles from the "lat" and "lng" keys and only become a
     * GeoPoint in getServerLocation.
     */
    @SerializedName("lat")
    protected double latitude;
    @SerializedName("lng")
    protected double longitude;
    /**
     * Boxed, so a missing or null "eventCode" stays null rather than becoming 0. The parcel code
     * therefore uses ParcelableUtils.writeInteger and readInteger, since Parcel.writeInt takes
     * only an int.
     */
    @SerializedName("eventCode")
    protected Integer eventCode;
    @SerializedName("impacting")
    protected boolean impacting;
    /**
     * Start and end times stay in string form. They become a Date only when getStartTime or
     * getEndTime is called, and each call parses again.
     */
    @SerializedName("startTime")
    protected String startTime;
    @SerializedName("endTime")
    protected String endTime;
    @SerializedName("source")
    protected String source;
    @SerializedName("shortDesc")
    protected String shortDescription;
    @SerializedName("fullDesc")
    protected String fullDescription;
    /**
     * Filled from the "distance" key. Unlike most fields it also has a setter, so its value can
     * differ from what the service sent.
     */
    @SerializedName("distance")
    protected double distanceKM;
    /**
     * The head point and the tail points. Each is null when the JSON lacks its key, and the
     * getters hand out these same objects, not copies.
     */
    @SerializedName("head")
    protected GeoPoint head;
    @SerializedName("tails")
    protected List<GeoPoint> tails;
    /**
     * Also null when absent. Like tails, it is parcelled as a typed GeoPoint list.
     */
    @SerializedName("lastDetourPoints")
    protected List<GeoPoint> lastDetourPoints;
    /**
     * These three fields are declared with the nested classes below, which shadow the Incident
     * ones, so Gson fills them as EnhancedIncident.ParameterizedDescription, DelayImpact and
     * Community.
     */
    @SerializedName("parameterizedDescription")
    protected ParameterizedDescription parameterizedDescription;
    @SerializedName("delayImpact")
    protected DelayImpact delayImpact;
    @SerializedName("community")
    protected Community community;

    /**
     * Gson can instantiate through this. Every field keeps its initial value: type holds UNKNOWN's
     * code and the rest are zero, false or null until filled.
     */
    protected EnhancedIncident() {
    }

    /**
     * Builds an incident in code and converts the typed values to their stored forms. Distance,
     * points and nested objects are left unset.
     */
    public EnhancedIncident(long id, int version, IncidentType type, IncidentSeverity severity, double latitude,
                            double longitude, Integer eventCode, boolean impacting, Date startTime, Date endTime,
                            String source, String shortDescription, String fullDescription) {
        this.id = id;
        this.version = version;
        // A null type falls back to UNKNOWN's code and a null severity to 0, so no enum value is
        // ever read from null.
        this.type = type == null ? IncidentType.UNKNOWN.value : type.value;
        this.severity = severity == null ? 0 : severity.value;
        this.latitude = latitude;
        this.longitude = longitude;
        this.eventCode = eventCode;
        this.impacting = impacting;
        // Dates are stored as UTC strings through JalterenDateUtils, and getStartTime and
        // getEndTime read them back with getDateFromString. A null date stays null.
        this.startTime = startTime == null ? null : JalterenDateUtils.getStringFromDateUtc(startTime);
        this.endTime = endTime == null ? null : JalterenDateUtils.getStringFromDateUtc(endTime);
        this.source = source;
        this.shortDescription = shortDescription;
        this.fullDescription = fullDescription;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one method must change the same way in the other, or every later value is read from the
     * wrong bytes.
     */
    protected EnhancedIncident(Parcel in) {
        id = in.readLong();
        version = in.readInt();
        type = in.readInt();
        severity = in.readInt();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Nullable values (the boxed event code, strings, nested objects and lists) go through
        // ParcelableUtils helpers, which pair with the matching write helpers in writeToParcel.
        eventCode = ParcelableUtils.readInteger(in);
        // The boolean travels as a byte, and any nonzero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        impacting = in.readByte() != 0;
        startTime = ParcelableUtils.readString(in);
        endTime = ParcelableUtils.readString(in);
        source = ParcelableUtils.readString(in);
        shortDescription = ParcelableUtils.readString(in);
        fullDescription = ParcelableUtils.readString(in);
        distanceKM = in.readDouble();
        // Nested objects are restored with their own class loaders. tails and lastDetourPoints are
        // rebuilt as lists from GeoPoint.CREATOR.
        head = ParcelableUtils.readParcelable(in, GeoPoint.class.getClassLoader());
        tails = ParcelableUtils.readTypedListIntoArrayList(in, GeoPoint.CREATOR);
        lastDetourPoints = ParcelableUtils.readTypedListIntoArrayList(in, GeoPoint.CREATOR);
        // These three come last, in the same order as at the end of writeToParcel.
        parameterizedDescription = ParcelableUtils.readParcelable(in, ParameterizedDescription.class.getClassLoader());
        delayImpact = ParcelableUtils.readParcelable(in, DelayImpact.class.getClassLoader());
        community = ParcelableUtils.readParcelable(in, Community.class.getClassLoader());
    }

    /**
     * Writes the layout the Parcel constructor reads, field for field in the same order. flags are
     * passed on to the nested Parcelable writes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(version);
        dest.writeInt(type);
        dest.writeInt(severity);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        ParcelableUtils.writeInteger(dest, eventCode);
        dest.writeByte((byte) (impacting ? 1 : 0));
        ParcelableUtils.writeString(dest, startTime);
        ParcelableUtils.writeString(dest, endTime);
        ParcelableUtils.writeString(dest, source);
        ParcelableUtils.writeString(dest, shortDescription);
        ParcelableUtils.writeString(dest, fullDescription);
        dest.writeDouble(distanceKM);
        ParcelableUtils.writeParcelable(dest, flags, head);
        ParcelableUtils.writeTypedList(dest, tails);
        ParcelableUtils.writeTypedList(dest, lastDetourPoints);
        ParcelableUtils.writeParcelable(dest, flags, parameterizedDescription);
        ParcelableUtils.writeParcelable(dest, flags, delayImpact);
        ParcelableUtils.writeParcelable(dest, flags, community);
    }

    /**
     * Lets Android rebuild an EnhancedIncident from a parcel. LegacyIncident declares its own
     * CREATOR so that its parcels come back as LegacyIncident.
     */
    public static final Parcelable.Creator<EnhancedIncident> CREATOR = new Parcelable.Creator<EnhancedIncident>() {
        @Override
        public EnhancedIncident createFromParcel(Parcel in) {
            return new EnhancedIncident(in);
        }

        @Override
        public EnhancedIncident[] newArray(int size) {
            return new EnhancedIncident[size];
        }
    };

    /**
     * Turns a stored time string into a Date. null stays null, and a string JalterenDateUtils
     * cannot parse also gives null instead of a ParseException, so callers cannot tell a missing
     * time from a malformed one.
     */
    private static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return JalterenDateUtils.getDateFromString(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Returns the "distance" value or whatever setDistanceKM stored last.
     */
    @Override
    public double getDistanceKM() {
        return distanceKM;
    }

    @Override
    public void setDistanceKM(double distanceKM) {
        this.distanceKM = distanceKM;
    }

    /**
     * Converts the stored int code back to the enum through IncidentType.valueOf on every call.
     */
    @Override
    public IncidentType getType() {
        return IncidentType.valueOf(type);
    }

    @Override
    public Integer getEventCode() {
        return eventCode;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getVersion() {
        return version;
    }

    @Override
    public boolean isImpacting() {
        return impacting;
    }

    /**
     * Parses the stored string again on each call. A missing or unparseable time gives null, and
     * getEndTime behaves the same way.
     */
    @Override
    public Date getStartTime() {
        return parseDate(startTime);
    }

    @Override
    public Date getEndTime() {
        return parseDate(endTime);
    }

    @Override
    public String getFullDescription() {
        return fullDescription;
    }

    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public ParameterizedDescription getParameterizedDescription() {
        return parameterizedDescription;
    }

    @Override
    public String getSource() {
        return source;
    }

    /**
     * Maps the stored code, which is 0 when the constructor got no severity, back through
     * IncidentSeverity.valueOf.
     */
    @Override
    public IncidentSeverity getSeverity() {
        return IncidentSeverity.valueOf(severity);
    }

    @Override
    public DelayImpact getDelayImpact() {
        return delayImpact;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this incident. It is
     * null when the service sent no tails.
     */
    @Override
    public List<GeoPoint> getTails() {
        return tails;
    }

    @Override
    public GeoPoint getHead() {
        return head;
    }

    @Override
    public Community getCommunity() {
        return community;
    }

    @Override
    public List<GeoPoint> getLastDetourPoints() {
        return lastDetourPoints;
    }

    @NonNull
    @Override
    protected GeoPoint getServerLocation() {
        return new GeoPoint(latitude, longitude);
    }

    /** Description parts of an incident. */
    public static class ParameterizedDescription extends Incident.ParameterizedDescription {
        /**
         * Description parts from the "parameterizedDescription" object. Each string is null when
         * its key is absent.
         */
        @SerializedName("eventText")
        private String eventText;
        @SerializedName("roadName")
        private String roadName;
        /**
         * A primitive int, so a missing key gives 0, unlike the boxed eventCode of the incident
         * itself.
         */
        @SerializedName("eventCode")
        private int eventCode;
        @SerializedName("direction")
        private String direction;
        @SerializedName("fromLocation")
        private String fromLocation;
        @SerializedName("toLocation")
        private String toLocation;
        @SerializedName("position1")
        private String position1;
        @SerializedName("position2")
        private String position2;
        @SerializedName("crossroad1Name")
        private String crossroad1Name;
        @SerializedName("crossroad1TmcCode")
        private String crossroad1TmcCode;
        @SerializedName("crossroad2Name")
        private String crossroad2Name;
        @SerializedName("crossroad2TmcCode")
        private String crossroad2TmcCode;

        public ParameterizedDescription() {
        }

        /**
         * Copies each part from any Incident.ParameterizedDescription, turning another
         * implementation into this Gson and parcel form. other must not be null.
         */
        public ParameterizedDescription(Incident.ParameterizedDescription other) {
            eventText = other.getEventText();
            roadName = other.getRoadName();
            eventCode = other.getEventCode();
            direction = other.getDirection();
            fromLocation = other.getFromLocation();
            toLocation = other.getToLocation();
            position1 = other.getPosition1();
            position2 = other.getPosition2();
            crossroad1Name = other.getCrossroad1Name();
            crossroad1TmcCode = other.getCrossroad1TmcCode();
            crossroad2Name = other.getCrossroad2Name();
            crossroad2TmcCode = other.getCrossroad2TmcCode();
        }

        /**
         * Reads the twelve fields with plain readString and readInt, in the order writeToParcel
         * writes them.
         */
        protected ParameterizedDescription(Parcel in) {
            eventText = in.readString();
            roadName = in.readString();
            eventCode = in.readInt();
            direction = in.readString();
            fromLocation = in.readString();
            toLocation = in.readString();
            position1 = in.readString();
            position2 = in.readString();
            crossroad1Name = in.readString();
            crossroad1TmcCode = in.readString();
            crossroad2Name = in.readString();
            crossroad2TmcCode = in.readString();
        }

        /**
         * Uses Parcel.writeString directly, which accepts null, so null parts survive the round
         * trip. The order must stay in step with the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(eventText);
            dest.writeString(roadName);
            dest.writeInt(eventCode);
            dest.writeString(direction);
            dest.writeString(fromLocation);
            dest.writeString(toLocation);
            dest.writeString(position1);
            dest.writeString(position2);
            dest.writeString(crossroad1Name);
            dest.writeString(crossroad1TmcCode);
            dest.writeString(crossroad2Name);
            dest.writeString(crossroad2TmcCode);
        }

        public static final Parcelable.Creator<ParameterizedDescription> CREATOR = new Parcelable.Creator<ParameterizedDescription>() {
            @Override
            public ParameterizedDescription createFromParcel(Parcel in) {
                return new ParameterizedDescription(in);
            }

            @Override
            public ParameterizedDescription[] newArray(int size) {
                return new ParameterizedDescription[size];
            }
        };

        /**
         * Getters return the stored values as they are.
         */
        @Override public String getEventText() { return eventText; }
        @Override public String getRoadName() { return roadName; }
        @Override public int getEventCode() { return eventCode; }
        @Override public String getDirection() { return direction; }
        @Override public String getFromLocation() { return fromLocation; }
        @Override public String getToLocation() { return toLocation; }
        @Override public String getPosition1() { return position1; }
        @Override public String getPosition2() { return position2; }
        @Override public String getCrossroad1Name() { return crossroad1Name; }
        @Override public String getCrossroad1TmcCode() { return crossroad1TmcCode; }
        @Override public String getCrossroad2Name() { return crossroad2Name; }
        @Override public String getCrossroad2TmcCode() { return crossroad2TmcCode; }
    }

    /** How much an incident delays traffic. */
    public static class DelayImpact extends Incident.DelayImpact {
        /**
         * All four values are primitives, so keys the service omits read as 0 or false.
         */
        @SerializedName("distance")
        private double distance;
        /**
         * Read from the "fromFreeFlowMinutes" and "fromTypicalMinutes" keys; the Java names drop
         * the "from" prefix.
         */
        @SerializedName("fromFreeFlowMinutes")
        private double freeFlowMinutes;
        @SerializedName("fromTypicalMinutes")
        private double typicalMinutes;
        @SerializedName("abnormal")
        private boolean abnormal;

        public DelayImpact() {
        }

        /**
         * Copies the four values from any Incident.DelayImpact. other must not be null.
         */
        public DelayImpact(Incident.DelayImpact other) {
            distance = other.getDistance();
            freeFlowMinutes = other.getFreeFlowMinutes();
            typicalMinutes = other.getTypicalMinutes();
            abnormal = other.isAbnormal();
        }

        /**
         * Restores distance, free-flow minutes, typical minutes and the abnormal flag in the order
         * writeToParcel writes them. The flag is a byte where nonzero means true.
         */
        protected DelayImpact(Parcel in) {
            distance = in.readDouble();
            freeFlowMinutes = in.readDouble();
            typicalMinutes = in.readDouble();
            abnormal = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(distance);
            dest.writeDouble(freeFlowMinutes);
            dest.writeDouble(typicalMinutes);
            dest.writeByte((byte) (abnormal ? 1 : 0));
        }

        public static final Parcelable.Creator<DelayImpact> CREATOR = new Parcelable.Creator<DelayImpact>() {
            @Override
            public DelayImpact createFromParcel(Parcel in) {
                return new DelayImpact(in);
            }

            @Override
            public DelayImpact[] newArray(int size) {
                return new DelayImpact[size];
            }
        };

        @Override public double getDistance() { return distance; }
        @Override public double getFreeFlowMinutes() { return freeFlowMinutes; }
        @Override public double getTypicalMinutes() { return typicalMinutes; }
        @Override public boolean isAbnormal() { return abnormal; }
    }

    /** Who reported an incident and how sure they are. */
    public static class Community extends Incident.Community {
        /**
         * Either field is null when the JSON omits it.
         */
        @SerializedName("accuracy")
        private String accuracy;
        @SerializedName("contributor")
        private Contributor contributor;

        public Community() {
        }

        /**
         * Copies accuracy and builds a fresh Contributor from the other's, so the copy shares no
         * contributor object with its source. A null contributor stays null.
         */
        public Community(Incident.Community other) {
            accuracy = other.getAccuracy();
            contributor = other.getContributor() == null ? null : new Contributor(other.getContributor());
        }

        /**
         * Reads accuracy with plain readString and the contributor through ParcelableUtils,
         * mirroring writeToParcel.
         */
        protected Community(Parcel in) {
            accuracy = in.readString();
            contributor = ParcelableUtils.readParcelable(in, Contributor.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(accuracy);
            ParcelableUtils.writeParcelable(dest, flags, contributor);
        }

        /**
         * The parcel holds no file descriptors, hence 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Community> CREATOR = new Parcelable.Creator<Community>() {
            @Override
            public Community createFromParcel(Parcel in) {
                return new Community(in);
            }

            @Override
            public Community[] newArray(int size) {
                return new Community[size];
            }
        };

        @Override public String getAccuracy() { return accuracy; }
        @Override public Contributor getContributor() { return contributor; }

        /**
         * Returns a copy made by the copy constructor, not by Object.clone, so the contributor is
         * copied too and no CloneNotSupportedException can arise.
         */
        @Override
        protected Community clone() {
            return new Community(this);
        }
    }

    /** The person behind a community report. */
    public static class Contributor extends Incident.Contributor {
        /**
         * reporter is a primitive, so an absent key reads as false.
         */
        @SerializedName("reporter")
        private boolean reporter;
        @SerializedName("trustLevel")
        private String trustLevel;
        @SerializedName("name")
        private String name;

        public Contributor() {
        }

        /**
         * Copies the three values from any Incident.Contributor. other must not be null.
         */
        public Contributor(Incident.Contributor other) {
            reporter = other.isReporter();
            trustLevel = other.getTrustLevel();
            name = other.getName();
        }

        /**
         * reporter comes first as one byte, 1 or 0, followed by trust level and then name,
         * matching writeToParcel.
         */
        protected Contributor(Parcel in) {
            reporter = in.readByte() != 0;
            trustLevel = in.readString();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (reporter ? 1 : 0));
            dest.writeString(trustLevel);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Contributor> CREATOR = new Parcelable.Creator<Contributor>() {
            @Override
            public Contributor createFromParcel(Parcel in) {
                return new Contributor(in);
            }

            @Override
            public Contributor[] newArray(int size) {
                return new Contributor[size];
            }
        };

        @Override public boolean isReporter() { return reporter; }
        @Override public String getTrustLevel() { return trustLevel; }
        @Override public String getName() { return name; }

        /**
         * Copies through the copy constructor. The values are a boolean and two strings, so the
         * copy shares no mutable state.
         */
        @Override
        protected Contributor clone() {
            return new Contributor(this);
        }
    }
}
