package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The class defines the model of notification schedule.
 */
public class Schedule implements Parcelable, Cloneable {

    /**
     * Parsing and formatting both use this pattern in UTC. Text with no zone still round-trips to
     * the same instant.
     */
    private static final String TRIPS_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @SerializedName("arrivalAlert")
    private boolean isArrivalAlert = false;
    @SerializedName("alertEnabled")
    private boolean notificationEnabled = false;
    @SerializedName("localStartTime")
    private String dateTime = null;
    /**
     * Serialized as seven 0/1 flags by the adapter below, not as a list of day numbers.
     */
    @JsonAdapter(DaysOfWeekTypeAdapter.class)
    @SerializedName("daysOfTheWeek")
    private Collection<Integer> daysOfTheWeek = null;
    @SerializedName("notificationWindowInMinutes")
    private List<Integer> notificationTimes = new ArrayList<>();
    @SerializedName("isRecurring")
    private boolean isRecurring = false;
    /**
     * No shown setter assigns this. It is only carried through JSON, the parcel, equals, hashCode
     * and clone.
     */
    @SerializedName("minuteOfTheDay")
    private int minuteOfTheDay;

    /**
     * Private constructor
     */
    @SuppressWarnings("WeakerAccess")
    private Schedule() {
    }

    /**
     * Invoked to construct Schedule object using Java special interface Parcelable to perform the object serialization
     * to a parcel. This constructor should not be used for ordinary object instantiation.
     *
     * @param in The parcel to read object data from
     */
    protected Schedule(Parcel in) {
        // Read order must mirror writeToParcel exactly: arrival flag, enabled flag, date text,
        // minute of day, day array, notification list, recurring flag. Reordering either side
        // shifts every later field.
        isArrivalAlert = in.readByte() != 0;
        notificationEnabled = in.readByte() != 0;
        dateTime = in.readString();
        minuteOfTheDay = in.readInt();
        // A null or empty array leaves daysOfTheWeek null. An empty collection written to a parcel
        // therefore comes back as null, and equals treats that as different from an empty list.
        int[] intDays = in.createIntArray();
        if (intDays != null && intDays.length > 0) {
            daysOfTheWeek = new ArrayList<>();
            for (int intDay : intDays) {
                daysOfTheWeek.add(intDay);
            }
        }
        notificationTimes = new ArrayList<>();
        // No class loader is passed; the list holds only boxed Integers written by writeToParcel.
        in.readList(notificationTimes, null);
        isRecurring = in.readByte() != 0;
    }

