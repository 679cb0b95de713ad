package com.jalteren.sdk.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Itinerary Entry presents node from Itineraries TimeLine.
 * <p>
 * <b>The class is immutable so parameters can be set only on server side. No update methods are available.</b>
 * <p/>
 *
 */
public final class ItineraryEntry {
    /**
     * The default travel time in minutes
     */
    public static final int DEFAULT_TRAVEL_TIME_MIN = 15;
    /**
     * Every calculated member below reads tripSummary without a null check, so an entry is usable
     * only after JSON parsing has filled "itineraryItem".
     */
    private static final Logger logger = LoggerFactory.getLogger(ItineraryEntry.class);
    @SerializedName("itineraryItem")
    private TripSummary tripSummary = null;
    @SerializedName("fuelAdvisory")
    private boolean fuelAdvisory = false;


    /**
     * Private constructor: entries are created only by deserialization, which keeps them read-only
     * from the client side.
     */
    private ItineraryEntry() {
    }


    // ###############################
    // Calculated members
    // ###############################

    /**
     * Retrieves the notification time in minutes. This time schedules a notification
     * on the device if notifications are enabled.
     *
     * @return The notification time in minutes.
     */
    public Integer getNotificationTime() {
        // Only the first alert window is used. For example, [10, 30] gives 10. An absent or empty
        // list gives null.
        return tripSummary.notificationTimes != null && !tripSummary.notificationTimes.isEmpty()
                ? tripSummary.notificationTimes.get(0)
                : null;
    }

    /**
     * Retrieves the travel time in minutes for {@link #getSuggestedDepartureTime()} and
     * {@link #getApproximateArrivalTime()}.
     *
     * @return The travel time in minutes.
     */
    public Double getTravelTime() {
        // travelTime starts at -1, so a response without "travelTime" yields null rather than a
        // negative duration. A value of 0 is returned as 0.0.
        return tripSummary.travelTime >= 0 ? tripSummary.travelTime : null;
    }

    /**
     * Retrieves whether notifications are enabled. If notifications are enabled,
     * a notification is scheduled on the device based on the value of {@link #getNotificationTime()}.
     *
     * @return {@code true} if notifications are enabled; otherwise,
     * {@code false}.
     */
    public boolean isNotificationEnabled() {
        return tripSummary.notificationEnabled;
    }

    /**
     * Gets the date of trip notification.
     * The date are is Local.
     *
     * @return the date
     */
    public Date getDateTime() {
        Date result = null;

        // An unparseable dateTime is swallowed and yields null, so every caller must handle a null
        // date.
        try {
            result = JalterenDateUtils.getDateFromString(tripSummary.dateTimeUtc, true);
        } catch (ParseException e) {
        }

        return result;
    }

    /**
     * This helps us in the cases when service send tripWindows data
     * The goal of this function is to return departure time, if
     * service send tripWindows and arrival time
     *
     * @return departure time - for trip windows, arrival time - for departure window
     */
    public Date getSuggestedDepartureTime() { /* Approximate Departure time*/
        // Only an ARRIVAL schedule is shifted. The date string is parsed again on each
        // getDateTime() call.
        if (getDateTime() != null &&
                getScheduleType() == Schedule.ScheduleType.ARRIVAL) {
            //We have arrival time, we should calculate departure:  departure = arrival - travel Time;
            Date arrival = getDateTime();

            Calendar cal = Calendar.getInstance();
            cal.setTime(arrival);
            // Fractional minutes are truncated, and a missing travel time falls back to 15. For
            // example, arrival 09:00 with travel 22.7 gives a departure of 08:38.
            int travel = getTravelTime() != null ? getTravelTime().intValue() : DEFAULT_TRAVEL_TIME_MIN;
            cal.add(Calendar.MINUTE, -travel);
            return cal.getTime();
        }

        // For DEPARTURE, or an unrecognised schedule type, the stored date already is the
        // departure time, or is null.
        return getDateTime();
    }

    /**
     * This helps us in the cases when service send departureWindows data
     * The goal of this function is to return arrival time, if
     * service send departureWindows and arrival time
     *
     * @return arrival time - for departure, atrival time - for trip windows
     */
    public Date getApproximateArrivalTime() {
        if (getDateTime() != null &&
                getScheduleType() == Schedule.ScheduleType.DEPARTURE) {
            //We have departure time, we should calculate arrival:  arrival = departure + travel Time;
            Date departure = getDateTime();

            Calendar cal = Calendar.getInstance();
            cal.setTime(departure);
            // Same truncation and 15-minute fallback as the departure case. For example, departure
            // 08:00 with no travel time gives an arrival of 08:15.
            int travel = getTravelTime() != null ? getTravelTime().intValue() : DEFAULT_TRAVEL_TIME_MIN;
            cal.add(Calendar.MINUTE, travel);
            return cal.getTime();
        }

        // For ARRIVAL, or an unrecognised schedule type, the stored date is returned unchanged.
        return getDateTime();
    }

