/*
 * Merges a newly updated route with an earlier route into one continuous route. Historical points
 * and speed buckets that come before the updated route's start are kept, and the updated route's
 * own points and buckets are appended after them. The bounding box is built from the corners of
 * both routes' boxes. Most other getters delegate to the wrapped updated route, while points,
 * buckets and box return the merged result if one was built. When the earlier route is itself a
 * HistoricalRoute, its start indices set where the search begins, so a chain of updates keeps its
 * already merged prefix and scans only forward from it.
 */
package com.jalteren.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.ParcelableUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Combination of Route and RouteHistory.
 * Handles creating and managing historical route, bounding box of route, and line of route.
 */
public class HistoricalRoute extends Route {
    private static final Logger logger = LoggerFactory.getLogger(HistoricalRoute.class);
    /**
     * Wrapped latest route that backs every non-merged getter; the constructor casts its argument
     * to UpdatedRoute, so any other Route subtype fails with a ClassCastException.
     */
    private UpdatedRoute updatedRoute;
    /**
     * Stays null unless mergeRoutePoints finds two or more points on each side; it then holds the
     * kept historical prefix followed by all updated points.
     */
    private List<GeoPoint> historicalPoints;
    /**
     * Number of historical points kept before the updated route's first point, which is also that
     * point's index in historicalPoints. A later HistoricalRoute built from this one starts its
     * nearest-point search here.
     */
    private int startOfUpdatedPointIndex;
    /**
     * Stays null when mergeSpeedBuckets exits early or ends with a zero offset, so getSpeedBuckets
     * falls back to the updated route's buckets.
     */
    private List<Bucket> historicalBuckets;
    /**
     * Index in historicalBuckets where the updated route's buckets begin, one past the trimmed
     * LastHistoricalBucket; a chained merge uses it as its scan start.
     */
    private int startOfUpdatedBucketIndex;
    private BoundingBox historicalBoundingBox;

    /**
     * Leaves updatedRoute null, so the delegating getters need it set before they are used.
     */
    protected HistoricalRoute() {
    }

    /**
     * Creates a HistoricalRoute object
     * @param updatedRoute the updated Route
     * @param historicalRoute the historical Route.
     */
    public HistoricalRoute(@NonNull Route updatedRoute, Route historicalRoute)
    {
        // Both start indices begin at zero, so with no merge the updated route's data is all there
        // is.
        this.updatedRoute = (UpdatedRoute) updatedRoute;

        // always have updated route be the end
        this.startOfUpdatedPointIndex = 0;
        this.startOfUpdatedBucketIndex = 0;

        // Without history, all three merged fields stay null and every getter reports the updated
        // route's own values.
        if (historicalRoute == null)
        {
            return;
        }

        // Each merge runs on its own and may leave its field null. The historical route's merged
        // lists and start indices are read here, so they must already be final when it is passed
        // in.
        mergeRoutePoints(historicalRoute);
        mergeSpeedBuckets(historicalRoute);
        mergeBoundingBoxes(historicalRoute);
    }

    /**
     * The list of {@link GeoPoint}, representing whole point array for both updated and historical routes.
     * @return list of points as geopoints.
     */
    @Override
    public List<GeoPoint> getPoints() {
        // Merged list when mergeRoutePoints succeeded; otherwise the updated route's points alone.
        if (historicalPoints != null) {
            return this.historicalPoints;
        }

        return this.updatedRoute.getPoints();
    }

    /**
     * {@link BoundingBox}, representing whole bounding box for both updated and historical route.
     * @return bounding box object.
     */
    @Override
    public BoundingBox getBoundingBox() {
        if (historicalBoundingBox != null) {
            return this.historicalBoundingBox;
        }

        return this.updatedRoute.getBoundingBox();
    }

    /**
     * List of speed {@link Bucket}, representing whole speed buckets for both updated and historical route.
     * @return list of speed buckets.
     */
    @Override
    public List<Bucket> getSpeedBuckets() {
        if (historicalBuckets != null) {
            return this.historicalBuckets;
        }

        return this.updatedRoute.getSpeedBuckets();
    }

