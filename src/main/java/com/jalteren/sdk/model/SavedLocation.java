package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a extension for Location that describes one customized user point.
 * SavedLocation allows to save customized parameters with it such as {@code LocationType},
 * associated contacts and some other sets.
 *
 */
public class SavedLocation extends Location implements Parcelable, Cloneable {


    /** Identifier */
    @SerializedName("locationId")
    protected String locationId;

    /** Location type */
    @SerializedName("type")
    @JsonAdapter(value = LocationTypeAdapter.class)
    protected LocationType locationType;


    /** User data*/
    @SerializedName("customData")
    protected String customData;

    @SerializedName("properties")
    private Map<String, String> properties;

    /**
     * Not serialized by Gson and not written to the parcel. getAssociatedContacts rebuilds it from
     * properties on first use, so clones and deserialized copies start without it.
     */
    private transient ContactInfoCollection associatedContacts;

    /** schedule */
    @SerializedName("alert")
    private Schedule schedule;


    /**
     * Creates a new object of {@code SavedLocation}
     *
     * @param id The {@code locationId} of the item
     * @param type The {@code LocationType} of the location
     * @param address The address that describes location. This value
     * will be used as name value for inherited {@code Location#getName()}.
     * @param anchor The anchor point of the location
     */
    public SavedLocation(@Nullable final String id, @Nullable final LocationType type,
                         @Nullable final String address, @NonNull final GeoPoint anchor) {
        this(id, type, address, anchor, null);
    }

    /**
     * Creates a new object of {@code SavedLocation}
     *
     * @param id          The {@code locationId} of the item
     * @param type        The {@code LocationType} of the location
     * @param address     The address that describes location. This value
     *                    will be used as name value for inherited {@code Location#getName()}.
     * @param anchor      The anchor point of the location
     * @param schedule    The schedule {@link Schedule} to be used when saved item is used as
     *                    arrival place for some calculating routes
     */
    public SavedLocation(@Nullable final String id, @Nullable final LocationType type,
                         @Nullable final String address, @NonNull final GeoPoint anchor,
                         @Nullable final Schedule schedule) {
        super(id, address, anchor);
        // Checked before any field of this class is assigned, so a non-arrival schedule aborts
        // construction.
        verifySchedule(schedule);

        this.locationId = id;
        this.locationType = type;
        this.schedule = schedule;
    }

    /**
     * A null schedule, or one without options, is accepted. Only an explicit non-ARRIVAL type is
     * rejected, with error code 1005.
     */
    private static void verifySchedule(@Nullable final Schedule schedule) {
        if (schedule != null && schedule.getScheduleOptions() != null
                && schedule.getScheduleOptions().getScheduleType() != Schedule.ScheduleType.ARRIVAL) {
            throw new JalterenException("Only schedule with type ScheduleType.ARRIVAL is allowed for SavedLocation.",
                    1005);
        }
    }

    /**
     * Gson builds instances through this constructor, so fields absent from the JSON keep these
     * defaults: type OTHER and an empty properties map.
     */
    private SavedLocation() {
        locationId = null;
        locationType = LocationType.OTHER;
        customData = null;
        properties = new HashMap<String, String>();
    }

    /**
     * Reads must follow the exact order writeToParcel used: Location data, id, type value,
     * customData, properties flag and entries, then schedule.
     */
    protected SavedLocation(Parcel in) {
        super(in);
        locationId = ParcelableUtils.readString(in);
        // Unknown type values decode to OTHER.
        locationType = LocationType.parseByValue(ParcelableUtils.readInteger(in));
        customData = ParcelableUtils.readString(in);
        // The flag keeps a null map distinct from an empty one, which matters because equals tells
        // them apart.
        if(ParcelableUtils.readBoolean(in)){
            final int size = ParcelableUtils.readInteger(in);
            properties = new HashMap<String, String>();
            for(int i = 0; i < size; i++){
                String key = ParcelableUtils.readString(in);
                String value = ParcelableUtils.readString(in);
                properties.put(key, value);
            }
        }
        schedule = ParcelableUtils.readParcelable(in, Schedule.class.getClassLoader());
    }

    /**
     * Gets location identifier
     *
     * @return the {@code locationId} of the object
     */
    @Override
    public String getId() {
        return locationId;
    }

    /**
     * Gets type of location
     *
     * @return the {@code LocationType} of object
     * @see com.jalteren.sdk.model.SavedLocation.LocationType
     */
    public LocationType getType() {
        // A null type reads as OTHER here, and writeToParcel stores this result, so null becomes
        // OTHER after a parcel round trip.
        if (locationType != null) {
            return locationType;
        }
        return LocationType.OTHER;
    }

    /**
     * Sets the type of saved object. The type should be one of {@code LocationType} values
     *
     * @param locationType The {@code LocationType} of locationType
     * @see com.jalteren.sdk.model.SavedLocation.LocationType
     */
    public void setType(LocationType locationType) {
        this.locationType = locationType;
    }

