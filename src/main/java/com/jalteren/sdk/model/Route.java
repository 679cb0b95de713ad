package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class that represents a route through the road network.
 * <p>
 * A {@code Route} object that represents a planned route contains the following data:
 * <ul>
 * <li>List of locations (GeoPoint) that Route contains</li>
 * <li>Information about length of route as well as driving the route in different
 * conditions (ie. traffic / no traffic)</li>
 * <li> Polyline presentation of route, can be used to render its appearance on the map</li>
 * <li> Route summary and list of incidents. Summary usually contains list of the main roads
 * on the route</li>
 * </ul>
 *
 * @see com.jalteren.sdk.model.Incident
 *
 */
public abstract class Route implements Parcelable {

    private static final Logger logger = LoggerFactory.getLogger(Route.class);

    /**
     * The base class holds no instance state, so subclasses write and read all of the parcel
     * content themselves.
     */
    protected Route() {
    }

    /**
     * Consumes nothing from the parcel, so a subclass constructor starts reading at the position
     * where its own data begins.
     */
    protected Route(Parcel parcel) {
    }

    /**
     * Gets an origin of route
     *
     * @return the first point of the route or {@code null}
     */
    public GeoPoint getOrigin() {
        // Waypoints take precedence over the path points, and with both lists empty the origin is
        // null. Neither getter may return null, because isEmpty is called on the result directly.
        GeoPoint point = null;
        List<GeoPoint> waypoints = getWaypoints();
        if (!waypoints.isEmpty()) {
            point = waypoints.get(0);
        } else {
            List<GeoPoint> ptList = getPoints();
            if (!ptList.isEmpty()) {
                point = ptList.get(0);
            }
        }
        return point;
    }

    /**
     * Gets destination of route
     *
     * @return the last point of the route or {@code null}
     */
    public GeoPoint getDestination() {
        // Mirrors getOrigin: the last waypoint if there is one, otherwise the last path point,
        // otherwise null.
        GeoPoint point = null;
        List<GeoPoint> waypoints = getWaypoints();
        if (!waypoints.isEmpty()) {
            point = waypoints.get(waypoints.size() - 1);
        } else {
            List<GeoPoint> ptList = getPoints();
            if (!ptList.isEmpty()) {
                point = ptList.get(ptList.size() - 1);
            }
        }
        return point;
    }

    /**
     * Gets a list of {@code GeoPoint} that represents a path of the route
     *
     * @return {@code List} of points that describes route
     */
    public abstract List<GeoPoint> getPoints();

    /**
     * Gets {@code Route} identifier
     * @return the {@code String}that contains route id
     */
    public abstract String getId();

    /**
     * Gets a route quality category
     * @return route quality value
     */
    public abstract int getRouteQuality();


    /**
     * Gets a summary object that contains route summary text and route roads summary
     * @return the {@code Route.Summary}
     */
    public abstract  Summary getSummary();

    /**
     * Gets a route overall status info
     * @return the status code
     */
    public abstract int getStatusId();

    /**
     * Gets an average speed for moving through the route
     * @return  an average speed over all the route, in traffic
     */
    public abstract double getAverageSpeed();

    /**
     * Gets a route travel time estimate in minutes
     * @return the number of minutes to travel through the route conditioning of {@code isTrafficConsidered()}
     */
    public abstract int getTravelTimeMinutes();

    /**
     * Gets a travel time of route through this route without traffic
     * @return a number of minutes to pass the route without traffic
     */
    public abstract int getUncongestedTravelTimeMinutes();

    /**
     * Is travel time ignoring traffic{@code getTravelTimeMinutes()} includes traffic or not
     * @return {@code true} if traffic contains
     */
    public abstract boolean isTrafficConsidered();

    /**
     * Gets total incident-related travel delay
     * @return number of minutes due to traffic on route
     */
    public abstract int getAbnormalityMinutes();

    /**
     * Gets total distance of the route
     * @return total distance
     */
    public abstract double getTotalDistance();

    /**
     * Gets route polyline according Google Polyline algorithm
     * @return encoded polyline string
     */
    public abstract String getPolyline();

    /**
     * Gets a list of speed buckets showing colored
     * sections of the polyline according to the speed of traffic
     * which jalteren returns as congested,
     * in motion, and freeflow speed colored sections.
     * @return {@code Bucket}s in edge order of the the polyline for the pathway
     */
    public abstract List<Bucket> getSpeedBuckets();

    /**
     * Gets incidents along the route without any extra information
     * @return a {@code List} of incidents
     */
    public abstract List<Incident> getIncidents();

    /**
     * Sets route incidents
     * @param incidents {@code List} of incidents
     */
    public abstract void setIncidents(final List<? extends Incident> incidents);

    /**
     * Gets incident ids that contained by this route
     * @return {@code List} of {@code Long} - ids of incidents.
     */
    protected abstract List<Long> getIncidentIds();