    /**
     * Returns id of this route, the same as in {@link UpdatedRoute#getId()}
     * @return updated route id, which caused creation of this route.
     */
    @Override
    public String getId() {
        return this.updatedRoute.getId();
    }

    /**
     * The members from here to getSummary forward to updatedRoute, so setIncidents and
     * setWaypoints change the wrapped route's state.
     */
    @Override
    protected List<Long> getIncidentIds() {
        return this.updatedRoute.getIncidentIds();
    }

    @Override
    public List<Incident> getIncidents() {
        return this.updatedRoute.getIncidents();
    }

    @Override
    public void setIncidents(List<? extends Incident> incidents) {
        this.updatedRoute.setIncidents(incidents);
    }

    @Override
    protected void initializePoints() {
        this.updatedRoute.initializePoints();
    }

    @Override
    public List<GeoPoint> getWaypoints() {
        return this.updatedRoute.getWaypoints();
    }

    @Override
    public void setWaypoints(List<GeoPoint> waypoints) {
        this.updatedRoute.setWaypoints(waypoints);
    }

    @Override
    public String getPolyline() {
        return this.updatedRoute.getPolyline();
    }

    /**
     * Total distance of the updated route.
     * @return updated route total distance.
     */
    @Override
    public double getTotalDistance() {
        return this.updatedRoute.getTotalDistance();
    }

    /**
     * Average speed on this route.
     * @return average route speed.
     */
    @Override
    public double getAverageSpeed() {
        return this.updatedRoute.getAverageSpeed();
    }

    /**
     * Gets abnormality minutes value.
     * @return abnormality minutes.
     */
    @Override
    public int getAbnormalityMinutes() {
        return this.updatedRoute.getAbnormalityMinutes();
    }

    /**
     * The route's travel time.
     * @return travel minutes for this route.
     */
    @Override
    public int getTravelTimeMinutes() {
        return this.updatedRoute.getTravelTimeMinutes();
    }

    /**
     * The route's travel time, not considering congestion.
     * @return travel minutes for this route, if congestion/traffic is not considered.
     */
    @Override
    public int getUncongestedTravelTimeMinutes() {
        return this.updatedRoute.getUncongestedTravelTimeMinutes();
    }

    /**
     * The route's traffic status id.
     * See {@link com.jalteren.sdk.model.RouteStatus}
     * @return route status id.
     */
    @Override
    public int getStatusId() {
        return this.updatedRoute.getStatusId();
    }

    /**
     * The route's travel time quality.
     * @return travel time quality.
     */
    @Override
    public int getRouteQuality() {
        return this.updatedRoute.getRouteQuality();
    }

    /**
     * Flag of the presence of closures on this route.
     * @return true if route has closures.
     */
    @Override
    public boolean hasClosures() {
        return this.updatedRoute.hasClosures();
    }

    /**
     * Whether traffic is considered when computing Route(s).
     * @return true if traffic was considered, false otherwise.
     */
    @Override
    public boolean isTrafficConsidered() {
        return this.updatedRoute.isTrafficConsidered();
    }

    /**
     * {@link Summary}, containing various route details.
     * @return summary object.
     */
    @Override
    public Summary getSummary() {
        return this.updatedRoute.getSummary();
    }

