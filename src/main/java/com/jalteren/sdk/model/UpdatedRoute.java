/*
 * UpdatedRoute holds one recalculated route, either filled by Gson from the JSON keys named in its
 * @SerializedName annotations or rebuilt from an Android Parcel. The transient incidents and
 * points lists are skipped by Gson. Incidents arrive through setIncidents or the Parcel, and
 * points are decoded lazily from the polyline string the first time getPoints finds the list
 * empty. The Parcel constructor reads the fields in exactly the order writeToParcel writes them,
 * so both must change together. The nested Bucket, Road, Summary and BoundingBox classes give the
 * route's sub-objects their JSON mapping and Parcel form.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.json.GeometryJsonAdapter;
import com.jalteren.sdk.utils.CollectionUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Result for recalculated route.
 */
public class UpdatedRoute extends Route {
    /**
     * Parcel uses this creator to rebuild routes through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<UpdatedRoute> CREATOR = new Parcelable.Creator<UpdatedRoute>() {
        @Override
        public UpdatedRoute createFromParcel(Parcel source) {
            return new UpdatedRoute(source);
        }

        @Override
        public UpdatedRoute[] newArray(int size) {
            return new UpdatedRoute[size];
        }
    };

    /**
     * The type resolves to the nested BoundingBox below, not the package-level class, so Gson
     * applies the nested class's corner adapters.
     */
    @SerializedName("boundingBox")
    private BoundingBox boundingBox;

    /**
     * Encoded polyline text: getPolyline returns it as is, and initializePoints decodes it into
     * points.
     */
    @SerializedName("polyline")
    private String compressionPoints;

    /**
     * Only the incident ids from the JSON, served by getIncidentIds; the full Incident objects are
     * kept separately in incidents and are not part of equals or hashCode.
     */
    @SerializedName("incidents")
    private List<Long> incidentsList;

    /**
     * Starts empty, but getWaypoints and setWaypoints still recreate it if deserialization has
     * left it null.
     */
    @SerializedName("routeWaypoints")
    private List<GeoPoint> waypoints = new ArrayList<>();

    @SerializedName("id")
    private String id;

    @SerializedName("uncongestedTravelTimeMinutes")
    private int uncongestedTravelTimeMinutes;

    @SerializedName("routeQuality")
    private int routeQuality;

    @SerializedName("hasClosures")
    private boolean hasClosures;

    @SerializedName("travelTimeMinutes")
    private int travelTimeMinutes;

    @SerializedName("abnormalityMinutes")
    private int abnormalityMinutes;

    @SerializedName("averageSpeed")
    private double averageSpeed;

    @SerializedName("trafficConsidered")
    private boolean trafficConsidered;

    @SerializedName("statusId")
    private int statusId;

    @SerializedName("totalDistance")
    private double totalDistance;

    @SerializedName("summary")
    private Summary summary;

    @SerializedName("routeSpeedBuckets")
    private List<Bucket> speedBuckets;

    /**
     * Final and transient: Gson never writes it, and only its contents change, through
     * setIncidents or the Parcel constructor.
     */
    private final transient List<Incident> incidents = new ArrayList<>();
    /**
     * Cache of decoded points, filled by getPoints on demand or by the id-and-points constructor.
     */
    private final transient List<GeoPoint> points = new ArrayList<>();

    protected UpdatedRoute() {
    }

    /**
     * After super(in), each read must match the matching write in writeToParcel. Incidents are
     * read back as EnhancedIncident, so the parcel's incident entries must be of that type.
     */
    protected UpdatedRoute(Parcel in) {
        super(in);
        id = ParcelableUtils.readString(in);
        uncongestedTravelTimeMinutes = in.readInt();
        routeQuality = in.readInt();
        hasClosures = ParcelableUtils.readBoolean(in);
        travelTimeMinutes = in.readInt();
        abnormalityMinutes = in.readInt();
        averageSpeed = in.readDouble();
        trafficConsidered = ParcelableUtils.readBoolean(in);
        statusId = in.readInt();
        totalDistance = in.readDouble();
        compressionPoints = ParcelableUtils.readString(in);
        incidentsList = ParcelableUtils.readListIntoArrayList(in, null);
        incidents.clear();
        incidents.addAll(ParcelableUtils.readTypedListIntoArrayList(in, EnhancedIncident.CREATOR));
        points.clear();
        points.addAll(ParcelableUtils.readTypedListIntoArrayList(in, GeoPoint.CREATOR));
        this.waypoints.clear();
        this.waypoints.addAll(ParcelableUtils.readTypedListIntoArrayList(in, GeoPoint.CREATOR));
        summary = ParcelableUtils.readParcelable(in, Summary.class.getClassLoader());
        boundingBox = ParcelableUtils.readParcelable(in, BoundingBox.class.getClassLoader());
        speedBuckets = ParcelableUtils.readTypedListIntoArrayList(in, Bucket.CREATOR);
    }