    /**
     * Gets route waypoints.
     * @return {@code List} of {@code GeoPoint}
     */
    public abstract List<GeoPoint> getWaypoints();

    /**
     * Sets route waypoints markers
     * @param waypoints {@code List} of GeoPoints that represents route markers
     */
    public abstract void setWaypoints(final List<GeoPoint> waypoints);

    /**
     * Has route clozures or not
     * @return indicator
     */
    public abstract boolean hasClosures();

    /**
     * Gets Bounding box for route
     * @return instance of BoundingBox
     */
    public abstract BoundingBox getBoundingBox();

    /**
     * Initializes internal points
     */
    protected abstract void initializePoints();


    /**
     * Routing summary, which contains summary text and road summaries
     */
    public static abstract class Summary implements Parcelable {

        public Summary() {
        }

        /**
         * Package-private and consumes no parcel data; the same holds for the Road and Bucket
         * parcel constructors.
         */
        Summary(Parcel parcel) {
        }

        /**
         * Gets a text summary for route
         * @return the summary
         */
        abstract public String getText();

        /**
         * Gets a road summaries that reflect majors roads which are used during routing.
         * @return a {@code List} of {@code Road} that represents
         */
        abstract public List<Road> getRoads();

        /**
         * {@inheritDoc}
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * A major road the route goes through
     * @see Summary
     */
    public static abstract class Road implements Parcelable {

        protected Road() {
        }

        Road(Parcel parcel) {
        }

        /**
         * Gets road name
         * @return the name
         */
        abstract public String getName();

        /**
         * Gets major road class
         * @return {@code RoadClass} id
         */
        abstract public int getRoadClass();

        /**
         * {@inheritDoc}
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Describes relative speed from offset to offset
     *  based on orientation of the route
     */
    public static abstract class Bucket implements Parcelable {

        protected Bucket() {
        }

        Bucket(Parcel parcel) {
        }

        /**
         * Gets bucket speed identifier
         * @return bucket id
         */
        abstract public int getSpeedBucketID();

        /**
         * Gets the distance ratio from the route origin to the beginning of the piece of road segment
         * @return distance ratio value in range from 0 to 1
         */
        abstract public double getStartOffset();

        /**
         * Gets the distance ratio from the route origin to the end of the piece of road segment
         * @return distance ratio value in range from 0 to 1
         */
        abstract public double getEndOffset();

        /**
         * An ordered collection of {@code GeoPoint} points that describes
         * route
         *
         * @return  and {@code List} of {@code GeoPoint}
         */
        abstract public List<GeoPoint> getSpeedBucketPoints();

        /**
         * Gets the speed at the beginning of the piece of road segment
         * @return speed float number
         */
        abstract public float getBucketStart();

        /**
         * {@inheritDoc}
         */
        @Override
        public int describeContents() {
            return 0;
        }

        abstract public void setSpeedBucketID(final int id);

        abstract public void setStartOffset(final double ofsset);

        abstract public void setEndOffset(final double offset);

        abstract public void setBucketStart(final float start);
    }

    /**
     * Decodes a polyline encoded with the Google Polyline algorithm (precision 1e5).
     * Malformed input yields the points decoded so far.
     */
    public static List<GeoPoint> decodePoints(String encodedPoints){

        // A null string fails on length() and a truncated one fails on charAt. Both land in the
        // catch and return the points completed before the failure, possibly none.
        List<GeoPoint> cords = new ArrayList<GeoPoint>();
        try {
            int index = 0, len = encodedPoints.length();
            int lat = 0, lng = 0;

            // Each pass reads one latitude group run and then one longitude run. A point is added
            // only once both are complete, so a dangling latitude is discarded.
            while (index < len)
            {
                int b;
                int shift = 0;
                int result = 0;
                do
                {
                    // Characters are offset by 63. Each one carries five payload bits, least
                    // significant group first, and the 0x20 bit marks that another group follows.
                    b = encodedPoints.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The low bit flags a negative value: result 4 decodes to 2, and result 3 decodes
                // to ~1, which is -2.
                int dlat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
                // Encoded values are deltas from the previous point, so the running sum gives the
                // absolute coordinate.
                lat += dlat;

                shift = 0;
                result = 0;
                do
                {
                    b = encodedPoints.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                int dlng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
                lng += dlng;

                // Coordinates are integers scaled by 1e5, so an accumulated 3850000 becomes 38.5
                // degrees.
                final double latitude = lat / 100000.0;
                final double longitude = lng / 100000.0;
                GeoPoint ext = new GeoPoint(latitude, longitude);
                cords.add(ext);
            }
        }
        catch (Exception ex)
        {
            return cords;
        }
        return cords;
    }


    @Override
    public int describeContents() {
        return 0;
    }
}