    /**
     * Gets associated contacts
     * @return {@code ContactInfoCollection} with contacts associated with this location.
     */
    public ContactInfoCollection getAssociatedContacts() {
        // Creates the map on demand so the contacts always have one. Afterwards properties is
        // non-null, which changes equals and hashCode against a copy that still holds null.
        if(properties == null){
            properties = new HashMap<String, String>();
        }
        // Created once and cached for the life of the object.
        if (associatedContacts == null) {
            associatedContacts = new ContactInfoCollection(properties);
        }
        return associatedContacts;
    }

    //region Schedule

    /**
     * Gets the schedule associated with the saved location. This schedule is used as arrival place
     * for some calculating routes
     *
     * @return schedule if exists
     */
    @Nullable
    public Schedule getSchedule() {
        return schedule;
    }

    /**
     * Sets the schedule associated with the saved location. This schedule is used as arrival place
     * for some calculating routes.
     *
     * @param schedule The {@link Schedule} to be associated with saved location
     */
    public void setSchedule(@Nullable Schedule schedule) {
        // Validated before assignment, so a rejected schedule leaves the current one in place.
        verifySchedule(schedule);
        this.schedule = schedule;
    }

    //endregion

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The field order here is the contract read back by the Parcel constructor; change both
        // together.
        ParcelableUtils.writeString(dest, getId());
        ParcelableUtils.writeInteger(dest, getType().getValue());
        ParcelableUtils.writeString(dest, customData);
        if (properties == null) {
            ParcelableUtils.writeBoolean(dest, false);
        }else{
            ParcelableUtils.writeBoolean(dest, true);
            ParcelableUtils.writeInteger(dest, properties.size());
            for(Map.Entry<String, String> entry : properties.entrySet()){
                ParcelableUtils.writeString(dest, entry.getKey());
                ParcelableUtils.writeString(dest, entry.getValue());
            }
        }
        ParcelableUtils.writeParcelable(dest, flags, getSchedule());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SavedLocation that = (SavedLocation) o;

        // The transient associatedContacts is not compared. hashCode uses the same five fields,
        // which keeps the two consistent.
        return locationType == that.locationType &&
                !(locationId != null ? !locationId.equals(that.locationId) : that.locationId != null) &&
                !(customData != null ? !customData.equals(that.customData) : that.customData != null) &&
                !(properties != null ? !properties.equals(that.properties) : that.properties != null) &&
                !(schedule != null ? !schedule.equals(that.schedule) : that.schedule != null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (locationId != null ? locationId.hashCode() : 0);
        result = 31 * result + (locationType != null ? locationType.hashCode() : 0);
        result = 31 * result + (customData != null ? customData.hashCode() : 0);
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        result = 31 * result + (schedule != null ? schedule.hashCode() : 0);
        return result;
    }

    @Override
    public Object clone(){
        // Deep copy through a parcel round trip of every parcelled field. The result is always a
        // plain SavedLocation, even for a subclass, and a null type comes back as OTHER.
        Parcel p = Parcel.obtain();
        writeToParcel(p, 0);
        p.setDataPosition(0);
        SavedLocation obj = SavedLocation.CREATOR.createFromParcel(p);
        // The parcel goes back to the pool only after createFromParcel has finished reading it.
        p.recycle();
        return obj;
    }

    @Override
    public String toString() {
        return "SavedLocation{" +
                "locationId='" + locationId + '\'' +
                ", locationType=" + locationType +
                ", customData='" + customData + '\'' +
                ", properties=" + properties +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SavedLocation> CREATOR = new Creator<SavedLocation>() {
        @Override
        public final SavedLocation createFromParcel(final Parcel in) {
            return new SavedLocation(in);
        }

        @Override
        public final SavedLocation[] newArray(int size) {
            return new SavedLocation[size];
        }
    };

//region LocationType

    /**
     * An enumeration of Location type
     *
     * @see com.jalteren.sdk.model.SavedLocation
     */
    public enum LocationType {
        /** Home location  */
        HOME(1),
        /** Work location */
        WORK(2),
        /** Other location */
        OTHER(0);
        /**
         * Numeric id used in both JSON and parcels; changing one alters what existing JSON and
         * parcels decode to.
         */
        private final int value;

        LocationType(int mode) {
            value = mode;
        }

        /**
         * Gets unique identifier of LocationType {@code LocationType}
         *
         * @return the {@code Integer}that contains location type id
         */
        public final int getValue() {
            return value;
        }

        /**
         * Gets LocationType value by its identifier
         *
         * @param value The value to parse
         * @return the {@code LocationType} that has the specified identifier or {@code OTHER} if value is unknown
         */
        public static LocationType parseByValue(int value) {
            // Linear scan over the constants. Any unmatched value, including a negative one, falls
            // back to OTHER.
            for (LocationType type : LocationType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            return OTHER;
        }
    }

//endregion

    private final static class LocationTypeAdapter extends TypeAdapter<LocationType> {

        @Override
        public final void write(JsonWriter out, LocationType value) throws IOException {
            // A null type is written as OTHER's value, so the JSON never carries null for this
            // field.
            if (value == null)
                out.value(LocationType.OTHER.getValue());
            else
                out.value(value.getValue());
        }

        @Override
        public final LocationType read(JsonReader in) throws IOException {
            // Expects a numeric token; unknown numbers become OTHER.
            int locationType = in.nextInt();
            return LocationType.parseByValue(locationType);
        }
    }

}
