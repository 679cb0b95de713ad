/*
 * Describes a calendar event in the JSON form read and written with Gson. Dates are kept as UTC
 * strings, coordinates as two separate doubles and the time zone as an ID string. Getters convert
 * these back and return null when a value is missing or cannot be parsed. Some setters ignore
 * invalid input, so an earlier value stays in place. equals and hashCode compare the stored fields
 * except title. The nested PreDriveNotification holds the pre-drive alert settings.
 */
package com.jalteren.sdk.calendar;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Keep
public class CalendarEvent {
    /**
     * A constant string for callers; it is not used inside this class.
     */
    public static final String CACHE_TAG = "event";

    /** A unique identifier */
    @SerializedName("calendarEventId")
    private String id;

    /** The event title or subject. */
    @SerializedName("subject")
    private String title;

    /** The event location. */
    @SerializedName("location")
    private String locationName;

    @SerializedName("locationId")
    private String locationId;

    /**
     * Latitude and longitude are stored as two nullable fields, and getLocation builds a point
     * only when both are present.
     */
    @SerializedName("locationLat")
    private Double locationLatitude;

    @SerializedName("locationLon")
    private Double locationLongitude;

    /**
     * Kept as the raw JSON string; getStartDate parses it on each call.
     */
    @SerializedName("startDateTimeUTC")
    private String startDate;

    @SerializedName("endDateTimeUTC")
    private String endDate;

    /** The duration of the event in minutes. */
    @SerializedName("durationMinutes")
    private Integer duration;

    /** The list of recurrence values */
    @SerializedName("recurrence")
    private List<String> recurrence;

    /** The list of reminder values in minutes */
    @SerializedName("reminderMinutes")
    private List<Integer> reminderMinutes;

    /** The event time zone, in olson format.  Note that this is optional. */
    @SerializedName("olsonTimeZoneId")
    private String olsonTimeZone;

    @SerializedName("preDriveAlert")
    private PreDriveNotification preDriveNotification;

    /**
     * A no-argument constructor so Gson can create an instance and fill its fields.
     */
    public CalendarEvent() {
    }