    /**
     * Finds the historical point nearest the updated route's first point, cuts the historical list
     * there and appends all updated points. For example, with a 10-point history and a cut index
     * of 4, historical points 0 to 3 are kept, followed by every updated point.
     */
    void mergeRoutePoints(Route historicalRoute)
    {
        List<GeoPoint> historicalPoints = historicalRoute.getPoints();
        // Fewer than two points on either side leaves historicalPoints null.
        if (historicalPoints == null || historicalPoints.size() < 2) {
            return;
        }

        List<GeoPoint> thisPoints = this.updatedRoute.getPoints();
        if (thisPoints == null || thisPoints.size() < 2) {
            return;
        }

        // for consistency with buckets, itereate over points and find the closest one, and then set the index to 1 after that
        final GeoPoint myStart = thisPoints.get(0);
        // For a chained history, getPoints returns its merged list, and points before its start
        // index are already settled, so the search skips them.
        final int startingPointIndex = historicalRoute instanceof HistoricalRoute ? ((HistoricalRoute) historicalRoute).startOfUpdatedPointIndex : 0;
        int smallestIndex = startingPointIndex;
        double smallestDistance = Double.MAX_VALUE;
        boolean exactMatch = false;
        logger.info("thisPointsSize: " + thisPoints.size() + ", historicalPointsSize: " + historicalPoints.size() + ", startOfUpdatedPointIndex:" + startingPointIndex);
        // Linear scan for the minimum distance; the strict comparison keeps the earliest index
        // when two distances are equal.
        for (int i = startingPointIndex, pointsSize = historicalPoints.size(); i < pointsSize; i++)
        {
            final GeoPoint compareAgainst = historicalPoints.get(i);
            final double distKm = GeoUtils.distanceKM(myStart, compareAgainst);
            if (distKm < smallestDistance)
            {
                smallestDistance = distKm;
                smallestIndex = i;
                // An exact match stops the scan and steps back one index, so the +1 below cuts
                // just before the matching point and leaves the duplicate out. A match at index 0
                // gives a cut of 0, so only the updated points remain.
                if (distKm == 0)
                {
                    exactMatch = true;
                    smallestIndex = i - 1;
                    break;
                }
            }

        }

        // a closest point before the starting index without an exact match leaves the points unmerged
        if (!exactMatch && smallestIndex < startingPointIndex) {
            return;
        }

        // Nearest is the first scanned point, so it is kept and the cut goes right after it: with
        // a start of 3 and nearest 3, points 0 to 3 are kept.
        if (smallestIndex == startingPointIndex){
            this.startOfUpdatedPointIndex = smallestIndex + 1;
            logger.info("smallestIndex is same as startOfUpdatePoint, setting startOfUpdatedPointIndex to " + startOfUpdatedPointIndex);
        } else if (exactMatch){
            this.startOfUpdatedPointIndex = smallestIndex + 1;
            logger.info("smallestIndex is exact match, setting startOfUpdatedPointIndex to " + startOfUpdatedPointIndex);
        } else {
            // Here smallestIndex is greater than startingPointIndex, so smallestIndex - 1 is a
            // valid index. If the nearest point is strictly closer than the one before it, it is
            // kept; otherwise the cut falls just before it.
            double a = GeoUtils.distanceKM(historicalPoints.get(smallestIndex - 1), myStart);
            double b = GeoUtils.distanceKM(historicalPoints.get(smallestIndex), myStart);
            if (a > b) {
                // greater than previous, increment index
                this.startOfUpdatedPointIndex = smallestIndex + 1;
                logger.info("points from smallest- 1 to myStart ("+a+") is greater than smallest to myStart("+b+"), setting startOfUpdatedPointIndex to " + startOfUpdatedPointIndex);
            }else {
                // less than, it's in the right spot
                this.startOfUpdatedPointIndex = smallestIndex;
                logger.info("points from smallest- 1 to myStart ("+a+") is less than smallest to myStart("+b+"), created startOfUpdatedPointIndex of " + startOfUpdatedPointIndex);
            }

        }

        // Capacity is the kept prefix plus all updated points.
        this.historicalPoints = new ArrayList<>(thisPoints.size() + this.startOfUpdatedPointIndex);

        // subList end is exclusive, so exactly startOfUpdatedPointIndex historical points are
        // kept.
        this.historicalPoints.addAll(historicalPoints.subList(0, this.startOfUpdatedPointIndex));

        this.historicalPoints.addAll(thisPoints);
        logger.info("created " + this.historicalPoints.size() + " points");

    }

