package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Trip location model class (used to represent GeoPoint on different data models).
 * 
 */
public class TripPoint implements Parcelable, Cloneable
{
    /**
     * Required by Parcelable to rebuild instances; delegates to the Parcel constructor.
     */
    public static final Creator<TripPoint> CREATOR = new Creator<TripPoint>()
    {
        @Override
        public final TripPoint createFromParcel(Parcel in)
        {
            return new TripPoint(in);
        }

        @Override
        public final TripPoint[] newArray(int size)
        {
            return new TripPoint[size];
        }
    };

    @SerializedName(value = "locationId")
    private String locationId;

    @SerializedName(value = "latitude")
    private double latitude;

    @SerializedName(value = "longitude")
    private double longitude;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "durationMinutes")
    private int durationMinutes;

    @SerializedName(value = "locationIsDeleted")
    private boolean isDeleted;

    @SerializedName(value = "olsonTimeZoneId")
    private String timeZone;

    @SerializedName(value = "properties")
    private Map<String, String> properties;

    /**
     * Transient, so it is left out of the Gson JSON in toString. It is also never written to a
     * Parcel, copied by clone, or compared in equals and hashCode, so after those it is null until
     * setLocation reattaches it.
     */
    private transient Location location;

    /**
     * Initialize a new instance of TripPoint class with specified name and geo point.
     * 
     * @param name
     *            Point name. Can be <c>null</c>.
     * @param point
     *            Point geographic location.
     * @param duration
     *            Duration in minutes.
     */
    public TripPoint(String name, GeoPoint point, int duration)
    {
        this.name = name;
        // Coordinates are copied out of point, so point must not be null, and later changes to it
        // do not affect this stop.
        this.latitude = point.getLatitude();
        this.longitude = point.getLongitude();
        // Stored as given; only setDuration clamps negatives to 0.
        this.durationMinutes = duration;

        this.isDeleted = false;
        this.timeZone = null;
        // Always non-null here because writeToParcel calls size() on it.
        this.properties = new HashMap<String, String>();
        this.location = null;
    }

    /**
     * Initialize a new instance of TripPoint class with specified name and geo point.
     * 
     * @param name
     *            Point name. Can be <c>null</c>.
     * @param point
     *            Point geographic location.
     */
    public TripPoint(String name, GeoPoint point)
    {
        this(name, point, 0);
    }

    /**
     * Initialize a new instance of TripPoint class corresponding to a specific location.
     * 
     * @param location
     *            Source location.
     * @param duration
     *            Duration in minutes.
     */
    public <T extends Location> TripPoint(T location, int duration)
    {
        this(location.getName(), location.getGeoPoint(), duration);
        // Only SavedLocation keeps its id; any other Location leaves locationId null.
        this.locationId = (location instanceof SavedLocation) ? location.getId() : null;
        this.location = location;
        this.isDeleted = false;
    }

    /**
     * Initialize a new instance of TripPoint class corresponding to a specific location.
     * 
     * @param location
     *            Source location.
     */
    public TripPoint(Location location)
    {
        this(location, 0);
    }

    /**
     * Empty TripPoint
     */
    private TripPoint()
    {
        locationId = null;
        latitude = 0;
        longitude = 0;
        name = null;
        durationMinutes = 0;
        isDeleted = false;
        timeZone = null;
        properties = new HashMap<String, String>();
        location = null;
    }

    /**
     * Constructor used for Parcel
     * 
     * @param in
     *            Source Parcel
     */
    protected TripPoint(android.os.Parcel in)
    {
        // Fields are positional: this read order must match writeToParcel exactly, or every later
        // value is misread.
        this.locationId = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.name = in.readString();
        this.durationMinutes = in.readInt();
        // The boolean travels as a byte; any non-zero value reads as true.
        this.isDeleted = in.readByte() != 0;
        this.timeZone = in.readString();
        this.properties = new HashMap<String, String>();

        // set dictionary of properties
        int count = in.readInt();

        // count key/value pairs follow; a count of 0 leaves the map empty.
        for (int i = 0; i < count; i++)
        {
            String key = in.readString();
            String value = in.readString();
            this.properties.put(key, value);
        }
    }

    /**
     * Serialize to Parcel
     * 
     * @param dest
     *            Destination Parcel
     * @param flags
     *            Write flags
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // Order mirrors the Parcel constructor; change both together. location is not written.
        dest.writeString(this.locationId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.name);
        dest.writeInt(this.durationMinutes);
        dest.writeByte((byte) (this.isDeleted ? 1 : 0));
        dest.writeString(this.timeZone);

        // write properties: count, then key/value pairs
        dest.writeInt(this.properties.size());

        // HashMap iteration order is arbitrary, which is harmless because the pairs are read back
        // into a map.
        for (Map.Entry<String, String> entry : this.properties.entrySet())
        {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * Identifier of corresponding location.
     * 
     * @return Identifier of corresponding location.
     */
    String getLocationId()
    {
        return this.locationId;
    }

    /**
     * Sets location
     * 
     * @param location
     *            the location to set
     */
    void setLocation(Location location)
    {
        this.location = location;
    }

    /**
     * Location corresponding to this stop if it refers to one.
     * 
     * @return Source location if it refers to one, or <c>null</c> otherwise.
     */
    public Location getLocation()
    {
        return this.location;
    }

    /**
     * Geographical coordinates associated with stop.
     * 
     * @return Geographical coordinates associated with stop.
     */
    public GeoPoint getPoint()
    {
        return new GeoPoint(latitude, longitude);
    }

    /**
     * Name associated with stop.
     * 
     * @return Name associated with stop.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Time duration at stop in minutes.
     * 
     * @return Duration in minutes.
     */
    public int getDuration()
    {
        return this.durationMinutes;
    }

    /**
     * Time duration at stop in minutes.
     * 
     * @param duration
     *            Time duration at stop in minutes. Negative values are stored as 0.
     */
    public void setDuration(int duration)
    {
        // Negative input is clamped, e.g. -5 is stored as 0.
        durationMinutes = duration < 0 ? 0 : duration;

    }

    /**
     * Stop is deleted.
     * 
     * @return Whether the stop has been deleted.
     */
    public boolean isDeleted()
    {
        return this.isDeleted;
    }

    /**
     * TimeZone to associate with DateTimes inside this stop.
     * 
     * @return TimeZone to associate with DateTimes inside this stop, built from its Olson time zone identifier.
     */
    public TimeZone getTimeZone()
    {
        // Null when no Olson id is set. TimeZone.getTimeZone returns GMT for an id it does not
        // recognise, not null.
        return this.timeZone == null ? null : TimeZone.getTimeZone(this.timeZone);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        // getClass comparison makes an instance of a subclass never equal to a TripPoint.
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        TripPoint other = (TripPoint) obj;
        boolean result;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing below. location is not compared.
        result =
            Double.compare(other.latitude, this.latitude) == 0 && Double.compare(other.longitude, this.longitude) == 0
                && this.durationMinutes == other.durationMinutes && this.isDeleted == other.isDeleted
                && (this.locationId != null ? this.locationId.equals(other.locationId) : other.locationId == null)
                && (this.name != null ? this.name.equals(other.name) : other.name == null)
                && (this.timeZone != null ? this.timeZone.equals(other.timeZone) : other.timeZone == null)
                && (this.properties != null ? this.properties.equals(other.properties) : other.properties == null);

        return result;
    }

    @Override
    public final int hashCode()
    {
        int hashCode = (this.locationId != null) ? this.locationId.hashCode() : 0;
        // Folds the 64 bits of each coordinate into an int, the same way Double.hashCode does.
        long l = Double.doubleToLongBits(this.latitude);

        hashCode = 31 * hashCode + (int) (l ^ (l >>> 32));
        l = Double.doubleToLongBits(this.longitude);
        hashCode = 31 * hashCode + (int) (l ^ (l >>> 32));
        hashCode = 31 * hashCode + ((this.name != null) ? this.name.hashCode() : 0);
        hashCode = 31 * hashCode + this.durationMinutes;
        hashCode = 31 * hashCode + (this.isDeleted ? 1 : 0);
        hashCode = 31 * hashCode + ((this.timeZone != null) ? this.timeZone.hashCode() : 0);
        hashCode = 31 * hashCode + ((this.properties != null) ? this.properties.hashCode() : 0);
        return hashCode;
    }

    @Override
    protected final Object clone()
    {
        // Built from the private constructor instead of super.clone(), so location is not carried
        // over. The properties map is copied, so edits to the clone's map leave the original
        // unchanged.
        TripPoint clone = new TripPoint();

        clone.locationId = this.locationId;
        clone.latitude = this.latitude;
        clone.longitude = this.longitude;
        clone.name = this.name;
        clone.durationMinutes = this.durationMinutes;
        clone.isDeleted = this.isDeleted;
        clone.timeZone = this.timeZone;
        clone.properties = this.properties != null ? new HashMap<String, String>(this.properties) : null;
        return clone;
    }

    @Override
    public final String toString()
    {
        try
        {
            // Gson writes the non-transient fields under their SerializedName keys. Any failure is
            // returned as a message instead of being thrown.
            return new GsonBuilder().create().toJson(this);
        }
        catch (Exception e)
        {
            return String.format("Failed to serialize %s to JSON. Reason: %s.", this.getClass().getSimpleName(),
                e.toString());
        }
    }

    @Override
    public final int describeContents()
    {
        // Returns 0 because the Parcel holds only plain values and no file descriptors.
        return 0;
    }

}