    /**
     * Retirvs Schedule Type for this Itinerary Item
     *
     * @see Schedule.ScheduleType
     */
    public Schedule.ScheduleType getScheduleType() {
        // The schedule type is derived solely from the boolean "arrival" flag.
        return Schedule.ScheduleType.fromValue(tripSummary.arrival);
    }

    /**
     * Gets origin data for Itinerary Entry.
     * <br/><br/>
     * If this Itinerary Entry is Saved Trip, then it will internally deserialize JSON
     * string contained within itinerary entry.
     * <br/><br/>
     * For all Trip Itinerary the method will extract trip points
     * from trip points collection.
     *
     * @return the Trip Point representing origin properties. Otherwise {@code null}.
     * @see {@link com.jalteren.sdk.model.ItineraryEntry.TripType}
     * @see {@link #getTripType()}
     */
    public TripPoint getOrigin() {

        // The blob is deserialized on every call. If it is missing or malformed, the code falls
        // through to the trip point list.
        if (getTripType() == TripType.SAVED) {
            Trip trip = getTrip();
            if (trip != null && trip instanceof SavedTrip) {
                return ((SavedTrip) trip).getOrigin();
            }
        }

        // An origin needs at least two points. With a single point there is no origin, although
        // getDestination() still returns that point.
        return (tripSummary.tripPoints.size() > 1)
                ? tripSummary.tripPoints.get(0)
                : null;
    }

    /**
     * Gets destination data for Itinerary Entry.
     * <br/><br/>
     * If this Itinerary Entry is Saved Trip, then it will internally deserialize JSON
     * string contained within itinerary entry.
     * <br/><br/>
     * For all Trip Itinerary the method will extract trip points
     * from trip points collection.
     *
     * @return the Trip Point representing destination properties. Otherwise {@code null}.
     * @see {@link com.jalteren.sdk.model.ItineraryEntry.TripType}
     * @see {@link #getTripType()}
     */
    public TripPoint getDestination() {

        // This check runs before the saved-trip branch, so an entry with no points returns null
        // even when its blob holds a destination.
        if (tripSummary.tripPoints.size() == 0) {
            return null;
        }

        if (getTripType() == TripType.SAVED) {
            Trip trip = getTrip();
            if (trip != null && trip instanceof SavedTrip) {
                return ((SavedTrip) trip).getDestination();
            }
        }

        // The last point is the destination. With one point, that point is both the only entry and
        // the destination.
        return tripSummary.tripPoints.get(tripSummary.tripPoints.size() - 1);
    }

    /**
     * Gets list of waypoints for this Itinerary Entry.
     * <br/><br/>
     * If this Itinerary Entry is Saved Trip, then it will internally deserialize JSON
     * string contained within itinerary entry.
     * <br/><br/>
     * For all Trip Itinerary the method will extract trip points
     * from trip points collection excluding 0 (origin) and last (destination)
     * items.
     *
     * @return the Waypoint collection for this Itinerary Entry or empty collection.
     * @see {@link com.jalteren.sdk.model.ItineraryEntry.TripType}
     * @see {@link #getTripType()}
     */
    public List<TripPoint> getWaypoints() {

        if (getTripType() == TripType.SAVED) {
            Trip trip = getTrip();
            if (trip != null && trip instanceof SavedTrip) {
                return ((SavedTrip) trip).getWaypoints();
            }
        }

        // With two or fewer points there is nothing between origin and destination. For example, 5
        // points give waypoints at indices 1..3.
        if (tripSummary.tripPoints.size() <= 2) {
            return Collections.emptyList();
        }

        // subList is a view over tripPoints, wrapped read-only so callers cannot alter the entry's
        // point list through it.
        return Collections.unmodifiableList(tripSummary.tripPoints.subList(1, tripSummary.tripPoints.size() - 1));
    }

    /**
     * Gets original Trip Type for this trip.
     *
     * @return Trip Type, or {@code null}.
     */
    public TripType getTripType() {
        // Yields null when "originalTripType" is absent or is not exactly one of the enum names.
        return TripType.fromValue(tripSummary.tripType);
    }