    /**
     * A unique identifier for the event.
     */
    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    /**
     * The event title
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * The name or description of the event location.
     */
    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String value) {
        this.locationName = value;
    }

    /**
     * The identifier of the event location.
     */
    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String value) {
        this.locationId = value;
    }

    /** The event location as a GeoPoint. */
    public GeoPoint getLocation() {
        // Builds a new GeoPoint on each call, so changing the returned point does not change this
        // event.
        return (locationLatitude != null && locationLongitude != null) ? new GeoPoint(locationLatitude, locationLongitude) : null;
    }

    public void setLocation(GeoPoint value) {
        // If GeoPoint.isValid rejects the value, the call does nothing and the earlier coordinates
        // stay.
        if (!GeoPoint.isValid(value)) {
            return;
        }

        locationLatitude  = value.getLatitude();
        locationLongitude = value.getLongitude();
    }

    /** The start date/time.  This will always be in GMT. */
    public Date getStartDate() {
        // Returns null for a null or empty string without calling the parser.
        if (TextUtils.isEmpty(startDate)) {
            return null;
        }

        try {
            // A string that cannot be parsed also gives null, so callers cannot tell a missing
            // date from a malformed one.
            return JalterenDateUtils.getDateFromString(startDate);
        } catch (ParseException pe) {
            return null;
        }
    }

    public void setStartDate(Date value) {
        // Stored as a UTC string, so the date can come back in another form and the raw strings
        // compared by equals can change.
        this.startDate = JalterenDateUtils.getStringFromDateUtc(value);
    }

    /** The end date/time.  This will always be in GMT. */
    public Date getEndDate() {
        if (TextUtils.isEmpty(endDate)) {
            return null;
        }

        try {
            return JalterenDateUtils.getDateFromString(endDate);
        } catch (ParseException pe) {
            return null;
        }
    }

    public void setEndDate(Date value) {
        this.endDate = JalterenDateUtils.getStringFromDateUtc(value);
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(int value) {
        // Zero or negative values are ignored. For example, setDuration(0) keeps the old duration,
        // and a duration cannot be cleared once it is set.
        if (value <= 0) {
            return;
        }

        this.duration = value;
    }

    public List<String> getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(List<String> value) {
        // An empty list is stored as null, so an empty recurrence and a missing one compare equal.
        if (value == null || value.size() == 0) {
            recurrence = null;
        } else {
            recurrence = value;
        }
    }

    public List<Integer> getReminderMinutes() {
        return reminderMinutes;
    }

    public void setReminderMinutes(List<Integer> value) {
        // Stored as given, so an empty list stays empty and does not equal a missing one.
        reminderMinutes = value;
    }

    /** The event time zone, or null if none is set. */
    public TimeZone getTimeZone() {
        // TimeZone.getTimeZone returns GMT for an ID it does not recognize, so a bad stored ID
        // gives GMT rather than null.
        return olsonTimeZone != null ? TimeZone.getTimeZone(olsonTimeZone) : null;
    }

    public void setTimeZone(TimeZone value) {
        // Only the ID string is kept, and a null zone clears it.
        olsonTimeZone = value != null ? value.getID() : null;
    }

    public PreDriveNotification getPreDriveNotification() {
        return preDriveNotification;
    }

    public void setPreDriveNotification(PreDriveNotification value) {
        preDriveNotification = value;
    }

    /**
     * Compares the stored strings and boxed values, so equal instants written as different strings
     * are unequal, and title is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarEvent event = (CalendarEvent) o;

        if (duration != null ? !duration.equals(event.duration) : event.duration != null) return false;
        if (endDate != null ? !endDate.equals(event.endDate) : event.endDate != null) return false;
        if (id != null ? !id.equals(event.id) : event.id != null) return false;
        if (locationId != null ? !locationId.equals(event.locationId) : event.locationId != null) return false;
        if (locationLatitude != null ? !locationLatitude.equals(event.locationLatitude) : event.locationLatitude != null)
            return false;
        if (locationLongitude != null ? !locationLongitude.equals(event.locationLongitude) : event.locationLongitude != null)
            return false;
        if (locationName != null ? !locationName.equals(event.locationName) : event.locationName != null)
            return false;
        if (recurrence != null ? !recurrence.equals(event.recurrence) : event.recurrence != null)
            return false;
        if (reminderMinutes != null ? !reminderMinutes.equals(event.reminderMinutes) : event.reminderMinutes != null)
            return false;
        if (startDate != null ? !startDate.equals(event.startDate) : event.startDate != null)
            return false;
        if (olsonTimeZone != null ? !olsonTimeZone.equals(event.olsonTimeZone) : event.olsonTimeZone != null)
            return false;
        return !(preDriveNotification != null ? !preDriveNotification.equals(event.preDriveNotification) : event.preDriveNotification != null);

    }

    @Override
    public int hashCode() {
        // Combines the same fields equals uses, title excluded, in a 31-multiplier chain, so
        // events that differ only in title are equal and hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (locationName != null ? locationName.hashCode() : 0);
        result = 31 * result + (locationId != null ? locationId.hashCode() : 0);
        result = 31 * result + (locationLatitude != null ? locationLatitude.hashCode() : 0);
        result = 31 * result + (locationLongitude != null ? locationLongitude.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        result = 31 * result + (endDate != null ? endDate.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (recurrence != null ? recurrence.hashCode() : 0);
        result = 31 * result + (reminderMinutes != null ? reminderMinutes.hashCode() : 0);
        result = 31 * result + (olsonTimeZone != null ? olsonTimeZone.hashCode() : 0);
        result = 31 * result + (preDriveNotification != null ? preDriveNotification.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the raw stored strings rather than the parsed dates and time zone.
        return getClass().getSimpleName() + " = {" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", locationName='" + locationName + '\'' +
                ", locationId='" + locationId + '\'' +
                ", locationLatitude=" + locationLatitude +
                ", locationLongitude=" + locationLongitude +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", duration=" + duration +
                ", recurrence=" + recurrence +
                ", reminderMinutes=" + reminderMinutes +
                ", olsonTimeZone=" + olsonTimeZone +
                ", preDriveNotification=" + preDriveNotification +
                '}';
    }

    @Keep
    public static class PreDriveNotification {
        @SerializedName("calendarEventId")
        private String calendarEventId;

        @SerializedName("preDriveAlertMinutes")
        private int preDriveNotificationMinutes;

        @SerializedName("preDriveAlertEnabled")
        private boolean preDriveNotificationEnabled;

        public PreDriveNotification(String calendarEventId, boolean preDriveNotificationEnabled, int preDriveNotificationMinutes) {
            this.calendarEventId = calendarEventId;
            this.preDriveNotificationEnabled = preDriveNotificationEnabled;
            this.preDriveNotificationMinutes = preDriveNotificationMinutes;
        }

        public String getCalendarEventId() {
            return calendarEventId;
        }

        public boolean isPreDriveNotificationEnabled() {
            return preDriveNotificationEnabled;
        }

        public int getPreDriveNotificationMinutes() {
            return preDriveNotificationMinutes;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PreDriveNotification that = (PreDriveNotification) o;

            // Equal only when the minutes, the enabled flag and the event ID all match, where two
            // null IDs count as equal.
            return (preDriveNotificationMinutes == that.preDriveNotificationMinutes)
                    && (preDriveNotificationEnabled == that.preDriveNotificationEnabled) &&
                    !(calendarEventId != null ? !calendarEventId.equals(that.calendarEventId) : that.calendarEventId != null);

        }

        @Override
        public int hashCode() {
            int result = calendarEventId != null ? calendarEventId.hashCode() : 0;
            result = 31 * result + preDriveNotificationMinutes;
            // The flag adds 1 when true and 0 when false, so a disabled alert with the same ID and
            // minutes hashes differently.
            result = 31 * result + (preDriveNotificationEnabled ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "PreDriveNotification{" +
                    "calendarEventId='" + calendarEventId + '\'' +
                    ", preDriveNotificationMinutes=" + preDriveNotificationMinutes +
                    ", preDriveNotificationEnabled=" + preDriveNotificationEnabled +
                    '}';
        }
    }
}