    public static final Creator<Schedule> CREATOR = new Creator<Schedule>() {
        @Override
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        @Override
        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte(isArrivalAlert ? (byte) 1 : 0);
        dest.writeByte(notificationEnabled ? (byte) 1 : 0);
        dest.writeString(dateTime);
        dest.writeInt(minuteOfTheDay);
        // No days, or an empty collection, is written as a null array, which createIntArray reads
        // back as null. A null element in the collection fails when unboxed below.
        boolean hasDaysOfWeek = daysOfTheWeek != null && daysOfTheWeek.size() > 0;
        int[] intDays = null;
        if (hasDaysOfWeek) {
            intDays = new int[daysOfTheWeek.size()];
        }
        if (hasDaysOfWeek) {
            Integer[] days = daysOfTheWeek.toArray(new Integer[daysOfTheWeek.size()]);
            for (int i = 0; i < daysOfTheWeek.size(); i++) {
                intDays[i] = days[i];
            }
        }
        dest.writeIntArray(intDays);
        dest.writeList(notificationTimes);
        dest.writeByte(isRecurring ? (byte) 1 : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Constructs the Schedule object
     *
     * @param scheduleOptions     The schedule
     * @param notificationOptions The notification options
     */
    public Schedule(@NonNull final ScheduleOptions scheduleOptions, @Nullable final NotificationOptions notificationOptions) {
        this();
        setScheduleOptions(scheduleOptions);
        setNotificationOptions(notificationOptions);
    }

    /**
     * Retrieves {@link NotificationOptions} configured for this object
     *
     * @return the {@link NotificationOptions} instance or null if the object hasn't been configured with a notification
     */
    public NotificationOptions getNotificationOptions() {
        // Only the first stored time is exposed, and the enabled flag is paired with it. With no
        // stored time, the result is null even if notifications are enabled.
        if (notificationTimes != null && !notificationTimes.isEmpty()) {
            return new NotificationOptions(notificationEnabled, notificationTimes.get(0));
        }
        return null;
    }

    /**
     * Sets the notification options to the object
     *
     * @param notificationOptions The notification options
     */
    public void setNotificationOptions(@Nullable final NotificationOptions notificationOptions) {
        // Replaces, not appends. A null argument disables notifications and empties the list, so
        // getNotificationOptions then returns null.
        notificationEnabled = notificationOptions != null && notificationOptions.isEnabled();
        notificationTimes.clear();
        if (notificationOptions != null) {
            notificationTimes.add(notificationOptions.getNotificationTime());
        }
    }

    /**
     * Retrieves {@link ScheduleOptions} configured for this object
     *
     * @return the {@link OneTimeScheduleOptions} or {@link RecurringScheduleOptions} instance, or null if the object
     * hasn't been configured or has no valid date
     */
    public ScheduleOptions getScheduleOptions() {
        ScheduleOptions result = null;
        // Null when dateTime is null, empty or unparseable; in that case no options are returned
        // at all.
        final Date date = getDateFromString(dateTime);
        if (date != null) {
            if (isRecurring) {
                // daysOfTheWeek may still be null here, for example after a parcel round trip with
                // no days.
                result = new RecurringScheduleOptions(ScheduleType.fromValue(isArrivalAlert), date, daysOfTheWeek);
            } else {
                result = new OneTimeScheduleOptions(ScheduleType.fromValue(isArrivalAlert), date);
            }
        }

        return result;
    }

    /**
     * Sets {@link ScheduleOptions} to the object
     *
     * @param scheduleOptions The schedule options to set
     */
    public void setScheduleOptions(@NonNull final ScheduleOptions scheduleOptions) {
        // Kept despite @NonNull: a null argument leaves the current state unchanged instead of
        // throwing.
        if (scheduleOptions == null) {
            return;
        }

        // OneTimeScheduleOptions always passes false and RecurringScheduleOptions always passes
        // true. For those two classes, the flag picks the matching cast.
        if (scheduleOptions.isRecurring()) {
            setRecurringScheduleOptions((RecurringScheduleOptions) scheduleOptions);
        } else {
            setOneTimeScheduleOptions((OneTimeScheduleOptions) scheduleOptions);
        }
    }

    /**
     * Sets {@link OneTimeScheduleOptions} to the object
     *
     * @param scheduleOptions The schedule options to set
     */
    private void setOneTimeScheduleOptions(final OneTimeScheduleOptions scheduleOptions) {
        isArrivalAlert = scheduleOptions.getScheduleType().value;
        dateTime = getStringFromDate(scheduleOptions.getDateTime());
        isRecurring = scheduleOptions.isRecurring();
        // A one-time schedule keeps no days, but the list object is kept and emptied rather than
        // replaced.
        if (daysOfTheWeek != null) {
            daysOfTheWeek.clear();
        }
    }

    /**
     * Sets {@link RecurringScheduleOptions} to the object
     *
     * @param scheduleOptions The schedule options to set
     */
    private void setRecurringScheduleOptions(final RecurringScheduleOptions scheduleOptions) {
        isArrivalAlert = scheduleOptions.getScheduleType().value;
        dateTime = getStringFromDate(scheduleOptions.getDateTime());
        // Copied, so later changes to the caller's collection do not reach this schedule. A null
        // collection makes the ArrayList constructor throw.
        daysOfTheWeek = new ArrayList<>(scheduleOptions.getDaysOfWeek());
        isRecurring = scheduleOptions.isRecurring();
    }

    /**
     * Builds a date from its textual representation
     *
     * @param value The textual representation of a date
     *
     * @return a date instance
     */
    static Date getDateFromString(final String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }

        String date = value;
        // Only the exact suffix ".000Z" is removed, since the pattern has no milliseconds or zone.
        // Example: a value of the pattern plus ".000Z" loses its last five characters.
        if (date.endsWith(".000Z")) {
            date = date.substring(0, date.length() - 5);
        }

        try {
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe.
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over. Failure yields null rather than an exception.
            final DateFormat format = new SimpleDateFormat(TRIPS_TIME_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            return format.parse(date);
        } catch (ParseException ignored) {
            // The text passed as an input argument has an invalid format
            return null;
        }
    }

    /**
     * Returns a string representation of the date passed as an input argument
     *
     * @param date The date to be represented
     *
     * @return a string representation of the date
     */
    static String getStringFromDate(final Date date) {
        if (date == null) {
            return null;
        }

        final DateFormat format = new SimpleDateFormat(TRIPS_TIME_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Schedule schedule = (Schedule) o;

        if (isArrivalAlert != schedule.isArrivalAlert) {
            return false;
        }
        if (notificationEnabled != schedule.notificationEnabled) {
            return false;
        }
        if (minuteOfTheDay != schedule.minuteOfTheDay) {
            return false;
        }
        if (isRecurring != schedule.isRecurring) {
            return false;
        }
        // Dates are compared as parsed instants, not as text, so a value with the ".000Z" suffix
        // equals one without it. Unparseable or empty text counts as null on both sides. hashCode
        // hashes the same parsed value to stay consistent.
        if (getDateFromString(dateTime) != null ? !getDateFromString(dateTime).equals(getDateFromString(schedule.dateTime))
                : getDateFromString(schedule.dateTime) != null) {
            return false;
        }
        if (daysOfTheWeek != null ? !daysOfTheWeek.equals(schedule.daysOfTheWeek) : schedule.daysOfTheWeek != null) {
            return false;
        }
        // List order matters for equality.
        return notificationTimes != null ? notificationTimes.equals(schedule.notificationTimes) : schedule.notificationTimes == null;
    }

    @Override
    public final int hashCode() {
        int result = (isArrivalAlert ? 1 : 0);
        result = 31 * result + (notificationEnabled ? 1 : 0);
        result = 31 * result + (getDateFromString(dateTime) != null ? getDateFromString(dateTime).hashCode() : 0);
        result = 31 * result + minuteOfTheDay;
        result = 31 * result + (daysOfTheWeek != null ? daysOfTheWeek.hashCode() : 0);
        result = 31 * result + (notificationTimes != null ? notificationTimes.hashCode() : 0);
        result = 31 * result + (isRecurring ? 1 : 0);
        return result;
    }

    @Override
    protected final Object clone() {
        // Built through the private constructor rather than super.clone(). The lists are copied,
        // so changing the clone's days or times leaves this object untouched.
        final Schedule clone = new Schedule();

        clone.isArrivalAlert = isArrivalAlert;
        clone.dateTime = dateTime != null ? dateTime : null;
        clone.minuteOfTheDay = minuteOfTheDay;
        clone.daysOfTheWeek = daysOfTheWeek != null ? new ArrayList<>(daysOfTheWeek) : null;
        clone.notificationEnabled = notificationEnabled;
        clone.notificationTimes = new ArrayList<>();
        if (notificationTimes != null) {
            clone.notificationTimes.addAll(notificationTimes);
        }
        clone.isRecurring = isRecurring;

        return clone;
    }

    @Override
    public final String toString() {
        try {
            // Uses the @SerializedName keys and the days adapter. A failure is reported in the
            // returned text instead of being thrown.
            return new GsonBuilder().create().toJson(this);
        } catch (Exception e) {
            return String.format("Failed to serialize %s to JSON. Reason: %s.", this.getClass().getSimpleName(), e.toString());
        }
    }

    /**
     * The enumeration defines all available schedule types
     */
    public enum ScheduleType {
        ARRIVAL(true),      // True
        DEPARTURE(false);   // False

        final boolean value;

        ScheduleType(final boolean value) {
            this.value = value;
        }

        /**
         * Finds an enumeration constant by its value
         *
         * @param value The value of the enumeration constant to be returned
         *
         * @return the enumeration constant with the specified value
         */
        static ScheduleType fromValue(final boolean value) {
            // Mirrors the arrivalAlert JSON flag: true is ARRIVAL, anything else DEPARTURE.
            return value ? ARRIVAL : DEPARTURE;
        }
    }

    /**
     * The class defines a notification mode like enabled it or disabled, notification time, etc.
     */
    public static class NotificationOptions {
        private boolean enabled;
        private int notificationTime;

        /**
         * Constructs an object of this class
         *
         * @param enabled          is set to true if a notification about a trip has to be displayed, false - otherwise
         * @param notificationTime notification time
         */
        public NotificationOptions(final boolean enabled,
                            final int notificationTime) {
            this.enabled = enabled;
            this.notificationTime = notificationTime;
        }

        /**
         * Retrieves a notification time
         *
         * @return the notification time
         */
        public int getNotificationTime() {
            return this.notificationTime;
        }

        /**
         * Sets a notification time
         *
         * @param notificationTime The notification time
         */
        public void setNotificationTime(final int notificationTime) {
            this.notificationTime = notificationTime;
        }

        /**
         * States if this instance is enabled
         *
         * @return true if this instance is enabled, false - otherwise
         */
        public boolean isEnabled() {
            return this.enabled;
        }

        /**
         * Sets the {@link NotificationOptions} instance
         *
         * @param enabled true if this instance has to be enabled, false - otherwise
         */
        public void setEnabled(final boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * The abstract class defines a schedule of a trip. Particularly, you can set here a date and time of a trip as well as
     * select an arrival mode (an arrival trip or departure)
     */
    public static abstract class ScheduleOptions {

        private Date dateTime;
        private final boolean isRecurring;
        private ScheduleType scheduleType;

        /**
         * Constructs an instance of the class
         *
         * @param scheduleType The type of a trip schedule
         * @param dateTime     The date and time of a trip
         * @param isRecurring  tells if the trip is recurring
         */
        ScheduleOptions(@NonNull final ScheduleType scheduleType, @NonNull final Date dateTime, boolean isRecurring) {
            this.scheduleType = scheduleType;
            this.dateTime = dateTime;
            this.isRecurring = isRecurring;
        }

        /**
         * Retrieves the type of a trip schedule
         *
         * @return the schedule type
         */
        public ScheduleType getScheduleType() {
            return scheduleType;
        }

        /**
         * Sets the type of a trip schedule, consequently the concrete mode such as an arrival trip or a departure one
         *
         * @param scheduleType The type of a trip schedule
         */
        public void setScheduleType(@NonNull final ScheduleType scheduleType) {
            this.scheduleType = scheduleType;
        }

        /**
         * Retrieves the date and time of a trip
         *
         * @return the date and time of a trip
         */
        public Date getDateTime() {
            return dateTime;
        }

        /**
         * Sets the date and time of a trip
         *
         * @param dateTime The date and time of a trip
         */
        public void setDateTime(@NonNull final Date dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * Returns a value that tells whether the trip is recurring or no
         *
         * @return true if the trip is recurring, false - otherwise
         */
        public boolean isRecurring() {
            return isRecurring;
        }
    }

    /**
     * The class represents a one-time schedule options instance
     */
    public static final class OneTimeScheduleOptions extends ScheduleOptions {

        /**
         * Constructs an instance of the class
         *
         * @param scheduleType The type of a trip schedule
         * @param dateTime     The date and time of a trip
         */
        public OneTimeScheduleOptions(@NonNull final ScheduleType scheduleType, @NonNull final Date dateTime) {
            super(scheduleType, dateTime, false);
        }
    }

    /**
     * The class defines a schedule mode of a recurring trip. In addition to scheduleType and dateTime
     * attributes, here appears a new one: daysOfWeek that means days of the week where a trip recurs
     */
    public static final class RecurringScheduleOptions extends ScheduleOptions {

        private Collection<Integer> daysOfWeek;

        /**
         * Constructs an instance of the class
         *
         * @param scheduleType The type of a trip schedule
         * @param dateTime     The date and time of a trip
         * @param daysOfWeek   the days of the week where a trip recurs
         */
        public RecurringScheduleOptions(@NonNull final ScheduleType scheduleType, @NonNull final Date dateTime, @NonNull final Collection<Integer> daysOfWeek) {
            super(scheduleType, dateTime, true);
            this.daysOfWeek = daysOfWeek;
        }

        /**
         * Retrieves days of the week where a trip recurs
         *
         * @return the days of week where a trip recurs as a collection of integers from 1 to 7
         */
        public final Collection<Integer> getDaysOfWeek() {
            return this.daysOfWeek;
        }

        /**
         * Sets days of the week where a trip recurs
         *
         * @param daysOfWeek the days of week where a trip recurs as a collection of integers from 1 to 7
         */
        public final void setDaysOfWeek(final Collection<Integer> daysOfWeek) {
            this.daysOfWeek = daysOfWeek;
        }
    }

    /**
     * The class serializes/deserializes a collection of day indexes as a JSON array of seven 0/1 flags
     */
    private static final class DaysOfWeekTypeAdapter extends TypeAdapter<Collection<Integer>> {

        /**
         * Position i in the JSON array stands for day i + 1. Example: the collection {1, 3} is
         * written as [1, 0, 1, 0, 0, 0, 0].
         */
        private static final Integer[] DAYS_OF_WEEK = {1, 2, 3, 4, 5, 6, 7};

        /**
         * Private constructor
         */
        private DaysOfWeekTypeAdapter() {
        }

        @Override
        public final void write(final JsonWriter out, final Collection<Integer> collection) throws IOException {
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            // Always writes exactly seven flags. Values outside 1 to 7 are not written, so they
            // are lost on a JSON round trip.
            for (int i = 0; i < DAYS_OF_WEEK.length; ++i) {
                out.value(collection.contains(DAYS_OF_WEEK[i]) ? 1 : 0);
            }
            out.endArray();
        }

        @Override
        public final Collection<Integer> read(final JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            final Collection<Integer> collection = new ArrayList<>();
            in.beginArray();
            // Expects exactly seven numbers, and any non-zero value counts as set. A shorter array
            // fails in nextInt, and a longer one fails in endArray.
            for (int i = 0; i < DAYS_OF_WEEK.length; ++i) {
                if (in.nextInt() != 0) {
                    collection.add(DAYS_OF_WEEK[i]);
                }
            }
            in.endArray();

            return collection;
        }
    }
}