    /**
     * Matches the second point of the updated route's first bucket against the historical buckets'
     * points, using GeoPoint.equals, which needs exact coordinates. Buckets before the match are
     * kept, the matching one is trimmed at the updated start, and the updated buckets are shifted
     * by the resulting offset and appended.
     */
    void mergeSpeedBuckets(Route historicalRoute) {

        final List<Bucket> historicalBuckets = historicalRoute.getSpeedBuckets();
        final List<Bucket> thisBuckets = this.updatedRoute.getSpeedBuckets();
        if (historicalBuckets == null || historicalBuckets.isEmpty() || thisBuckets == null || thisBuckets.isEmpty()){
            return;
        }

        final HistoricalRoute historicalRouteHistoricalRoute = historicalRoute instanceof HistoricalRoute ? (HistoricalRoute) historicalRoute: null;

        final Bucket bucket = thisBuckets.get(0);
        final List<GeoPoint> lookFor = bucket.getSpeedBucketPoints();
        // The first two points are both needed: the first is the junction and the second is what
        // is searched for.
        if (lookFor == null || lookFor.size() < 2){
            return;
        }

        // we'll use these guys for comparison below
        final GeoPoint compareLookFor0 = lookFor.get(0);
        final GeoPoint compareLookFor1 = lookFor.get(1);

        this.historicalBuckets = new ArrayList<>(thisBuckets.size());
        int startingBucketIndex = 0;
        // Running offset that the updated buckets are shifted by. Distances in kilometres are
        // multiplied by 1000 before being added to bucket offsets.
        double historicalOffset = 0;
        int bucketSize = historicalBuckets.size();
        // When chaining with a start index above zero, the earlier route's already trimmed and
        // shifted prefix is copied as is. The offset is seeded from the end of its last kept
        // bucket, which holds if no match is found further on.
        if (historicalRouteHistoricalRoute != null) {
            startingBucketIndex = historicalRouteHistoricalRoute.startOfUpdatedBucketIndex;
            if (startingBucketIndex > 0 ){
                this.startOfUpdatedBucketIndex = historicalRouteHistoricalRoute.startOfUpdatedBucketIndex;
                Bucket historicalBucketFromLastRoute = historicalRouteHistoricalRoute.getSpeedBuckets().get(this.startOfUpdatedBucketIndex - 1);
                historicalOffset = historicalBucketFromLastRoute.getEndOffset();
                this.historicalBuckets.addAll(historicalRouteHistoricalRoute.getSpeedBuckets().subList(0,this.startOfUpdatedBucketIndex));
            }

        }
        logger.info("created historicalBuckets with " + this.historicalBuckets.size() + " items");

        // The historical bucket list here is the same merged list the chained route exposes, so
        // the scan resumes where the earlier merge stopped.
        for (int i = startingBucketIndex; i < bucketSize; i++) {
            final Bucket compareAgainst = historicalBuckets.get(i);
            List<GeoPoint> points = compareAgainst.getSpeedBucketPoints();
            GeoPoint previousPoint = points.get(0);
            // If the first scanned bucket already starts at the updated start, the scan stops.
            // Only the copied prefix, if any, remains, along with its seeded offset.
            if (i == startingBucketIndex && previousPoint.equals(compareLookFor0)) {
                // can't be in the same bucketas ours
                break;
            }
            int pointsSize = points.size();
            boolean break2 = false;
            double bucketLengthKM = 0;
            // Walks the bucket's segments, summing their lengths until a point equals the updated
            // route's second point.
            for (int j = 1; j < pointsSize; j++)
            {
                GeoPoint p = points.get(j);
                if (p.equals(compareLookFor1)) {
                    // we found the beginneing
                    double durationKM = GeoUtils.distanceKM(previousPoint, compareLookFor0);
                    bucketLengthKM += durationKM;
                    // The trimmed bucket goes at position i, so the updated buckets begin at i +
                    // 1.
                    this.startOfUpdatedBucketIndex = i + 1;
                    logger.info("startOfUpdatedBucketIndex set to " + startOfUpdatedBucketIndex);


                    // this bucket has an offset of compareAgainst plus the distance
                    historicalOffset = compareAgainst.getStartOffset() + (1000 * bucketLengthKM);
                    logger.info("creating bucket with bucketEnd: " + historicalOffset + ", distanceKM: " + bucketLengthKM);
                    this.historicalBuckets.add(new LastHistoricalBucket(compareAgainst, j - 1, compareLookFor0, historicalOffset));
                    break2 = true;
                    break;
                }
                double durationKM = GeoUtils.distanceKM(previousPoint, p);
                previousPoint = p;
                bucketLengthKM += durationKM;
            }
            // Carries the inner loop's match out to stop the outer loop.
            if (break2) {
                break;
            }
            // no match in this bucket, keep it whole
            this.historicalBuckets.add(compareAgainst);
            // The offset follows whole unmatched buckets only when chaining from a prefix. On a
            // first merge with no match it stays 0, and the result is discarded below.
            if (startingBucketIndex > 0) {
                historicalOffset = compareAgainst.getEndOffset();
            }
        }
        // A zero offset drops the whole merged list, including any copied prefix, so
        // getSpeedBuckets returns the updated route's buckets unchanged.
        if (historicalOffset == 0){
            this.historicalBuckets = null;
            return;
        }

        logger.info("updating offsets to add " + historicalOffset);
        // Shifts the updated route's Bucket objects in place, so updatedRoute's own buckets also
        // show the new offsets, and running this again on the same buckets would add the offset
        // twice.
        for (Bucket b: thisBuckets) {
            b.setStartOffset(b.getStartOffset() + historicalOffset);
            b.setEndOffset(b.getEndOffset() + historicalOffset);
        }
        logger.info("done creating offsets");
        this.historicalBuckets.addAll(thisBuckets);
    }