    /**
     * Builds a route from already-decoded points. A null list leaves points empty, and
     * compressionPoints stays null, so getPoints has nothing to decode later.
     */
    UpdatedRoute(String id, List<GeoPoint> points) {
        this.id = id;
        if (points != null) {
            this.points.clear();
            this.points.addAll(points);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    protected List<Long> getIncidentIds() {
        return incidentsList;
    }

    @Override
    public List<Incident> getIncidents() {
        return CollectionUtils.asReadOnlyList(incidents);
    }

    @Override
    public void setIncidents(List<? extends Incident> items) {
        incidents.clear();
        incidents.addAll(items);
    }

    /**
     * Returns the live list rather than a read-only view. When the list is empty, each call tries
     * to decode again. Example: a route parsed with polyline "abc" and no points decodes on the
     * first call, and later calls return the cached list. With an empty polyline the list stays
     * empty and the check repeats on every call.
     */
    @Override
    public List<GeoPoint> getPoints() {
        if (points == null || points.isEmpty()) {
            initializePoints();
        }
        return points;
    }

    /**
     * Replaces points only when a polyline is present; an empty or null polyline leaves the
     * current points untouched.
     */
    @Override
    protected void initializePoints() {

        if (!TextUtils.isEmpty(compressionPoints)) {
            points.clear();
            points.addAll(decodePoints(compressionPoints));
        }
    }

    /**
     * The null guard lets callers always receive a list, even after Gson sets the field to null.
     */
    @Override
    public List<GeoPoint> getWaypoints() {
        if (waypoints == null) {
            waypoints = new ArrayList<>();
        }
        return CollectionUtils.asReadOnlyList(waypoints);
    }

    /**
     * Copies the caller's elements into this route's own list instead of keeping the caller's
     * list. A null argument simply clears the waypoints.
     */
    @Override
    public synchronized void setWaypoints(List<GeoPoint> waypoints) {
        if (this.waypoints == null) {
            this.waypoints = new ArrayList<>();
        }
        this.waypoints.clear();
        if (waypoints != null) {
            this.waypoints.addAll(waypoints);
        }
    }

    /**
     * Builds a new list on each call, so callers can change it without touching the route. With no
     * buckets the result is an empty immutable list, never null.
     */
    @Override
    public List<Route.Bucket> getSpeedBuckets() {
        if (speedBuckets != null) {
            return new ArrayList<Route.Bucket>(speedBuckets);
        }
        return Collections.emptyList();
    }

    @Override
    public double getTotalDistance() {
        return totalDistance;
    }

    @Override
    public double getAverageSpeed() {
        return averageSpeed;
    }

    @Override
    public int getAbnormalityMinutes() {
        return abnormalityMinutes;
    }

    @Override
    public int getTravelTimeMinutes() {
        return travelTimeMinutes;
    }

    @Override
    public int getUncongestedTravelTimeMinutes() {
        return uncongestedTravelTimeMinutes;
    }

    @Override
    public int getStatusId() {
        return statusId;
    }

    @Override
    public int getRouteQuality() {
        return routeQuality;
    }

    @Override
    public boolean hasClosures() {
        return hasClosures;
    }

    @Override
    public boolean isTrafficConsidered() {
        return trafficConsidered;
    }

    @Override
    public Summary getSummary() {
        return summary;
    }

    @Override
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    @Override
    public String getPolyline() {
        return compressionPoints;
    }

    /**
     * The write order is the read order of UpdatedRoute(Parcel). A field added here must be read
     * at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeString(dest, id);
        dest.writeInt(uncongestedTravelTimeMinutes);
        dest.writeInt(routeQuality);
        ParcelableUtils.writeBoolean(dest, hasClosures);
        dest.writeInt(travelTimeMinutes);
        dest.writeInt(abnormalityMinutes);
        dest.writeDouble(averageSpeed);
        ParcelableUtils.writeBoolean(dest, trafficConsidered);
        dest.writeInt(statusId);
        dest.writeDouble(totalDistance);
        ParcelableUtils.writeString(dest, compressionPoints);
        ParcelableUtils.writeList(dest, incidentsList);
        ParcelableUtils.writeTypedList(dest, incidents);
        ParcelableUtils.writeTypedList(dest, points);
        ParcelableUtils.writeTypedList(dest, waypoints);
        ParcelableUtils.writeParcelable(dest, flags, summary);
        ParcelableUtils.writeParcelable(dest, flags, boundingBox);
        ParcelableUtils.writeTypedList(dest, speedBuckets);
    }

    /**
     * Compares the scalar fields, then id, polyline, incidents, points, waypoints, summary,
     * bounding box and speed buckets; the incident ids are left out. Because points fill lazily,
     * two routes parsed from the same JSON stop being equal once only one of them has had
     * getPoints called.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdatedRoute route = (UpdatedRoute) o;

        if (uncongestedTravelTimeMinutes != route.uncongestedTravelTimeMinutes) return false;
        if (routeQuality != route.routeQuality) return false;
        if (hasClosures != route.hasClosures) return false;
        if (travelTimeMinutes != route.travelTimeMinutes) return false;
        if (abnormalityMinutes != route.abnormalityMinutes) return false;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals in
        // line with the doubleToLongBits hashing below.
        if (Double.compare(route.averageSpeed, averageSpeed) != 0) return false;
        if (trafficConsidered != route.trafficConsidered) return false;
        if (statusId != route.statusId) return false;
        if (Double.compare(route.totalDistance, totalDistance) != 0) return false;
        if (id != null ? !id.equals(route.id) : route.id != null) return false;
        if (compressionPoints != null ? !compressionPoints.equals(route.compressionPoints) : route.compressionPoints != null)
            return false;
        if (incidents != null ? !incidents.equals(route.incidents) : route.incidents != null)
            return false;
        if (points != null ? !points.equals(route.points) : route.points != null) return false;
        if (waypoints != null ? !waypoints.equals(route.waypoints) : route.waypoints != null)
            return false;
        if (summary != null ? !summary.equals(route.summary) : route.summary != null) return false;
        if (boundingBox != null ? !boundingBox.equals(route.boundingBox) : route.boundingBox != null)
            return false;
        return speedBuckets != null ? speedBuckets.equals(route.speedBuckets) : route.speedBuckets == null;

    }

    /**
     * Hashes the same fields equals compares, each folded in with the usual multiplier of 31.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + uncongestedTravelTimeMinutes;
        result = 31 * result + routeQuality;
        result = 31 * result + (hasClosures ? 1 : 0);
        result = 31 * result + travelTimeMinutes;
        result = 31 * result + abnormalityMinutes;
        long temp;
        temp = Double.doubleToLongBits(averageSpeed);
        // Folds the 64-bit pattern into an int by XOR-ing its high and low halves, which is the
        // value Double.hashCode gives.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (trafficConsidered ? 1 : 0);
        result = 31 * result + statusId;
        temp = Double.doubleToLongBits(totalDistance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (compressionPoints != null ? compressionPoints.hashCode() : 0);
        result = 31 * result + (summary != null ? summary.hashCode() : 0);
        result = 31 * result + (boundingBox != null ? boundingBox.hashCode() : 0);
        result = 31 * result + (speedBuckets != null ? speedBuckets.hashCode() : 0);
        result = 31 * result + (incidents != null ? incidents.hashCode() : 0);
        result = 31 * result + (points != null ? points.hashCode() : 0);
        result = 31 * result + (waypoints != null ? waypoints.hashCode() : 0);
        return result;
    }

    /**
     * One speed-bucket segment of the route, with a bucket id, start and end offsets and its own
     * encoded polyline.
     */
    public static class Bucket extends Route.Bucket {
        public static final Parcelable.Creator<Bucket> CREATOR = new Parcelable.Creator<Bucket>() {
            @Override
            public Bucket createFromParcel(Parcel source) {
                return new Bucket(source);
            }

            @Override
            public Bucket[] newArray(int size) {
                return new Bucket[size];
            }
        };

        @SerializedName("speedBucket")
        private int speedBucketID = 0;

        @SerializedName("startOffset")
        private double startOffset = 0.0;

        @SerializedName("endOffset")
        private double endOffset = 0.0;

        @SerializedName("polyline")
        private String compressionPoints = null;

        private float bucketStart = 0;

        protected Bucket() {
        }

        @Override
        public void setSpeedBucketID(int id) {
            this.speedBucketID = id;
        }

        @Override
        public int getSpeedBucketID() {
            return this.speedBucketID;
        }

        @Override
        public void setStartOffset(double offset) {
            this.startOffset = offset;
        }

        @Override
        public double getStartOffset() {
            return this.startOffset;
        }

        @Override
        public void setEndOffset(double offset) {
            this.endOffset = offset;
        }

        @Override
        public double getEndOffset() {
            return this.endOffset;
        }

        /**
         * Decodes the polyline again on every call, without caching. An absent or empty polyline
         * gives an empty immutable list.
         */
        @Override
        public List<GeoPoint> getSpeedBucketPoints() {
            if (!TextUtils.isEmpty(compressionPoints)) {
                return decodePoints(compressionPoints);
            } else {
                return Collections.emptyList();
            }
        }

        @Override
        public float getBucketStart() {
            return this.bucketStart;
        }

        @Override
        public void setBucketStart(float start) {
            this.bucketStart = start;
        }

        /**
         * Same field order as Bucket(Parcel): id, start offset, end offset, polyline, bucket
         * start.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.speedBucketID);
            dest.writeDouble(this.startOffset);
            dest.writeDouble(this.endOffset);
            ParcelableUtils.writeString(dest, this.compressionPoints);
            dest.writeFloat(this.bucketStart);
        }

        /**
         * The superclass reads its part of the parcel first, then this class reads its own fields
         * in write order.
         */
        protected Bucket(Parcel in) {
            super(in);
            this.speedBucketID = in.readInt();
            this.startOffset = in.readDouble();
            this.endOffset = in.readDouble();
            this.compressionPoints = ParcelableUtils.readString(in);
            this.bucketStart = in.readFloat();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Bucket bucket = (Bucket) o;

            if (speedBucketID != bucket.speedBucketID) return false;
            if (Double.compare(bucket.startOffset, startOffset) != 0) return false;
            if (Double.compare(bucket.endOffset, endOffset) != 0) return false;
            if (Float.compare(bucket.bucketStart, bucketStart) != 0) return false;
            return compressionPoints != null ? compressionPoints.equals(bucket.compressionPoints) : bucket.compressionPoints == null;

        }

        @Override
        public int hashCode() {
            int result = speedBucketID;
            long temp;
            temp = Double.doubleToLongBits(startOffset);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(endOffset);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            result = 31 * result + (compressionPoints != null ? compressionPoints.hashCode() : 0);
            // -0.0f != +0.0f is false, so both zeros hash to 0. Equal buckets still hash equally
            // even though Float.compare in equals tells them apart.
            result = 31 * result + (bucketStart != +0.0f ? Float.floatToIntBits(bucketStart) : 0);
            return result;
        }
    }

    /**
     * A road named in the route summary. Its class arrives as a string and is converted only when
     * read.
     */
    public static class Road extends Route.Road {
        public static final Parcelable.Creator<Road> CREATOR = new Parcelable.Creator<Road>() {
            @Override
            public Road createFromParcel(Parcel source) {
                return new Road(source);
            }

            @Override
            public Road[] newArray(int size) {
                return new Road[size];
            }
        };

        @SerializedName("roadClass")
        private String roadClass;

        @SerializedName("name")
        private String name;

        protected Road() {
        }

        /**
         * Parses on every call. Integer.parseInt throws NumberFormatException for null or
         * non-numeric text such as "A1"; "3" gives 3.
         */
        @Override
        public int getRoadClass() {
            return Integer.parseInt(roadClass);
        }

        /**
         * Trims surrounding whitespace, which needs name to be non-null.
         */
        @Override
        public String getName() {
            return name.trim();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelableUtils.writeString(dest, this.roadClass);
            ParcelableUtils.writeString(dest, this.name);
        }

        /**
         * Reads roadClass and then name, the order writeToParcel uses.
         */
        protected Road(Parcel in) {
            this.roadClass = ParcelableUtils.readString(in);
            this.name = ParcelableUtils.readString(in);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Road road = (Road) o;

            if (roadClass != null ? !roadClass.equals(road.roadClass) : road.roadClass != null)
                return false;
            return name != null ? name.equals(road.name) : road.name == null;

        }

        @Override
        public int hashCode() {
            int result = roadClass != null ? roadClass.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            return result;
        }
    }

    /**
     * Route summary text plus the roads it lists.
     */
    public static class Summary extends Route.Summary {
        public static final Parcelable.Creator<Summary> CREATOR = new Parcelable.Creator<Summary>() {
            @Override
            public Summary createFromParcel(Parcel source) {
                return new Summary(source);
            }

            @Override
            public Summary[] newArray(int size) {
                return new Summary[size];
            }
        };

        @SerializedName("roads")
        private List<Road> roads;

        @SerializedName("text")
        private String text;


        protected Summary() {
        }

        /**
         * Trims the text and passes null through unchanged.
         */
        @Override
        public String getText() {
            return this.text != null ? this.text.trim() : null;
        }

        /**
         * Returns a fresh copy typed as Route.Road. When no roads were parsed the result is null,
         * not an empty list.
         */
        @Override
        public List<Route.Road> getRoads() {
            return roads != null ? new ArrayList<Route.Road>(roads) : null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelableUtils.writeTypedList(dest, this.roads);
            ParcelableUtils.writeString(dest, this.text);
        }

        /**
         * Reads roads before text, matching writeToParcel.
         */
        protected Summary(Parcel in) {
            super(in);
            this.roads = ParcelableUtils.readTypedListIntoArrayList(in, Road.CREATOR);
            this.text = ParcelableUtils.readString(in);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Summary summary = (Summary) o;

            if (roads != null ? !roads.equals(summary.roads) : summary.roads != null) return false;
            return text != null ? text.equals(summary.text) : summary.text == null;

        }

        @Override
        public int hashCode() {
            int result = roads != null ? roads.hashCode() : 0;
            result = 31 * result + (text != null ? text.hashCode() : 0);
            return result;
        }
    }

    /**
     * Bounding box whose two corners are read from JSON through GeometryJsonAdapter. Nulls go to
     * the parent constructor, and the overridden getters return this class's own corner fields.
     */
    public static class BoundingBox extends com.jalteren.sdk.model.BoundingBox {
        public static final Parcelable.Creator<BoundingBox> CREATOR = new Parcelable.Creator<BoundingBox>() {
            @Override
            public BoundingBox createFromParcel(Parcel source) {
                return new BoundingBox(source);
            }

            @Override
            public BoundingBox[] newArray(int size) {
                return new BoundingBox[size];
            }
        };

        @JsonAdapter(GeometryJsonAdapter.class)
        @SerializedName("corner1")
        private GeoPoint corner1;

        @JsonAdapter(GeometryJsonAdapter.class)
        @SerializedName("corner2")
        private GeoPoint corner2;

        protected BoundingBox() {
            super(null, null);
        }

        @Override
        public GeoPoint getCorner1() {
            return corner1;
        }

        @Override
        public GeoPoint getCorner2() {
            return corner2;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelableUtils.writeParcelable(dest, flags, this.corner1);
            ParcelableUtils.writeParcelable(dest, flags, this.corner2);
        }

        /**
         * Reads corner1 and then corner2, the same order writeToParcel writes them.
         */
        protected BoundingBox(Parcel in) {
            super(null, null);
            this.corner1 = ParcelableUtils.readParcelable(in, GeoPoint.class.getClassLoader());
            this.corner2 = ParcelableUtils.readParcelable(in, GeoPoint.class.getClassLoader());
        }
    }
}
