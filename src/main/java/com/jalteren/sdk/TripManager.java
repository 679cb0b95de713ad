/*
 * Sends trip-related requests to the backend through a shared RequestFactory: saving, deleting and
 * listing saved trips, updating a calendar pre-drive alert, and hiding or showing learned trips.
 * Each public method checks its options and listener first, then builds one request by chaining
 * setters on the factory's builder, runs it and returns the handle from execute(). Each request
 * gets two callbacks: one turns the parsed response into the listener's result, and one wraps a
 * VolleyError for onError. The options classes check their input when they are built and derive
 * the payload, query parameters and the region GeoPoint that each request is sent with.
 */
package com.jalteren.sdk;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.CalendarTrip;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LearnedTrip;
import com.jalteren.sdk.model.SavedTrip;
import com.jalteren.sdk.model.response.GetTripsResponse;
import com.jalteren.sdk.model.response.SaveTripResponse;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.transport.EndpointConfig;
import com.jalteren.sdk.transport.RequestFactory;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides trip management methods such as saving/deleting a trip, updating pre-drive notifications.
 */
@KeepName
@KeepPublicMembers
public class TripManager {

    protected static final Logger logger = LoggerFactory.getLogger(TripManager.class);
    /**
     * Shared by every request method and set once in the constructor; every call builds its
     * request from this factory.
     */
    private final RequestFactory requestFactory;

    /**
     * Package-private, so callers outside the package can't create one directly; it falls back to
     * a newly created RequestFactory.
     */
    TripManager() {
        this(new RequestFactory());
    }

