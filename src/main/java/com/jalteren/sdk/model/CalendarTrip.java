/*
 * Holds a calendar event's data as a Trip subtype. Gson fills the fields from the event JSON,
 * including a nested pre-drive alert block. The getters turn raw values into app types: a
 * TripPoint destination, a parsed start Date and a TimeZone. Instances travel as Parcelables, with
 * every field written and read in one fixed order. Equality and hashing cover all thirteen fields,
 * and clone makes a copy whose lists are independent of the original's.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Represents Calendar Information Object: Structure for CalendarTrip Request/Response
 */
@SuppressWarnings("unused")
public class CalendarTrip extends Trip implements Parcelable {
    @SerializedName("calendarEventId") private String id;

    @SerializedName("subject") private String title;

    @SerializedName("location") private String locationName;

    @SerializedName("locationId") private String locationId;

    @SerializedName("locationLat") private Double locationLatitude;

    @SerializedName("locationLon") private Double locationLongitude;

    /**
     * Start and end times stay as the raw JSON strings. getStartDate parses the start on each
     * call, and endDate has no parsed getter here.
     */
    @SerializedName("startDateTimeUTC") private String startDate;

    @SerializedName("endDateTimeUTC") private String endDate;

    /**
     * Boxed, so JSON or a parcel can leave it null; the no-arg constructor starts it at 0.
     */
    @SerializedName("durationMinutes") private Integer duration;            //[min]

    /**
     * isRecurring treats any non-empty list as recurring, so one entry is enough.
     */
    @SerializedName("recurrence") private List<String> recurrence;

    @SerializedName("reminderMinutes") private List<Integer> notificationMinutes;

    @SerializedName("olsonTimeZoneId") private String olsonTimeZone;

    /**
     * Stays null when the JSON omits the block. In that case the getters report the alert as
     * disabled with 0 minutes.
     */
    @SerializedName("preDriveAlert")
    private PreDriveNotification preDriveNotification;


    //region ctor, parcelable implemetation

    private CalendarTrip() {
        // Gson can create instances through this no-argument constructor, so fields absent from
        // the JSON keep these defaults. Those are null strings and coordinates, a duration of 0,
        // and empty lists.
        id = null;
        title = null;
        locationName = null;
        locationId = null;
        locationLatitude = null;
        locationLongitude = null;
        startDate = null;
        endDate = null;
        duration = 0;
        recurrence = new ArrayList<>();
        notificationMinutes = new ArrayList<>();
        olsonTimeZone = null;
        preDriveNotification = null;
    }

