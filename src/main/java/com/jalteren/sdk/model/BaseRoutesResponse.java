/*
 * Holds a parsed routes reply and links its parts after parsing. postParse takes the
 * RoutesResponse that a subclass supplies through getResponse, prepares each route's points and
 * gives every route the trip's global waypoint coordinates. It then indexes the incidents by ID
 * and attaches to each route the incidents its ID list names. The public getters wrap the nested
 * data with asReadOnlyList and fall back to empty lists when the response is missing. The nested
 * Trip and Waypoint carry the JSON "trip" structure and parcel themselves field by field, while
 * the outer class parcels only statusId and statusText.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.jalteren.sdk.model.json.GeometryJsonAdapter;
import com.jalteren.sdk.utils.CollectionUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Containing Data from Get Routes Response and Get Route for Calendar Response
 */
@SuppressWarnings("unused")
abstract class BaseRoutesResponse<TResponse extends BaseRoutesResponse.RoutesResponse & Parcelable>
        extends JsonEntityBase implements Parcelable {

    protected BaseRoutesResponse() {
    }

    protected BaseRoutesResponse(Parcel in) {
        new TypeToken<TResponse>() {
        }.getRawType();

        // Reads in the order writeToParcel writes: statusId first, then statusText. Any fields a
        // subclass writes after these two must be read after this constructor returns.
        statusId = in.readInt();
        statusText = in.readString();
    }

    //region Public Properties

    /**
     * Gets the Response object, which contains all results of this operation
     *
     * @return The response object, or {@code null} if none
     */
    protected abstract TResponse getResponse();

    /**
     * Gets the routes collection found from the response
     *
     * @return The {@link java.util.List} of {@link com.jalteren.sdk.model.Route} found,
     * or empty list if no routes found
     */
    @NonNull
    public List<Route> getRoutes() {
        // Falls back to an empty list only when the response itself is null. A present response
        // supplies its trip's routes, and RoutesResponse.getRoutes gives null for those when there
        // is no trip.
        return CollectionUtils.<Route>asReadOnlyList(
                (getResponse() == null) ? Collections.<Route>emptyList() : getResponse().getRoutes());
    }

    /**
     * Gets the collection of incidents associated with routes
     *
     * @return The {@link java.util.List} of {@link com.jalteren.sdk.model.Incident} objects,
     * or empty list if no incidents found
     */
    @NonNull
    public List<Incident> getIncidents() {
        // RoutesResponse.getIncidents already returns a fresh copy or an empty list, so this only
        // wraps that result with asReadOnlyList.
        return CollectionUtils.<Incident>asReadOnlyList(
                (getResponse() == null) ? Collections.<Incident>emptyList() : getResponse().getIncidents());
    }

    //endregion Public Properties

    @Override
    public void postParse() {
        TResponse response = getResponse();
        // An entity without a response has nothing to link, so parsing ends without touching
        // routes or incidents.
        if (response == null) {
            return;
        }

        List<Route> routes = getRoutes();
        // The waypoint list is computed once, and that same list instance is handed to every
        // route, so all routes share one set of global waypoint coordinates.
        List<GeoPoint> waypoints = response.getWaypoints();
        for (Route route : routes) {
            route.initializePoints();
            route.setWaypoints(waypoints);
        }
        // Order matters: matchIncidents looks IDs up in incidentsMap, and only initIncidentsMap
        // creates that map. The index must therefore be built before matching.
        response.initIncidentsMap();
        response.matchIncidents();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, @SuppressWarnings("UnusedParameters") int flags) {
        dest.writeInt(statusId);
        dest.writeString(statusText);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseRoutesResponse that = (BaseRoutesResponse) o;

        // Only the nested response is compared, so statusId and statusText play no part: two
        // results with different status but equal responses are equal.
        return getResponse() != null ? getResponse().equals(that.getResponse()) : that.getResponse() == null;
    }

    @Override
    public int hashCode() {
        // Zero stands for a missing response, in line with equals treating two null responses as
        // equal.
        return getResponse() != null ? getResponse().hashCode() : 0;
    }

    /**
     * Nested JSON payload with "trip" and "incidents" that a concrete response exposes through
     * getResponse. It also keeps an ID-to-incident index, built during postParse.
     */
    protected abstract static class RoutesResponse implements Parcelable {
        //region Protected Fields

        /**
         * Contains information about requested trip, including all found routes
         */
        @SerializedName("trip")
        protected Trip trip;

        /**
         * The collection of incidents associated with routes
         */
        @SerializedName("incidents")
        protected List<EnhancedIncident> incidents;

        /**
         * Map of incident IDs to {@link com.jalteren.sdk.model.Incident} objects
         */
        private android.support.v4.util.LongSparseArray<Incident> incidentsMap;

        //endregion Protected Fields

        protected RoutesResponse() {
        }

        protected RoutesResponse(Parcel in) {
            // Reads the trip and then the typed incident list, the same order writeToParcel uses.
            // A new ArrayList is filled by readTypedList, so incidents is non-null after
            // unparceling.
            trip = in.readParcelable(Trip.class.getClassLoader());
            incidents = new ArrayList<>();
            in.readTypedList(incidents, EnhancedIncident.CREATOR);
        }

        //region Public Properties

        /**
         * Gets the routes collection found from the response
         *
         * @return The {@link java.util.List} of {@link com.jalteren.sdk.model.Route} found,
         * or {@code null} if there is no trip
         */
        @Nullable
        public List<Route> getRoutes() {
            // Unlike the outer getRoutes, this returns null rather than an empty list when the
            // JSON had no trip, and matchIncidents checks for that null.
            if (trip == null)
                return null;

            return trip.getRoutes();
        }

        /**
         * Gets the collection of incidents associated with routes
         *
         * @return The {@link java.util.List} of {@link com.jalteren.sdk.model.Incident} objects,
         * or empty list if no incidents found
         */
        @NonNull
        public List<Incident> getIncidents() {
            // Copying into a new ArrayList retypes the EnhancedIncident elements as Incident. It
            // also means callers changing the result do not change the parsed list.
            return incidents != null
                    ? new ArrayList<Incident>(incidents)
                    : Collections.<Incident>emptyList();
        }

        //endregion Public Properties

        /**
         * Method returns list of global waypoints
         *
         * @return list of global waypoints
         */
        @NonNull
        public List<GeoPoint> getWaypoints() {
            // Each Waypoint is reduced to its GeoPoint coordinate and its id is dropped. A missing
            // trip or waypoint list yields an empty list rather than null.
            if (trip != null && trip.getWaypoints() != null) {
                return CollectionUtils.asReadOnlyList(
                        CollectionUtils.map(trip.getWaypoints(), new CollectionUtils.IFunction<Waypoint, GeoPoint>() {
                            @Override
                            public GeoPoint apply(Waypoint value) {
                                return value.getPoint();
                            }
                        })
                );
            }

            return Collections.emptyList();
        }

        final void initIncidentsMap() {
            // The early return keeps an index that already exists, so a second postParse call does
            // not rebuild it.
            if (incidentsMap != null)
                return;

            // The map is created before the empty check, so even with no incidents matchIncidents
            // finds an empty, non-null map.
            incidentsMap = new android.support.v4.util.LongSparseArray<>();

            List<Incident> incidents = getIncidents();
            if (incidents.isEmpty())
                return;

            for (Incident incident : incidents) {
                // Incidents sharing an ID overwrite each other, so the later one wins. For
                // example, incidents with IDs 7, 9, 7 leave two entries, with the third incident
                // stored under 7.
                incidentsMap.put(incident.getId(), incident);
            }
        }

        final void matchIncidents() {
            List<Route> routes = getRoutes();
            if (routes == null)
                return;

            for (Route route : routes) {
                List<Long> incidentIds = route.getIncidentIds();

                // Routes without incident IDs are skipped, and setIncidents is not called for
                // them.
                if (incidentIds == null || incidentIds.isEmpty())
                    continue;

                ArrayList<Incident> incidents = new ArrayList<>();
                for (long id : incidentIds) {
                    Incident incident = incidentsMap.get(id);
                    // IDs that name no incident in the response are dropped silently. A route
                    // listing IDs 3 and 5 when only 5 exists gets a one-element list.
                    if (incident == null)
                        continue;

                    incidents.add(incident);
                }

                // Each route gets its own new list, but the Incident objects in it are shared with
                // the index and with any other route naming the same ID.
                route.setIncidents(incidents);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, @SuppressWarnings("UnusedParameters") int flags) {
            // Writes the trip and then the incidents; this order must match the Parcel
            // constructor.
            dest.writeParcelable(trip, flags);
            dest.writeTypedList(incidents);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RoutesResponse that = (RoutesResponse) o;

            if (trip != null ? !trip.equals(that.trip) : that.trip != null) return false;
            // Two null fields count as equal; otherwise each field must match by its own equals.
            return !(incidents != null ? !incidents.equals(that.incidents) : that.incidents != null);

        }

        @Override
        public int hashCode() {
            int result = trip != null ? trip.hashCode() : 0;
            result = 31 * result + (incidents != null ? incidents.hashCode() : 0);
            return result;
        }
    }

    //region Nested entities

    protected static class Trip implements Parcelable {

        @SerializedName("routes")
        private List<UpdatedRoute> routes;
        @SerializedName("wayPoints")
        private List<Waypoint> waypoints;

        protected Trip() {
        }

        protected Trip(Parcel in) {
            // Routes are read before waypoints, the same order writeToParcel uses.
            routes = ParcelableUtils.readTypedListIntoArrayList(in, UpdatedRoute.CREATOR);
            waypoints = ParcelableUtils.readTypedListIntoArrayList(in, Waypoint.CREATOR);
        }

        /**
         * Gets the routes collection found in the trip
         *
         * @return The {@link java.util.List} of {@link com.jalteren.sdk.model.Route} found in the trip,
         * or empty list if no routes
         */
        @NonNull
        public List<Route> getRoutes() {
            if (routes == null)
                return Collections.emptyList();

            // The identity function only retypes UpdatedRoute elements as Route so the result can
            // be a List<Route>. The objects returned are the same instances held in routes.
            return CollectionUtils.asReadOnlyList(CollectionUtils.map(routes,
                    new CollectionUtils.IFunction<UpdatedRoute, Route>() {
                        @Override
                        public Route apply(UpdatedRoute value) {
                            return value;
                        }
                    }));
        }

        /**
         * Gets the waypoints for trip.
         *
         * @return The {@link java.util.List} of waypoints found in the trip, or {@code null} if none
         */
        public List<Waypoint> getWaypoints() {
            return waypoints;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, @SuppressWarnings("UnusedParameters") int flags) {
            ParcelableUtils.writeTypedList(dest, routes);
            ParcelableUtils.writeTypedList(dest, waypoints);
        }

        @Override
        public String toString() {
            return String.format("%s = {routes=%s, waypoints=%s}",
                    getClass().getSimpleName(), routes, waypoints);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Trip that = (Trip) o;

            if (routes != null ? !routes.equals(that.routes) : that.routes != null) return false;
            return !(waypoints != null ? !waypoints.equals(that.waypoints) : that.waypoints != null);

        }

        @Override
        public int hashCode() {
            int result = routes != null ? routes.hashCode() : 0;
            result = 31 * result + (waypoints != null ? waypoints.hashCode() : 0);
            return result;
        }

        public static final Creator<Trip> CREATOR = new Creator<Trip>() {
            @Override
            public Trip createFromParcel(Parcel in) {
                return new Trip(in);
            }

            @Override
            public Trip[] newArray(int size) {
                return new Trip[size];
            }
        };
    }

    protected static class Waypoint implements Parcelable {
        //region Fields

        /**
         * The waypoint ID
         */
        @SerializedName("id")
        private long id;

        /**
         * The coordinate for the waypoint
         */
        @JsonAdapter(GeometryJsonAdapter.class)
        @SerializedName("geometry")
        private GeoPoint geometry;

        //endregion

        protected Waypoint() {
        }

        protected Waypoint(Parcel in) {
            id = in.readLong();
            geometry = ParcelableUtils.readParcelable(in, GeoPoint.class.getClassLoader());
        }

        public long getId() {
            return id;
        }

        public GeoPoint getPoint() {
            return geometry;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, @SuppressWarnings("UnusedParameters") int flags) {
            dest.writeLong(id);
            // Writes id first and then geometry, matching the Parcel constructor.
            ParcelableUtils.writeParcelable(dest, flags, geometry);
        }

        public static final Creator<Waypoint> CREATOR = new Creator<Waypoint>() {
            @Override
            public Waypoint createFromParcel(Parcel in) {
                return new Waypoint(in);
            }

            @Override
            public Waypoint[] newArray(int size) {
                return new Waypoint[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Waypoint waypoint = (Waypoint) o;

            if (id != waypoint.id) return false;
            return !(geometry != null ? !geometry.equals(waypoint.geometry) : waypoint.geometry != null);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit id into 32 bits by XOR of its high and low halves. For id
            // 0x100000005, the halves 1 and 5 give 4.
            int result = (int) (id ^ (id >>> 32));
            result = 31 * result + (geometry != null ? geometry.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return String.format("%s = {id=%s, geometry=%s}",
                    getClass().getSimpleName(), id, geometry);
        }
    }

    //endregion Nested entities
}