    /**
     * Takes the factory to use, so the request builder can be supplied from outside instead of
     * created here.
     */
    TripManager(final RequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    /**
     * Save a trip.
     *
     * @param options  See {@link SaveTripOptions}.
     * @param listener See {@link ISaveTripResponseListener}
     * @return See {@link ICancellable}
     * @throws TripManagerException with one of the following error codes:
     *                              <ul>
     *                              <li>{@link JalterenException#CALLBACK_REQUIRED}</li>
     *                              <li>{@link JalterenException#OPTIONS_REQUIRED}</li>
     *                              </ul>
     */
    public ICancellable saveTrip(final SaveTripOptions options, final ISaveTripResponseListener listener) {
        final SavedTrip savedTrip;
        final GeoPoint region;

        // Options are checked before the listener, so if both are null the caller gets the
        // options-required error. Both checks throw before any request is built or sent.
        if (options == null) {
            throw JalterenException.getOptionsRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        // The trip and region are read once, before any request exists. The trip is never null
        // here because SaveTripOptions rejects a null trip when it is built.
        savedTrip = options.getTrip();
        region = options.getRegion();

        // A trip with no id goes to "savedtrips", and one with id "42" goes to "savedtrips/42".
        // The SavedTrip object itself is the payload. The success callback passes on only the
        // result inside SaveTripResponse, not the wrapper.
        return requestFactory.createRequest(SaveTripResponse.class, new Response.Listener<SaveTripResponse>() {
                    @Override
                    public void onResponse(SaveTripResponse result) {
                        listener.onResult(result.getResult());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(savedTrip.getId() == null ? "savedtrips" : String.format("savedtrips/%s", savedTrip.getId()))
                .setEndpoint(EndpointConfig.getInstance().getBaseEndpoint())
                .setRegion(region)
                .setPayload(savedTrip)
                .build()
                .execute();
    }

    /**
     * Delete a trip.
     *
     * @param options  See {@link DeleteTripOptions}.
     * @param listener See {@link IDeleteTripResponseListener}
     * @return See {@link ICancellable}
     * @throws TripManagerException with one of the following error codes:
     *                              <ul>
     *                              <li>{@link JalterenException#CALLBACK_REQUIRED}</li>
     *                              <li>{@link JalterenException#OPTIONS_REQUIRED}</li>
     *                              </ul>
     */
    public ICancellable deleteTrip(final DeleteTripOptions options, final IDeleteTripResponseListener listener) {
        final String id;
        final long version;
        final GeoPoint region;

        if (options == null) {
            throw JalterenException.getOptionsRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        // DeleteTripOptions has already rejected a null trip or an empty id, so getId() gives a
        // non-empty string. The version goes into the path with it, so id "42" at version 3
        // becomes "savedtrips/42/3".
        id = options.getTrip().getId();
        version = options.getTrip().getVersion();
        region = options.getRegion();

        // The request is sent with the HTTP DELETE method, and Locale.US keeps the %d version in
        // ASCII digits whatever the device locale is.
        return requestFactory.createRequest(JsonRestEntityBase.class, new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        // A status id of 0 counts as success, and the listener gets back the same
                        // trip object it passed in. Any other status gives the listener null
                        // instead of an error, so callers have to check for null.
                        listener.onResult((response.getStatusId() == 0) ? options.getTrip() : null);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(String.format(Locale.US, "savedtrips/%s/%d", id, version))
                .setEndpoint(EndpointConfig.getInstance().getBaseEndpoint())
                .setRegion(region)
                .setHttpMethod(Request.Method.DELETE)
                .build()
                .execute();
    }

    /**
     * Get a list of saved trips.
     *
     * @param options  See {@link GetTripsOptions}.
     * @param listener See {@link IGetTripsResponseListener}
     * @return See {@link ICancellable}
     * @throws TripManagerException with one of the following error codes:
     *                              <ul>
     *                              <li>{@link JalterenException#CALLBACK_REQUIRED}</li>
     *                              <li>{@link TripManagerException#INVALID_GET_TRIPS_OPTIONS}</li>
     *                              </ul>
     */
    public ICancellable getTrips(final GetTripsOptions options, final IGetTripsResponseListener listener) {
        // The check is reversed on purpose: GetTripsOptions has no fields, and any instance passed
        // in is rejected with INVALID_GET_TRIPS_OPTIONS. Callers must pass null.
        if (options != null) {
            throw new TripManagerException(TripManagerException.INVALID_GET_TRIPS_OPTIONS);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        // Sends a GET to "savedtrips" with no region, because there are no options to take one
        // from. The listener gets the trip list from GetTripsResponse.
        return requestFactory.createRequest(GetTripsResponse.class, new Response.Listener<GetTripsResponse>() {
                    @Override
                    public void onResponse(GetTripsResponse result) {
                        listener.onResult(result.getResult());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setApiName("savedtrips")
                .setEndpoint(EndpointConfig.getInstance().getBaseEndpoint())
                .setHttpMethod(Request.Method.GET)
                .build()
                .execute();
    }

    /**
     * Update a pre-drive notification.
     *
     * @param options  See {@link UpdateNotificationOptions}
     * @param listener See {@link IUpdateNotificationResponseListener}
     * @return See {@link ICancellable}
     * @throws TripManagerException with one of the following error codes:
     *                              <ul>
     *                              <li>{@link JalterenException#CALLBACK_REQUIRED}</li>
     *                              <li>{@link JalterenException#OPTIONS_REQUIRED}</li>
     *                              </ul>
     */
    public ICancellable updatePreDriveNotification(final UpdateNotificationOptions options, final IUpdateNotificationResponseListener listener) {
        final byte[] notification;
        final GeoPoint region;

        if (options == null) {
            throw JalterenException.getOptionsRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        // The payload is JSON encoded as UTF-8 bytes and built by the options object. The region
        // comes from the calendar trip's destination, not its origin.
        notification = options.getPreDriveNotification();
        region = options.getRegion();

        // The path holds the user id from the factory's session, so user "u1" gives
        // "Users/u1/CalendarPreDriveAlert". This request goes to the calendar endpoint instead of
        // the base endpoint and is sent as a POST with an application/json body.
        return requestFactory.createRequest(JsonRestEntityBase.class, new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        // Any response that parses reports true, and the status id is not checked.
                        // Only the error callback tells the caller that something went wrong.
                        listener.onResult(true);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setApiName(String.format("Users/%s/CalendarPreDriveAlert", requestFactory.session.getUserId()))
                .setEndpoint(EndpointConfig.getInstance().getCalendarEndpoint())
                .setRegion(region)
                .setPayload(Request.Method.POST, "application/json", notification)
                .build()
                .execute();
    }

    /**
     * Update user's learned trips show settings.
     *
     * @param options  See {@link UpdateLearnedTripsOptions}.
     * @param listener See {@link IUpdateLearnedTripsResponseListener}.
     * @return See {@link ICancellable}.
     * @throws TripManagerException with one of the following error codes:
     *                              <ul>
     *                              <li>{@link JalterenException#CALLBACK_REQUIRED}</li>
     *                              <li>{@link JalterenException#OPTIONS_REQUIRED}</li>
     *                              </ul>
     */
    public ICancellable updateLearnedTrips(final UpdateLearnedTripsOptions options, final IUpdateLearnedTripsResponseListener listener) {
        final List<String> ids;
        final boolean hidden;
        final GeoPoint region;

        if (options == null) {
            throw JalterenException.getOptionsRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        if (listener == null) {
            throw JalterenException.getCallbackRequiredException().<TripManagerException>as(TripManagerException.class);
        }

        // The options constructor has already made sure the list is non-empty and free of
        // duplicate ids. getIds() builds a fresh list on each call.
        ids = options.getIds();
        hidden = options.getHidden();
        region = options.getRegion();

        // The ids go out as query parameters, not as a body. For example, ids ["a","b"] with hide
        // true send type=Trip, ids=a,b and hide=true as a POST to "triplibrarypreferences". The
        // listener gets true only when the status id is 0.
        return requestFactory.createRequest(JsonRestEntityBase.class, new Response.Listener<JsonRestEntityBase>() {
                    @Override
                    public void onResponse(JsonRestEntityBase response) {
                        listener.onResult(response.getStatusId() == 0);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onError(new Error(error));
                    }
                })
                .setApiName("triplibrarypreferences")
                .setEndpoint(EndpointConfig.getInstance().getBaseEndpoint())
                .setRegion(region)
                .setParameter("type", "Trip")
                .setParameter("ids", TextUtils.join(",", ids))
                .setParameter("hide", hidden)
                .setHttpMethod(Request.Method.POST)
                .build()
                .execute();
    }

    /**
     * Success callback for {@link #saveTrip}
     */
    @Keep
    public interface ISaveTripResponseListener extends IDataResponseListener<SavedTrip> {
    }

    /**
     * Success callback for {@link #deleteTrip}
     */
    @Keep
    public interface IDeleteTripResponseListener extends IDataResponseListener<SavedTrip> {
    }

    /**
     * Success callback for {@link #getTrips}
     */
    @Keep
    public interface IGetTripsResponseListener extends IDataResponseListener<List<SavedTrip>> {
    }

    /**
     * Success callback for {@link #updatePreDriveNotification}
     */
    @Keep
    public interface IUpdateNotificationResponseListener extends IDataResponseListener<Boolean> {
    }

    /**
     * Success callback for {@link #updateLearnedTrips}
     */
    @Keep
    public interface IUpdateLearnedTripsResponseListener extends IDataResponseListener<Boolean> {
    }

    /**
     * Error codes for trip operations. Each code is mapped to its message text in the inherited
     * errorMap when the class loads.
     */
    @KeepName
    @KeepPublicMembers
    public static final class TripManagerException extends JalterenException {

        /**
         * The codes run from 19000 to 19006, one per check the options classes and getTrips
         * perform.
         */
        public static final int NULL_TRIP = 19000;
        public static final int INVALID_TRIP = 19001;
        public static final int INVALID_GET_TRIPS_OPTIONS = 19002;
        public static final int INVALID_SAVED_TRIP_TOO_MANY_WAYPOINTS = 19003;
        public static final int INVALID_NOTIFICATION_TIME = 19004;
        public static final int TRIPS_EMPTY = 19005;
        public static final int TRIP_IDS_DUPLICATE = 19006;


        static {
            // The static block runs once, when the class is first loaded, so these messages are
            // registered before the first instance is built through either constructor.
            errorMap.append(NULL_TRIP, "Null trip.");
            errorMap.append(INVALID_TRIP, "Invalid trip.");
            errorMap.append(INVALID_GET_TRIPS_OPTIONS, "GetTripsOptions must be null.");
            errorMap.append(INVALID_SAVED_TRIP_TOO_MANY_WAYPOINTS, "SavedTrip has too many waypoints.");
            errorMap.append(INVALID_NOTIFICATION_TIME, "Notification time is out of range.");
            errorMap.append(TRIPS_EMPTY, "Trips can not be null or empty.");
            errorMap.append(TRIP_IDS_DUPLICATE, "Duplicate values present in trips.");
        }

        /**
         * The constructors are package-private, so these exceptions are only created inside this
         * package, by the checks in this file.
         */
        @Keep
        TripManagerException(int errorId) {
            super(errorId);
        }

        @Keep
        TripManagerException(String msg, int errorId) {
            super(msg, errorId);
        }
    }

    /**
     * Holds the SavedTrip shared by save and delete. Every trip stored here has passed setTrip's
     * checks, so getTrip() never returns null after construction.
     */
    @KeepName
    @KeepPublicMembers
    static abstract class BaseTripOptions {
        private SavedTrip trip;

        /**
         * This goes through setTrip, which a subclass may override. As a result,
         * DeleteTripOptions' extra id check already runs while the base constructor executes.
         */
        BaseTripOptions(final SavedTrip trip) {
            setTrip(trip);
        }

        protected SavedTrip getTrip() {
            return trip;
        }

        /**
         * The null check comes first because the waypoint check dereferences the trip. The field
         * is only assigned once both checks pass, so a rejected trip leaves the old value in
         * place.
         */
        public void setTrip(final SavedTrip trip) {
            if (trip == null) {
                throw new TripManagerException(TripManagerException.NULL_TRIP);
            }

            // At most 7 waypoints are allowed: a trip with 7 passes, and one with 8 throws. A null
            // waypoint list is accepted.
            if (trip.getWaypoints() != null && trip.getWaypoints().size() > 7) {
                throw new TripManagerException(TripManagerException.INVALID_SAVED_TRIP_TOO_MANY_WAYPOINTS);
            }

            this.trip = trip;
        }

        /**
         * The region is the trip origin's point. It is null when the trip has no origin, and that
         * null is passed on to the request builder as it is.
         */
        GeoPoint getRegion() {
            return (trip != null && trip.getOrigin() != null) ? trip.getOrigin().getPoint() : null;
        }

        /**
         * Declared final, so subclasses all share this format, for example "SaveTripOptions = {
         * trip : "<trip>"}".
         */
        @Override
        public final String toString() {
            return getClass().getSimpleName() + " = { trip : \"" + getTrip() + "\"}";
        }
    }

    /**
     * Used by {@link #saveTrip}
     */
    @KeepName
    @KeepPublicMembers
    public static final class SaveTripOptions extends BaseTripOptions {
        /**
         * Adds no checks of its own: a null trip or one with more than 7 waypoints is rejected by
         * the base class.
         */
        public SaveTripOptions(final SavedTrip trip) {
            super(trip);
        }
    }

    /**
     * Used by {@link #deleteTrip}
     */
    @KeepName
    @KeepPublicMembers
    public static final class DeleteTripOptions extends BaseTripOptions {
        /**
         * Building this runs the overriding setTrip below, so a trip without an id fails right
         * here rather than when deleteTrip is called.
         */
        public DeleteTripOptions(final SavedTrip trip) {
            super(trip);
        }

        /**
         * The base checks run first, so a null trip throws NULL_TRIP before the id is read. If the
         * id check then fails, the field has already been assigned, but the exception stops
         * construction from completing.
         */
        @Override
        public final void setTrip(final SavedTrip trip) {
            super.setTrip(trip);

            // Both a null id and an empty "" id are rejected, because deleteTrip puts the id into
            // the request path.
            if (TextUtils.isEmpty(trip.getId())) {
                throw new TripManagerException(TripManagerException.INVALID_TRIP);
            }
        }
    }

    /**
     * No-op class
     * Used by {@link #getTrips}
     */
    @KeepName
    @KeepPublicMembers
    public static final class GetTripsOptions {
    }

    /**
     * Used by {@link #updatePreDriveNotification}
     */
    @KeepName
    @KeepPublicMembers
    public static final class UpdateNotificationOptions {
        /**
         * The limit is inclusive: 59 is allowed and 60 is not.
         */
        public static final int MAXIMUM_NOTIFICATION_TIME_MINUTES = 59;

        private boolean notificationEnabled;
        private CalendarTrip trip;
        private int notificationTimeMinutes;

        /**
         * The trip and the time are checked before the enabled flag is stored. An invalid argument
         * throws before any field is set from a later argument.
         */
        public UpdateNotificationOptions(final CalendarTrip trip, final int notificationTimeMinutes, boolean enabled) {
            setCalendarTrip(trip);
            setNotificationTime(notificationTimeMinutes);
            this.notificationEnabled = enabled;
        }

        /**
         * Only null is rejected, and the trip's id is not checked here.
         */
        final void setCalendarTrip(final CalendarTrip trip) {
            if (trip == null) {
                throw new TripManagerException(TripManagerException.NULL_TRIP);
            }
            this.trip = trip;
        }

        /**
         * Accepts 0 to 59 minutes: -1 and 60 both throw INVALID_NOTIFICATION_TIME, and 0 is
         * allowed.
         */
        final void setNotificationTime(final int minutes) {
            if ((minutes < 0) || (minutes > MAXIMUM_NOTIFICATION_TIME_MINUTES)) {
                throw new TripManagerException(TripManagerException.INVALID_NOTIFICATION_TIME);
            }
            this.notificationTimeMinutes = minutes;
        }

        /**
         * Serialises a one-element JSON array in the field names of PreDriveNotificationPayload,
         * for example
         * [{"calendarEventId":"e1","preDriveAlertMinutes":15,"preDriveAlertEnabled":true}],
         * encoded as UTF-8. A new array is built on every call.
         */
        final byte[] getPreDriveNotification() {
            return new Gson().toJson(
                    Collections.singletonList(new PreDriveNotificationPayload(trip.getId(), notificationTimeMinutes, notificationEnabled)))
                    .getBytes(Charset.forName("utf-8"));
        }

        /**
         * The region is the calendar trip's destination point, or null when there is no
         * destination.
         */
        final GeoPoint getRegion() {
            return (trip != null && trip.getDestination() != null) ? trip.getDestination().getPoint() : null;
        }

        @Override
        public final String toString() {
            return "UpdateNotificationOptions{" +
                    "notificationEnabled=" + notificationEnabled +
                    ", trip=" + trip +
                    ", notificationTimeMinutes=" + notificationTimeMinutes +
                    '}';
        }

        /**
         * Exists only to be serialised by Gson. The SerializedName annotations fix the JSON keys
         * whatever the Java field names are.
         */
        static final class PreDriveNotificationPayload {

            @SerializedName("calendarEventId")
            private final String eventId;
            @SerializedName("preDriveAlertMinutes")
            private final int alertMinutes;
            @SerializedName("preDriveAlertEnabled")
            private final boolean alertEnabled;

            PreDriveNotificationPayload(String eventId, int alertMinutes, boolean alertEnabled) {
                this.eventId = eventId;
                this.alertMinutes = alertMinutes;
                this.alertEnabled = alertEnabled;
            }
        }
    }

    /**
     * Used by {@link #updateLearnedTrips}
     */
    @KeepName
    @KeepPublicMembers
    public static final class UpdateLearnedTripsOptions {
        /**
         * Only the trips' ids and the first trip's destination are used later.
         */
        private List<LearnedTrip> trips;
        private boolean hidden;

        /**
         * Ids are checked through HashSet.add, which returns false for an id already seen. For
         * example, ["a","b","a"] throws TRIP_IDS_DUPLICATE at the third trip, and two trips that
         * both have a null id also count as duplicates.
         */
        public UpdateLearnedTripsOptions(final List<LearnedTrip> trips, final boolean hide) {
            if (trips == null || trips.isEmpty()) {
                throw new TripManagerException(TripManagerException.TRIPS_EMPTY);
            }

            final Set<String> ids = new HashSet<>();
            for (final LearnedTrip trip : trips) {
                if (!ids.add(trip.getId())) {
                    throw new TripManagerException(TripManagerException.TRIP_IDS_DUPLICATE);
                }
            }

            // The list is stored only after every check passes, so an instance that was built
            // always holds a non-empty list with unique ids.
            this.trips = trips;
            setHidden(hide);
        }

        public final void setHidden(final boolean hide) {
            this.hidden = hide;
        }

        final boolean getHidden() {
            return hidden;
        }

        /**
         * Keeps the list order, so "ids" is sent in the same order the trips were given.
         */
        final List<String> getIds() {
            final List<String> ids = new LinkedList<>();
            for (final LearnedTrip trip : trips) {
                ids.add(trip.getId());
            }
            return ids;
        }

        /**
         * The region comes from the first trip only. Its destination's GeoPoint is used, or null
         * when that trip or its destination is missing.
         */
        final GeoPoint getRegion() {
            return (trips != null && !trips.isEmpty() && trips.get(0) != null && trips.get(0).getDestination() != null)
                ? trips.get(0).getDestination().getGeoPoint() : null;
        }

        @Override
        public final String toString() {
            final String name = this.getClass().getSimpleName();
            final boolean hid = hidden;
            final List<String> ids = getIds();

            // With hidden true and ids a and b, this gives UpdateLearnedTripsOptions = {hidden:
            // "true", trips=[a, b]"}.
            return name + " = {hidden: \"" + hid + "\", trips=" + Arrays.toString(ids.toArray(new String[ids.size()])) + "\"}";
        }

    }
}