    /**
     * The merged box is built from all four corners of both boxes, so it covers both routes; if
     * either box is null the field stays null.
     */
    void mergeBoundingBoxes(Route historicalRoute) {
        final BoundingBox box1 = historicalRoute.getBoundingBox();
        final BoundingBox box2 = this.updatedRoute.getBoundingBox();
        if (box1 == null || box2 == null) {
            return;
        }
        List<GeoPoint> corners = new ArrayList<>();
        corners.add(box1.getCorner1());
        corners.add(box1.getCorner2());
        corners.add(box2.getCorner1());
        corners.add(box2.getCorner2());

        historicalBoundingBox = GeoUtils.createBoxFromPoints(corners);
        logger.info(historicalBoundingBox.toString());
    }

    /**
     * Compares the wrapped route and all merged state, including both start indices.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoricalRoute other = (HistoricalRoute) o;

        if (!updatedRoute.equals(other.updatedRoute)) return false;
        if (historicalPoints != null ? !historicalPoints.equals(other.historicalPoints) : other.historicalPoints != null)
            return false;
        if (startOfUpdatedPointIndex != other.startOfUpdatedPointIndex) return false;
        if (historicalBuckets != null ? !historicalBuckets.equals(other.historicalBuckets) : other.historicalBuckets != null)
            return false;
        if (startOfUpdatedBucketIndex != other.startOfUpdatedBucketIndex) return false;
        return !(historicalBoundingBox != null ? !historicalBoundingBox.equals(other.historicalBoundingBox) : other.historicalBoundingBox != null);

    }

    /**
     * Uses the same fields as equals, so equal routes hash the same.
     */
    @Override
    public int hashCode() {
        int result = updatedRoute.hashCode();
        result = 31 * result + (historicalPoints != null ? historicalPoints.hashCode() : 0);
        result = 31 * result + startOfUpdatedPointIndex;
        result = 31 * result + (historicalBuckets != null ? historicalBuckets.hashCode() : 0);
        result = 31 * result + startOfUpdatedBucketIndex;
        result = 31 * result + (historicalBoundingBox != null ? historicalBoundingBox.hashCode() : 0);
        return result;
    }

