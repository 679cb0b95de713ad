package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.json.GeometryJsonAdapter;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;

/**
 * DangerousSlowdown model representing roadway segment with slow moving traffic.
 **/
@SuppressWarnings({"PMD.TooManyFields", "PMD.AccessorMethodGeneration"})
public class DangerousSlowdown implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("version")
    private int version;

    // Gson skips transient fields, so this enum is never filled from JSON. It is derived from
    // severityValue on first use and cached.
    private transient Severity severity;

    // Raw wire value. A value with no matching Severity maps to UNKNOWN, and so does 0, which Gson
    // leaves when the JSON omits the field.
    @SerializedName("severity")
    private int severityValue;

    @SerializedName("speedBefore")
    private int speedBefore;

    @SerializedName("speedAt")
    private int speedAt;

    @SerializedName("speedDelta")
    private int speedDelta;

    @SerializedName("location")
    private LocationInformation locationInformation;

    @SerializedName("schedule")
    private ScheduleInformation scheduleInformation;

    @SerializedName("description")
    private DescriptionInformation descriptionInformation;

    @VisibleForTesting
    DangerousSlowdown(@NonNull final String id, final int version,
                      @NonNull final Severity severity, final int speedBefore, final int speedAt, final int speedDelta,
                      @Nullable final LocationInformation locationInformation,
                      @Nullable final ScheduleInformation scheduleInformation,
                      @Nullable final DescriptionInformation descriptionInformation) {

        this.id = id;
        this.version = version;
        this.severity = severity;
        this.severityValue = severity.value;
        this.speedBefore = speedBefore;
        this.speedAt = speedAt;
        this.speedDelta = speedDelta;
        this.locationInformation = locationInformation;
        this.scheduleInformation = scheduleInformation;
        this.descriptionInformation = descriptionInformation;
    }

    /**
     * {@link Parcelable#writeToParcel(Parcel, int)} constructor.
     */
    protected DangerousSlowdown(final Parcel in) {
        // Reads must follow the exact order and types written in writeToParcel, because a Parcel
        // carries no field names. Only the raw severity int is restored here; getSeverity derives
        // the enum later.
        this.id = in.readString();
        this.version = in.readInt();
        this.severityValue = in.readInt();
        this.speedBefore = in.readInt();
        this.speedAt = in.readInt();
        this.speedDelta = in.readInt();
        // Each nested type is loaded through its own class loader so the Parcel can locate its
        // CREATOR.
        this.locationInformation = in.readParcelable(DangerousSlowdown.LocationInformation.class.getClassLoader());
        this.scheduleInformation = in.readParcelable(DangerousSlowdown.ScheduleInformation.class.getClassLoader());
        this.descriptionInformation = in.readParcelable(DangerousSlowdown.DescriptionInformation.class.getClassLoader());
    }

    /**
     * @return unique identifier of an dangerous slowdown.
     */
    public String getId() {
        return this.id;
    }

    /**
     * @return version identifier of an dangerous slowdown.
     */
    @SuppressWarnings("unused")
    public int getVersion() {
        return this.version;
    }

    /**
     * @return {@link Severity} of the slowdown.
     */
    public Severity getSeverity() {
        // Resolved lazily because objects built by Gson or from a Parcel have only severityValue
        // set. Example: 3 gives SEVERITY_3, while 0 or 7 gives UNKNOWN (-1).
        if (null == this.severity) {
            this.severity = Severity.fromInt(this.severityValue);
        }

        return this.severity;
    }

    /**
     * @return the average speed of traffic just before this slowdown event.
     */
    public int getSpeedBefore() {
        return speedBefore;
    }

    /**
     * @return the average speed of traffic at this slowdown event (at the slow spot).
     */
    public int getSpeedAt() {
        return speedAt;
    }

    /**
     * @return the difference between speedBefore and speedAt.
     */
    public int getSpeedDelta() {
        return speedDelta;
    }

    /**
     * <p>
     * Method returns coordinates representing position of a slowdown.
     * </p>
     *
     * @return {@link GeoPoint} representing latitude and longitude of the slowdown.
     */
    @Nullable
    public GeoPoint getPosition() {

        // Null when there is no location information; the position inside it may also be null.
        if (null == this.locationInformation) {
            return null;
        }

        return this.locationInformation.getPosition();
    }

    /**
     * <p>
     * Method returns the GeoIds of a slowdown.
     * </p>
     *
     * @return array of GeoIds of the slowdown, or null when there is no location information.
     */
    public int[] getGeoIds() {

        // Null when there is no location information; otherwise the stored array itself is
        // returned, not a copy.
        if (null == this.locationInformation) {
            return null;
        }

        return this.locationInformation.getGeoIds();
    }

    /**
     * @return road type {@link String} at the slowdown position, i.e. Highway or Local.
     */
    @Nullable
    public String getSegmentType() {

        // Both the location and its segment information may be absent; either one gives null.
        if (null == this.locationInformation) {
            return null;
        }

        if (null == this.locationInformation.getSegmentInformation()) {
            return null;
        }

        return this.locationInformation.getSegmentInformation().getType();
    }

    /**
     * @return road code {@link String} at the slowdown position, i.e. I-5 or Queen Anne Ave.
     */
    @Nullable
    public String getSegmentCode() {

        if (null == this.locationInformation) {
            return null;
        }

        if (null == this.locationInformation.getSegmentInformation()) {
            return null;
        }

        return this.locationInformation.getSegmentInformation().getCode();
    }

    /**
     * @return the closest reference point in the GeoID roadgraph (e.g. the center of a link).
     */
    public int getSegmentOffset() {

        // -1 is returned when there is no location or no segment information. An offset read from
        // JSON or a Parcel can still be any int.
        if (null == this.locationInformation) {
            return -1;
        }

        if (null == this.locationInformation.getSegmentInformation()) {
            return -1;
        }

        return this.locationInformation.getSegmentInformation().getOffset();
    }

    /**
     * @return the scheduled start time of a slowdown in the UTC time zone.
     */
    @Nullable
    public Date getOccurrenceStartTimeUtc() {
        if (null == this.scheduleInformation) {
            return null;
        }

        return this.scheduleInformation.getOccurrenceStartTimeUtc();
    }

    /**
     * @return optional human-readable road name at the slowdown position, can be a highway code (i.e. SR520) or a local name.
     */
    @Nullable
    public String getRoadName() {
        if (null == this.descriptionInformation) {
            return null;
        }

        return this.descriptionInformation.getRoadName();
    }

    /**
     * @return {@link Direction} of travel at the slowdown position.
     */
    @NonNull
    public Direction getDirection() {
        // Never returns null: UNKNOWN is the fallback here, and
        // DescriptionInformation.getDirection always resolves to some Direction.
        if (null == this.descriptionInformation) {
            return Direction.UNKNOWN;
        }

        return this.descriptionInformation.getDirection();
    }

    /**
     * @return optional human-readable mile marker {@link String} of the slowdown position, i.e. 15.5
     */
    @Nullable
    public String getMileMarker() {
        if (null == this.descriptionInformation) {
            return null;
        }

        return this.descriptionInformation.getMileMarker();
    }

    @Override
    public int describeContents() {
        // 0 because this class writes no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // This write order is the read order in the Parcel constructor; changing one without the
        // other shifts every later field. Nested objects may be null, and writeParcelable records
        // that so readParcelable returns null for them.
        dest.writeString(this.id);
        dest.writeInt(this.version);
        dest.writeInt(this.severityValue);
        dest.writeInt(this.speedBefore);
        dest.writeInt(this.speedAt);
        dest.writeInt(this.speedDelta);
        dest.writeParcelable(this.locationInformation, flags);
        dest.writeParcelable(this.scheduleInformation, flags);
        dest.writeParcelable(this.descriptionInformation, flags);
    }

    /**
     * {@link DangerousSlowdown} parcelable creator.
     */
    public static final Creator<DangerousSlowdown> CREATOR = new Creator<DangerousSlowdown>() {

        /**
         * {@inheritDoc}
         */
        @Override
        public DangerousSlowdown createFromParcel(final Parcel in) {
            return new DangerousSlowdown(in);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public DangerousSlowdown[] newArray(final int size) {
            return new DangerousSlowdown[size];
        }
    };

    @SuppressWarnings("PMD.NPathComplexity")
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // DangerousSlowdown.
        if (null == object || getClass() != object.getClass()) {
            return false;
        }

        final DangerousSlowdown that = (DangerousSlowdown) object;

        // id is dereferenced directly, so both equals and hashCode require a non-null id.
        if (!this.id.equals(that.id)) {
            return false;
        }

        if (this.version != that.version) {
            return false;
        }

        if (this.severityValue != that.severityValue) {
            return false;
        }

        if (this.speedBefore != that.speedBefore) {
            return false;
        }

        if (this.speedAt != that.speedAt) {
            return false;
        }

        if (this.speedDelta != that.speedDelta) {
            return false;
        }

        if (null != this.locationInformation ? !this.locationInformation.equals(that.locationInformation) : null != that.locationInformation) {
            return false;
        }

        if (null != this.scheduleInformation ? !this.scheduleInformation.equals(that.scheduleInformation) : null != that.scheduleInformation) {
            return false;
        }

        return null != this.descriptionInformation ? this.descriptionInformation.equals(that.descriptionInformation) : null == that.descriptionInformation;
    }

    @SuppressWarnings("PMD.NPathComplexity")
    @Override
    public int hashCode() {
        // Folds in the same fields equals compares, each with multiplier 31. Int overflow simply
        // wraps, and a null nested object contributes 0.
        int result = this.id.hashCode();
        result = 31 * result + this.version;
        result = 31 * result + this.severityValue;
        result = 31 * result + this.speedBefore;
        result = 31 * result + this.speedAt;
        result = 31 * result + this.speedDelta;
        result = 31 * result + (null != this.locationInformation ? this.locationInformation.hashCode() : 0);
        result = 31 * result + (null != this.scheduleInformation ? this.scheduleInformation.hashCode() : 0);
        result = 31 * result + (null != this.descriptionInformation ? this.descriptionInformation.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " = {"
                + "id=" + this.id
                + ", version=" + this.version
                + ", severity=" + this.getSeverity()
                + ", speedBefore=" + this.speedBefore
                + ", speedAt=" + this.speedAt
                + ", speedDelta=" + this.speedDelta
                + ", locationInformation=" + this.locationInformation
                + ", scheduleInformation=" + this.scheduleInformation
                + ", descriptionInformation=" + this.descriptionInformation
                + '}';
    }

    /**
     * Represents direction at the location of dangerous slowdown.
     */
    @SuppressWarnings("unused")
    public enum Direction {
        /**
         * Direction is unknown.
         */
        UNKNOWN(0),

        /**
         * Northbound direction.
         */
        NORTHBOUND(1),

        /**
         * Southbound direction.
         */
        SOUTHBOUND(2),

        /**
         * Eastbound direction.
         */
        EASTBOUND(3),

        /**
         * Westbound direction.
         */
        WESTBOUND(4),

        /**
         * Clockwise.
         */
        CLOCKWISE(5),

        /**
         * Counterclockwise.
         */
        COUNTERCLOCKWISE(6);

        /**
         * Internal value for fast lookup.
         */
        final int value;

        /**
         * Default constructor to initialize {@link #value} member.
         *
         * @param value
         *         direction value
         */
        Direction(final int value) {
            this.value = value;
        }

        /**
         * Returns representation of the direction as enum based on internal value.
         *
         * @param value
         *         to match directionValue against
         * @return direction as enum value, if value isn't mapped returns {@link #UNKNOWN}
         */
        static Direction fromInt(final int value) {
            // Any unmapped value, such as 9 or -1, gives UNKNOWN, and so does 0 because UNKNOWN
            // itself is 0.
            for (final Direction direction : Direction.values()) {
                if (direction.value == value) {
                    return direction;
                }
            }

            return Direction.UNKNOWN;
        }
    }

    /**
     * Represents severity of the slowdown.
     */
    @SuppressWarnings("unused")
    public enum Severity {
        /**
         * Severity of slowdown is unknown.
         */
        UNKNOWN(-1),

        /**
         * Level 1 - probably just need to adjust speed, mild traffic, upstream from a bigger problem.
         */
        SEVERITY_1(1),

        /**
         * Level 2 - consider slowing down further and preparing for speed change.
         */
        SEVERITY_2(2),

        /**
         * Level 3 - notable traffic, safety risk for high-speed vehicles, take action: adjust speed, turn on hazard signals.
         */
        SEVERITY_3(3),

        /**
         * Level 4 - high-impact on traffic and high safety risk, take action: use alternate route.
         */
        SEVERITY_4(4),

        /**
         * Level 5 - extremely high-impact on traffic and safety risk, take action: use outstanding alternate route, after a major incident.
         */
        SEVERITY_5(5);

        /**
         * Severity value of slowdown.
         */
        private final int value;

        /**
         * Default constructor to initialize {@link #value} member of enum.
         *
         * @param value
         *         to initialize {@link #value} member of enum
         */
        Severity(final int value) {
            this.value = value;
        }

        /**
         * Gets class representation of severity level based on it's integer representation.
         *
         * @param value
         *         to lookup in {@link Severity} values
         * @return {@link Severity} for defined value
         */
        static Severity fromInt(final int value) {
            // UNKNOWN is -1 and no constant uses 0, so both a missing value and an out-of-range
            // one such as 6 give UNKNOWN.
            for (final Severity severity : Severity.values()) {
                if (severity.value == value) {
                    return severity;
                }
            }

            return Severity.UNKNOWN;
        }
    }

    /**
     * LocationInformation model class representing location information of {@link DangerousSlowdown}.
     **/
    public static final class LocationInformation implements Parcelable {

        /**
         * A Creator is used to generate instances of the Parcelable class, provide a copy constructor that instantiates an array of the Parcel class.
         */
        public static final Creator<LocationInformation> CREATOR = new Creator<LocationInformation>() {

            /**
             * {@inheritDoc}
             */
            @Override
            public LocationInformation createFromParcel(final Parcel in) {
                return new LocationInformation(in);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public LocationInformation[] newArray(final int size) {
                return new LocationInformation[size];
            }
        };

        /**
         * <p>
         * Geometry of the slowdown is represented as a Point, so you can use getPosition() to get the location of the slowdown.
         * </p>
         *
         * @see GeoPoint
         */
        @JsonAdapter(GeometryJsonAdapter.class)
        @SerializedName("geometry")
        private GeoPoint position;

        /**
         * The segment information for a slowdown provides information of the key parts of GeoID that intersect the slowdown geometry position.
         * @see SegmentInformation
         */
        @SerializedName("segment")
        private SegmentInformation segmentInformation;

        /**
         * GeoIds of the road segments of the slowdown.
         */
        @SerializedName("geoIds")
        private int[] geoIds;

        @VisibleForTesting
        LocationInformation(final GeoPoint position, final SegmentInformation segmentInformation, final int[] geoIds) {
            this.position = position;
            this.segmentInformation = segmentInformation;
            this.geoIds = geoIds;
        }

        /**
         * {@link Parcelable#writeToParcel(Parcel, int)} constructor.
         */
        protected LocationInformation(final Parcel in) {
            this.position = in.readParcelable(GeoPoint.class.getClassLoader());
            this.segmentInformation = in.readParcelable(SegmentInformation.class.getClassLoader());

            // readIntArray fills an array whose length must match the length stored in the Parcel,
            // so the length written first is read back to size the array. A null array was written
            // as length 0 and comes back as an empty array, not null.
            final int geoIdsLength = in.readInt();
            this.geoIds = new int[geoIdsLength];

            if (geoIdsLength > 0) {
                in.readIntArray(this.geoIds);
            }
        }

        /**
         * Method returns coordinates representing place of a slowdown.
         *
         * @return {@link GeoPoint} representing latitude and longitude of the slowdown.
         */
        GeoPoint getPosition() {
            return this.position;
        }

        /**
         * @return {@link SegmentInformation} model that represents segmentation information retrieved from provided location.
         */
        SegmentInformation getSegmentInformation() {
            return this.segmentInformation;
        }

        /**
         * @return array representing geoIds of location
         */
        @Nullable
        int[] getGeoIds() {
            // Returns the stored array itself, so changes made by a caller show up in this object.
            return this.geoIds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeParcelable(this.getPosition(), flags);
            dest.writeParcelable(this.getSegmentInformation(), flags);

            // The length goes first so the reader can size the array before reading the elements.
            if (null == this.getGeoIds()) {
                dest.writeInt(0);
            } else {
                dest.writeInt(this.geoIds.length);
                dest.writeIntArray(this.getGeoIds());
            }

        }

        @Override
        public boolean equals(final Object object) {
            if (this == object) {
                return true;
            }

            if (null == object || getClass() != object.getClass()) {
                return false;
            }

            final LocationInformation that = (LocationInformation) object;

            if (null != this.getPosition() ? !this.getPosition().equals(that.getPosition()) : null != that.getPosition()) {
                return false;
            }

            // Arrays.equals compares contents, and a null array equals only null.
            if (!Arrays.equals(this.getGeoIds(), that.getGeoIds())) {
                return false;
            }

            return null != this.getSegmentInformation() ? this.getSegmentInformation().equals(that.getSegmentInformation()) : null ==
                    that.getSegmentInformation();
        }

        @SuppressWarnings("PMD.NPathComplexity")
        @Override
        public int hashCode() {
            int result = null != this.getPosition() ? this.getPosition().hashCode() : 0;

            result = 31 * result + (null != this.getSegmentInformation() ? this.getSegmentInformation().hashCode() : 0);

            // Arrays.hashCode agrees with Arrays.equals above; a null array hashes to 0.
            result = 31 * result + Arrays.hashCode(this.getGeoIds());

            return result;
        }

        @Override
        public String toString() {
            return "{"
                    + "position=" + this.getPosition()
                    + ", segmentInformation=" + this.getSegmentInformation()
                    + ", geoId=" + Arrays.toString(this.getGeoIds())
                    + '}';
        }
    }

    /**
     * SegmentInformation model class representing segment information of {@link DangerousSlowdown}.
     **/
    public static final class SegmentInformation implements Parcelable {

        /**
         * A Creator is used to generate instances of the Parcelable class, provide a copy constructor that instantiates an array of the Parcel class.
         */
        public static final Creator<SegmentInformation> CREATOR = new Creator<SegmentInformation>() {

            /**
             * {@inheritDoc}
             */
            @Override
            public SegmentInformation createFromParcel(final Parcel in) {
                return new SegmentInformation(in);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public SegmentInformation[] newArray(final int size) {
                return new SegmentInformation[size];
            }
        };

        /**
         * Road type at the center of slowdown, i.e. Highway or Local.
         */
        @SerializedName("type")
        private String type;

        /**
         * Road code at the slowdown position, i.e. I-5 (code for Interstate 5).
         */
        @SerializedName("code")
        private String code;

        /**
         * The closest reference point in the GeoId roadgraph (e.g. the center of a link).
         */
        @SerializedName("offset")
        private int offset;

        @VisibleForTesting
        SegmentInformation(final String type, final String code, final int offset) {
            this.type = type;
            this.code = code;
            this.offset = offset;
        }

        /**
         * {@link Parcelable#writeToParcel(Parcel, int)} constructor.
         */
        protected SegmentInformation(final Parcel in) {
            // Java evaluates arguments left to right, so this reads type, then code, then offset,
            // the same order writeToParcel writes them.
            this(
                    ParcelableUtils.readString(in),
                    ParcelableUtils.readString(in),
                    in.readInt()
            );
        }

        /**
         * @return road type {@link String} at the center of slowdown, i.e. Highway or Local.
         */
        String getType() {
            return this.type;
        }

        /**
         * @return road code {@link String} at the slowdown position, i.e. I-5 (code for Interstate 5).
         */
        String getCode() {
            return this.code;
        }

        /**
         * @return the closest reference point in the GeoId roadgraph (e.g. the center of a link).
         */
        int getOffset() {
            return this.offset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            ParcelableUtils.writeString(dest, this.getType());
            ParcelableUtils.writeString(dest, this.getCode());
            dest.writeInt(this.getOffset());
        }

        @Override
        public boolean equals(final Object object) {
            if (this == object) {
                return true;
            }

            if (null == object || getClass() != object.getClass()) {
                return false;
            }

            final SegmentInformation that = (SegmentInformation) object;

            if (this.getOffset() != that.getOffset()) {
                return false;
            }

            if (null != this.getType() ? !this.getType().equals(that.getType()) : null != that.getType()) {
                return false;
            }

            return null != this.getCode() ? this.getCode().equals(that.getCode()) : null == that.getCode();
        }

        @SuppressWarnings("PMD.NPathComplexity")
        @Override
        public int hashCode() {
            int result = null != this.getType() ? this.getType().hashCode() : 0;
            result = 31 * result + (null != this.getCode() ? this.getCode().hashCode() : 0);
            // Example: with type and code null and offset 7, the result is (0 * 31 + 0) * 31 + 7 =
            // 7.
            result = 31 * result + this.getOffset();
            return result;
        }

        @Override
        public String toString() {
            return "{"
                    + "type='" + this.getType() + '\''
                    + ", code='" + this.getCode() + '\''
                    + ", offset=" + this.getOffset()
                    + '}';
        }
    }

    /**
     * Description model class representing human readable information of {@link DangerousSlowdown}.
     *
     * @see DangerousSlowdown
     **/
    public static final class DescriptionInformation implements Parcelable {

        /**
         * Optional human-readable road name at the slowdown position, can be a highway code (i.e. SR520) or a local name.
         */
        @SerializedName("roadName")
        private String roadName;

        /**
         * Gson does not fill this field. It is set by the constructor or derived lazily from
         * directionValue.
         */
        @VisibleForTesting
        transient Direction direction;

        /**
         * Raw wire value. 0, the default when the JSON omits it, matches UNKNOWN.
         */
        @SerializedName("direction")
        private int directionValue;

        /**
         * Optional human-readable mile marker at the slowdown position, i.e. 15.5.
         */
        @SerializedName("mileMarker")
        private String mileMarker;

        /**
         * A Creator is used to generate instances of the Parcelable class, provide a copy constructor that instantiates an array of the Parcel class.
         */
        public static final Creator<DescriptionInformation> CREATOR = new Creator<DescriptionInformation>() {

            /**
             * {@inheritDoc}
             */
            @Override
            public DescriptionInformation createFromParcel(final Parcel in) {
                return new DescriptionInformation(in);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public DescriptionInformation[] newArray(final int size) {
                return new DescriptionInformation[size];
            }
        };

        @VisibleForTesting
        DescriptionInformation(final String roadName, final Direction direction, final String mileMarker) {
            this.roadName = roadName;
            this.direction = direction;
            // direction must be non-null here. The int and the enum are set together so the
            // Parcel, equals and hashCode all see the same direction.
            this.directionValue = direction.value;
            this.mileMarker = mileMarker;
        }

        /**
         * {@link Parcelable#writeToParcel(Parcel, int)} constructor.
         *
         * @param in {@link Parcel} object that holds data of {@link DescriptionInformation}.
         */
        protected DescriptionInformation(final Parcel in) {
            // Arguments are read left to right: road name, direction int, mile marker, matching
            // writeToParcel. Direction.fromInt never returns null, so the other constructor can
            // dereference it.
            this(ParcelableUtils.readString(in), Direction.fromInt(in.readInt()),
                    ParcelableUtils.readString(in));
        }

        /**
         * @return optional human-readable road name at the slowdown position, can be a highway code (i.e. SR520) or a local name.
         */
        final String getRoadName() {
            return this.roadName;
        }

        /**
         * @return direction of travel at the center of slowdown location.
         */

        final Direction getDirection() {

            // Objects made by Gson have only directionValue, so the enum is resolved once and
            // cached.
            if (null == this.direction) {
                this.direction = Direction.fromInt(this.directionValue);
            }

            return this.direction;
        }

        /**
         * @return optional human-readable mile marker {@link String} of the slowdown position, i.e. 15.5
         */
        @Nullable
        final String getMileMarker() {
            return this.mileMarker;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(final Parcel dest, final int flags) {
            ParcelableUtils.writeString(dest, this.getRoadName());
            // Writes the resolved enum's value, so an unmapped raw value such as 9 goes out as 0
            // (UNKNOWN).
            dest.writeInt(this.getDirection().value);
            ParcelableUtils.writeString(dest, this.getMileMarker());
        }

        @Override
        public final boolean equals(final Object object) {
            if (this == object) {
                return true;
            }

            if (null == object || getClass() != object.getClass()) {
                return false;
            }

            final DescriptionInformation that = (DescriptionInformation) object;

            // Directions are compared after resolving, so raw values 9 and 12 are equal because
            // both map to UNKNOWN. hashCode uses the resolved value too, so the two stay
            // consistent.
            if (this.getDirection() != that.getDirection()) {
                return false;
            }

            if (null != this.getMileMarker() ? !this.getMileMarker().equals(that.getMileMarker()) : null != that.getMileMarker()) {
                return false;
            }

            return null != this.getRoadName() ? this.getRoadName().equals(that.getRoadName()) : null == that.getRoadName();
        }

        @SuppressWarnings("PMD.NPathComplexity")
        @Override
        public final int hashCode() {
            int result = null != this.getRoadName() ? this.getRoadName().hashCode() : 0;
            result = 31 * result + this.getDirection().value;
            result = 31 * result + (null != this.getMileMarker() ? this.getMileMarker().hashCode() : 0);
            return result;
        }

        @SuppressWarnings("PMD.AccessorMethodGeneration")
        @Override
        public final String toString() {
            return "{"
                    + "roadName='" + this.getRoadName() + '\''
                    + ", direction=" + this.getDirection()
                    + ", mileMarker='" + this.getMileMarker() + '\''
                    + '}';
        }
    }

    /**
     * Schedule model class representing schedule information of {@link DangerousSlowdown}.
     *
     * @see DangerousSlowdown
     **/
    public static final class ScheduleInformation implements Parcelable {

        /**
         * Cache of the parsed Date. Gson skips it, so only the string is read from JSON.
         */
        private transient Date occurrenceStartTimeUTC;

        /**
         * The scheduled start time of a slowdown in the UTC time zone.
         */
        @SerializedName("occurrenceStartTimeUTC")
        private String occurrenceStartTimeUTCValue;

        /**
         * A Creator is used to generate instances of the Parcelable class, provide a copy constructor that instantiates an array of the Parcel class.
         */
        public static final Creator<ScheduleInformation> CREATOR = new Creator<ScheduleInformation>() {

            /**
             * {@inheritDoc}
             */
            @Override
            public ScheduleInformation createFromParcel(final Parcel in) {
                return new ScheduleInformation(in);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public ScheduleInformation[] newArray(final int size) {
                return new ScheduleInformation[size];
            }
        };

        @VisibleForTesting
        ScheduleInformation(@NonNull final Date occurrenceStartTimeUTC) {
            this.occurrenceStartTimeUTC = occurrenceStartTimeUTC;
            // The string form is kept as well, because equals, hashCode and the Parcel use only
            // the string.
            this.occurrenceStartTimeUTCValue = JalterenDateUtils.getStringFromDateUtc(this.occurrenceStartTimeUTC, true);
        }

        /**
         * {@link Parcelable#writeToParcel(Parcel, int)} constructor.
         *
         * @param in {@link Parcel} object that holds data of {@link ScheduleInformation}.
         */
        protected ScheduleInformation(final Parcel in) {
            // Only the string travels in the Parcel; the Date is parsed here and cached.
            this.occurrenceStartTimeUTCValue = ParcelableUtils.readString(in);
            this.getOccurrenceStartTimeUtc();
        }

        /**
         * @return the scheduled start time of a slowdown in the UTC time zone or null in case of value is invalid.
         */
        public final Date getOccurrenceStartTimeUtc() {
            // Empty or unparsable text yields null. The cache stays unset in that case, so each
            // later call tries to parse again.
            if (null == this.occurrenceStartTimeUTC) {
                if (TextUtils.isEmpty(this.occurrenceStartTimeUTCValue)) {
                    return null;
                }

                try {
                    this.occurrenceStartTimeUTC = JalterenDateUtils.getDateFromString(this.occurrenceStartTimeUTCValue, true);
                } catch (final ParseException exception) {
                    return null;
                }
            }

            return this.occurrenceStartTimeUTC;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(final Parcel dest, final int flags) {
            // Writes the raw text rather than the Date, so text that failed to parse still
            // round-trips unchanged.
            ParcelableUtils.writeString(dest, this.occurrenceStartTimeUTCValue);
        }

        @SuppressWarnings("PMD.BooleanGetMethodName")
        @Override
        public final boolean equals(final Object object) {
            if (this == object) {
                return true;
            }

            if (null == object || getClass() != object.getClass()) {
                return false;
            }

            final ScheduleInformation that = (ScheduleInformation) object;
            // Compares the raw text, not the parsed Date.
            return null != this.occurrenceStartTimeUTCValue ? this.occurrenceStartTimeUTCValue.equals(that.occurrenceStartTimeUTCValue) :
                    null == that.occurrenceStartTimeUTCValue;
        }

        @Override
        public final int hashCode() {
            return null != this.occurrenceStartTimeUTCValue ? this.occurrenceStartTimeUTCValue.hashCode() : 0;
        }

        @SuppressWarnings("PMD.AccessorMethodGeneration")
        @Override
        public final String toString() {
            return "{"
                    + "occurrenceStartTimeUTC=" + this.getOccurrenceStartTimeUtc()
                    + '}';
        }
    }
}