    protected CalendarTrip(Parcel in) {
        id = in.readString();
        title = in.readString();
        locationName = in.readString();
        locationId = in.readString();
        // readValue pairs with writeValue, which stores a type tag, so a null Double survives the
        // round trip.
        locationLatitude = (Double) in.readValue(Double.class.getClassLoader());
        locationLongitude = (Double) in.readValue(Double.class.getClassLoader());
        startDate = in.readString();
        endDate = in.readString();
        duration = (Integer) in.readValue(Integer.class.getClassLoader());
        recurrence = new ArrayList<>();
        // The lists are allocated first because readStringList and readList fill a supplied list
        // instead of returning one.
        in.readStringList(recurrence);
        notificationMinutes = new ArrayList<>();
        in.readList(notificationMinutes, null);
        olsonTimeZone = in.readString();

        // A notification object is always created here, so after unparceling preDriveNotification
        // is never null. A null that was written out comes back as an object with 0 minutes,
        // disabled.
        preDriveNotification = new PreDriveNotification();
        preDriveNotification.preDriveNotificationMinutes = in.readInt();
        preDriveNotification.preDriveNotificationEnabled = (in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; adding or reordering a
        // field on only one side shifts every later read.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(locationName);
        dest.writeString(locationId);
        dest.writeValue(locationLatitude);
        dest.writeValue(locationLongitude);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeValue(duration);
        dest.writeStringList(recurrence);
        dest.writeList(notificationMinutes);
        dest.writeString(olsonTimeZone);

        // PreDriveNotification is not Parcelable, so its two fields are written inline as an int
        // and a byte, 1 for enabled. A missing block is written as 0 and 0.
        dest.writeInt(preDriveNotification != null ? preDriveNotification.preDriveNotificationMinutes : 0);
        dest.writeByte((byte) (preDriveNotification != null && preDriveNotification.preDriveNotificationEnabled ? 1 : 0));
    }

    @SuppressWarnings("WeakerAccess")
    public static final Creator<CalendarTrip> CREATOR = new Creator<CalendarTrip>() {
        @Override
        public CalendarTrip createFromParcel(Parcel in) {
            return new CalendarTrip(in);
        }

        @Override
        public CalendarTrip[] newArray(int size) {
            return new CalendarTrip[size];
        }
    };

    //endregion

    //region Public Properties.

    /**
     * Unique Id for calendar event
     *
     * @return calendar event ID
     */
    public String getId() {
        return id;
    }

    /**
     * Getting title of Calendar Trip
     *
     * @return Title, or null if not set
     */
    public String getTitle() {
        return title;
    }

    /**
     * Getting Trip Destination
     *
     * @return Trip Destination, or null if the location coordinates are not set
     */
    public TripPoint getDestination() {
        // Both coordinates are required; a name alone, or a single coordinate, gives no
        // destination.
        if (locationLatitude == null || locationLongitude == null) {
            return null;
        }
        return new TripPoint(locationName, new GeoPoint(locationLatitude, locationLongitude), 0);
    }

    /**
     * Gets the start time of the trip
     *
     * @return Trip's start time, or null if it cannot be parsed
     */
    public Date getStartDate() {
        try {
            return JalterenDateUtils.getDateFromString(startDate, true);
        } catch (ParseException e) {
            // An unparsable startDate yields null instead of an exception, so callers must handle
            // a missing start time.
            return null;
        }
    }

    /**
     * Is this trip recurring
     *
     * @return indication whether this trip is Recurring
     */
    public boolean isRecurring() {
        return (recurrence != null) && !recurrence.isEmpty();
    }

    /**
     * Getting trip time zone (as calendar is providing)
     *
     * @return TimeZone object for calendar trip
     */
    public TimeZone getTimeZone() {
        if (olsonTimeZone == null) {
            return null;
        }
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise rather than failing, so
        // an unknown olsonTimeZone still yields a zone.
        return TimeZone.getTimeZone(olsonTimeZone);
    }


    /**
     * Find whether PreDrive notification is enabled
     *
     * @return indication, whether such notification is enabled
     */
    public boolean isPreDriveNotificationEnabled() {
        // A missing alert block counts as disabled.
        return (preDriveNotification != null) && preDriveNotification.preDriveNotificationEnabled;
    }

    /**
     * Gets pre drive notification time (minutes before the trip start time)
     *
     * @return number of minutes before the trip, when user will be notified about it
     */
    public int getPreDriveNotificationMinutes() {
        return preDriveNotification == null ? 0 : preDriveNotification.preDriveNotificationMinutes;
    }

    //endregion

    //region Public Methods

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarTrip that = (CalendarTrip) o;

        // Every field must match, with two nulls counting as equal. Lists compare element by
        // element in order, and the alert block compares by its minutes and enabled flag.
        return !(id != null ? !id.equals(that.id) : that.id != null)
                && !(title != null ? !title.equals(that.title) : that.title != null)
                && !(locationName != null ? !locationName.equals(that.locationName) : that.locationName != null)
                && !(locationId != null ? !locationId.equals(that.locationId) : that.locationId != null)
                && !(locationLatitude != null ? !locationLatitude.equals(that.locationLatitude) : that.locationLatitude != null)
                && !(locationLongitude != null ? !locationLongitude.equals(that.locationLongitude) : that.locationLongitude != null)
                && !(startDate != null ? !startDate.equals(that.startDate) : that.startDate != null)
                && !(endDate != null ? !endDate.equals(that.endDate) : that.endDate != null)
                && !(duration != null ? !duration.equals(that.duration) : that.duration != null)
                && !(recurrence != null ? !recurrence.equals(that.recurrence) : that.recurrence != null)
                && !(notificationMinutes != null ? !notificationMinutes.equals(that.notificationMinutes) : that.notificationMinutes != null)
                && !(olsonTimeZone != null ? !olsonTimeZone.equals(that.olsonTimeZone) : that.olsonTimeZone != null)
                && !(preDriveNotification != null ? !preDriveNotification.equals(that.preDriveNotification) : that.preDriveNotification != null);

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. The running value is multiplied by 31 before each next
        // field's hash is added, with 0 for null.
        int result = (id != null ? id.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        result = 31 * result + (locationId != null ? locationId.hashCode() : 0);
        result = 31 * result + (locationLatitude != null ? locationLatitude.hashCode() : 0);
        result = 31 * result + (locationLongitude != null ? locationLongitude.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (recurrence != null ? recurrence.hashCode() : 0);
        result = 31 * result + (notificationMinutes != null ? notificationMinutes.hashCode() : 0);
        result = 31 * result + (olsonTimeZone != null ? olsonTimeZone.hashCode() : 0);
        result = 31 * result + (preDriveNotification != null ? preDriveNotification.hashCode() : 0);
        return result;
    }

    @Override
    public final Object clone() {
        // Builds the copy with the private constructor and copies each field of this class by
        // hand. Strings and boxed numbers are immutable, so they are shared without copying.
        CalendarTrip cloned = new CalendarTrip();
        cloned.id = this.id;
        cloned.title = this.title;
        cloned.locationName = this.locationName;
        cloned.locationId = this.locationId;
        cloned.locationLatitude = this.locationLatitude;
        cloned.locationLongitude = this.locationLongitude;
        cloned.startDate = this.startDate;
        cloned.endDate = this.endDate;
        cloned.duration = this.duration;

        // Fresh lists keep the clone's recurrence and reminder minutes independent of the
        // original's. A null list in the original becomes an empty list in the clone.
        cloned.recurrence = new ArrayList<>();
        if (recurrence != null)
            cloned.recurrence.addAll(recurrence);

        cloned.notificationMinutes = new ArrayList<>();
        if (notificationMinutes != null)
            cloned.notificationMinutes.addAll(notificationMinutes);

        cloned.olsonTimeZone = this.olsonTimeZone;
        // The PreDriveNotification instance is shared, not copied, so a change to its fields
        // through one object shows in the other.
        cloned.preDriveNotification = this.preDriveNotification;

        return cloned;
    }

    @Override
    public String toString() {
        return "CalendarTrip{" +
                "duration=" + duration +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", locationName='" + locationName + '\'' +
                ", locationId='" + locationId + '\'' +
                ", locationLatitude=" + locationLatitude +
                ", locationLongitude=" + locationLongitude +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", recurrence=" + recurrence +
                ", reminderMinutes=" + notificationMinutes +
                ", timezone=" + olsonTimeZone +
                ", preDriveNotification=" + preDriveNotification +
                '}';
    }

    //endregion Public Methods

    //region Private Nested Class

    private static class PreDriveNotification {
        /**
         * The defaults of 0 and false apply when the nested JSON block lacks a key.
         */
        @SerializedName("preDriveAlertMinutes")
        protected int preDriveNotificationMinutes = 0;
        @SerializedName("preDriveAlertEnabled")
        protected boolean preDriveNotificationEnabled = false;

        protected PreDriveNotification() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PreDriveNotification that = (PreDriveNotification) o;

            if (preDriveNotificationMinutes != that.preDriveNotificationMinutes) return false;
            return (preDriveNotificationEnabled == that.preDriveNotificationEnabled);

        }

        @Override
        public int hashCode() {
            // For example, 15 minutes with the alert enabled hashes to 15 * 31 + 1 = 466.
            int result = preDriveNotificationMinutes;
            result = 31 * result + (preDriveNotificationEnabled ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "PreDriveNotification{" +
                    "preDriveNotificationMinutes=" + preDriveNotificationMinutes +
                    ", preDriveNotificationEnabled=" + preDriveNotificationEnabled +
                    '}';
        }
    }

    //endregion
}