    /**
     * Checks if location demands use of fuel.
     *
     * @return Returns <b>true</b> when fuel is required, otherwise <b>false</b>.
     */
    public boolean isFuelRequired() {
        return fuelAdvisory;
    }

    /**
     * Deserializes the original trip from the JSON blob according to the trip type.
     *
     * @return the original trip or {@code null}.
     * @see com.jalteren.sdk.model.LearnedTrip
     */
    public Trip getTrip() {

        // A null or empty blob returns null without invoking the parser.
        if (TextUtils.isEmpty(tripSummary.jsonSource)) {
            return null;
        }

        TripType tripType = getTripType();
        if (tripType == null) {
            return null;
        }

        try {

            // Every TripType constant has a case. Malformed JSON is swallowed and ends in the null
            // return below.
            switch (tripType) {
                case SAVED:
                    return new Gson().fromJson(tripSummary.jsonSource, SavedTrip.class);
                case LEARNED:
                    return new Gson().fromJson(tripSummary.jsonSource, LearnedTrip.class);
                case CALENDAR:
                    return new Gson().fromJson(tripSummary.jsonSource, CalendarTrip.class);
            }

        } catch (JsonSyntaxException e) {
        }

        return null;
    }

    /**
     * Returns a collection representing Learned Trip suggestions that were used
     * to invoke this Trip Suggestion.
     *
     * @return the collection of Learned Trips. The collection is never {@code null} but can be empty.
     * @see com.jalteren.sdk.model.LearnedTrip
     */
    public List<Trip> getAssociatedTrips() {
        // Each blob is parsed as a LearnedTrip. Malformed entries are dropped, so the result can
        // be shorter than the source list.
        List<Trip> results = new ArrayList<Trip>(tripSummary.associatedTrips.size());

        Gson gson = new Gson();
        for (String entry : tripSummary.associatedTrips) {
            try {
                results.add(gson.fromJson(entry, LearnedTrip.class));
            } catch (JsonSyntaxException e) {
            }
        }

        return Collections.unmodifiableList(results);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {

        // Failures are reported in the returned string rather than thrown, so logging an entry
        // never throws from here.
        try {
            Gson gson = new GsonBuilder().create();
            return gson.toJson(this);
        } catch (Exception e) {
            return String.format("Failed to serialize %s to JSON. Reason: %s.",
                    getClass().getSimpleName(),
                    e.toString());

        }
    }

    /**
     * The Trip Summary class represents serialization helper.
     * You cannot consume this model on your own.
     */
    private static final class TripSummary {
        @SerializedName("id")
        private String tripId;

        @SerializedName("waypoints")
        protected List<TripPoint> tripPoints;

        @SerializedName("dateTime")
        protected String dateTimeUtc;

        /**
         * The -1 initializer survives when the key is absent, because the class has a no-arg
         * constructor that the parser invokes. getTravelTime() relies on this sentinel.
         */
        @SerializedName("travelTime")
        protected double travelTime = -1;

        @SerializedName("arrival")
        protected boolean arrival;

        @SerializedName("originalTripType")
        protected String tripType;

        @SerializedName("blob")
        protected String jsonSource;

        @SerializedName("properties")
        private Map<String, String> properties;

        @SerializedName("ignoredLearnedTripsBlobs")
        protected List<String> associatedTrips;

        @SerializedName("alertEnabled")
        protected boolean notificationEnabled;

        @SerializedName("alertWindowMinutes")
        protected List<Integer> notificationTimes;
    }

    /**
     * Presents the supported trip types. This is public so we can extract the Trip Type
     * enumeration values from, but you cannot create instance of this class on your own.
     *
     */
    public static enum TripType {

        /**
         * Represents the Saved Trip type.
         *
         * @see {@link com.jalteren.sdk.model.SavedTrip}
         */
        SAVED("SAVED"),
        /**
         * Represents the Calendar Trip type.
         *
         * @see {@link com.jalteren.sdk.model.CalendarTrip}
         */
        CALENDAR("CALENDAR"),
        /**
         * Represents the Learned Trip type.
         *
         * @see {@link com.jalteren.sdk.model.LearnedTrip}
         */
        LEARNED("LEARNED");

        private final String value;

        TripType(final String value) {
            this.value = value;
        }

        /**
         * Matching is exact and case-sensitive. A null or unknown value returns null instead of
         * throwing.
         */
        static TripType fromValue(final String value) {
            for (TripType item : values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }

            return null;
        }
    }
}