    /**
     * The write order must match the reads in the Parcel constructor: wrapped route, points, point
     * index, buckets, bucket index, box.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelableUtils.writeParcelable(dest, flags, this.updatedRoute);
        ParcelableUtils.writeTypedList(dest, historicalPoints);
        dest.writeInt(this.startOfUpdatedPointIndex);
        ParcelableUtils.writeList(dest, historicalBuckets);
        dest.writeInt(this.startOfUpdatedBucketIndex);
        ParcelableUtils.writeParcelable(dest, flags, this.historicalBoundingBox);
    }

    protected HistoricalRoute(Parcel in) {
        super(in);

        updatedRoute = ParcelableUtils.readParcelable(in, Route.class.getClassLoader());
        historicalPoints = ParcelableUtils.readTypedListIntoArrayList(in, GeoPoint.CREATOR);
        startOfUpdatedPointIndex = in.readInt();
        // The list may mix plain buckets with LastHistoricalBucket entries, so it is read back as
        // an untyped list with a class loader.
        historicalBuckets = ParcelableUtils.readListIntoArrayList(in, this.getClass().getClassLoader());
        startOfUpdatedBucketIndex = in.readInt();
        historicalBoundingBox = ParcelableUtils.readParcelable(in, BoundingBox.class.getClassLoader());
    }

    public static final Creator<HistoricalRoute> CREATOR = new Creator<HistoricalRoute>() {
        @Override
        public HistoricalRoute createFromParcel(Parcel source) {
            return new HistoricalRoute(source);
        }

        @Override
        public HistoricalRoute[] newArray(int size) {
            return new HistoricalRoute[size];
        }
    };

    /**
     * Stands in for the historical bucket where the updated route joins. It keeps that bucket's
     * id, start offset and bucket start, but its end offset is the junction offset and its points
     * stop at the junction. It keeps its own copies of these values and overrides every accessor.
     */
    public static class LastHistoricalBucket extends Bucket {
        private int speedBucketID;
        private double startOffset;
        private double endOffset;
        private List<GeoPoint> points;
        private float bucketStart;

        /**
         * startingIndex is the index before the matched point; the first startingIndex points are
         * kept and the junction point is appended, so startingIndex must not exceed the point
         * count.
         */
        LastHistoricalBucket(Bucket bucket, int startingIndex, GeoPoint startingPoint, double offset) {

            this.speedBucketID = bucket.getSpeedBucketID();
            this.startOffset = bucket.getStartOffset();
            this.bucketStart = bucket.getBucketStart();
            this.endOffset = offset;
            List<GeoPoint> oldPoints = bucket.getSpeedBucketPoints();
            // subList is a view, so it is copied into a new list before adding; adding to the view
            // itself would change the source bucket's list.
            this.points = new ArrayList<>(oldPoints.subList(0, startingIndex));
            this.points.add(startingPoint);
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

        @Override
        public List<GeoPoint> getSpeedBucketPoints() {
            return this.points;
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
         * The write order must match the reads in the Parcel constructor below: id, start offset,
         * end offset, points, bucket start.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.speedBucketID);
            dest.writeDouble(this.startOffset);
            dest.writeDouble(this.endOffset);
            ParcelableUtils.writeTypedList(dest, this.points);
            dest.writeFloat(this.bucketStart);
        }

        protected LastHistoricalBucket(Parcel in) {
            super(in);
            this.speedBucketID= in.readInt();
            this.startOffset= in.readDouble();
            this.endOffset= in.readDouble();
            this.points = ParcelableUtils.readTypedListIntoArrayList(in, GeoPoint.CREATOR);
            this.bucketStart= in.readFloat();
        }

        public static final Creator<LastHistoricalBucket> CREATOR = new Creator<LastHistoricalBucket>() {
            @Override
            public LastHistoricalBucket createFromParcel(Parcel source) {
                return new LastHistoricalBucket(source);
            }

            @Override
            public LastHistoricalBucket[] newArray(int size) {
                return new LastHistoricalBucket[size];
            }
        };

        /**
         * Compares only this class's own copied fields, using Double.compare and Float.compare so
         * that NaN values count as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LastHistoricalBucket other = (LastHistoricalBucket) o;

            if (speedBucketID != other.speedBucketID) return false;

            if (Double.compare(other.startOffset, startOffset) != 0) return false;
            if (Double.compare(other.endOffset, endOffset) != 0) return false;
            if (Float.compare(other.bucketStart, bucketStart) != 0) return false;
            return !(points != null ? !points.equals(other.points) : other.points != null);

        }

        @Override
        public int hashCode() {
            int result = speedBucketID;
            long temp;
            temp = Double.doubleToLongBits(startOffset);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(endOffset);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            result = 31 * result + (points != null ? points.hashCode() : 0);
            // Both +0.0f and -0.0f compare equal to +0.0f here, so either zero hashes to 0.
            result = 31 * result + (bucketStart != +0.0f ? Float.floatToIntBits(bucketStart) : 0);
            return result;
        }
    }
}
