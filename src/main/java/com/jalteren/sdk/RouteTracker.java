package com.jalteren.sdk;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.util.SimpleArrayMap;

import com.jalteren.sdk.spatial.SpatialIndex;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.Incident;
import com.jalteren.sdk.model.Route;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;
import com.jalteren.sdk.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tracks if the {@link GeoPoint} is still on predefined {@link Route}.
 * This class also provides a way to get remaining route distance and incidents along the route.
 */
@KeepName
@KeepPublicMembers
public class RouteTracker {


    /**
     * Shared by all instances of the class.
     */
    protected static final Logger logger = LoggerFactory.getLogger(RouteTracker.class);
    private List<SnappedIncident> incidentsListMap;

    private SpatialIndex<SnappedIncident> incidentsTree;
    private SpatialIndex<RoutePoint> routeTree;
    private Route trackedRoute;
    private double totalRouteDistanceMeters = Double.NaN;
    /**
     * Fair read/write lock: setRoute swaps the indexes under the write lock and every query reads
     * them under the read lock, so a query never sees a half-built route. Fairness means a waiting
     * setRoute is not starved by a steady stream of readers.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock(true);
    /**
     * Radius in meters. It is used to densify the route, to snap incidents to it and to decide
     * whether a location is on it.
     */
    private final int onRouteToleranceMeters;
    public static final int ON_ROUTE_TOLERANCE_DEFAULT_METERS = 200;


    public RouteTracker() {
        onRouteToleranceMeters = ON_ROUTE_TOLERANCE_DEFAULT_METERS;
    }

    /**
     * wrapRoutePoints divides segment lengths by this value, so it is expected to be above zero.
     */
    public RouteTracker(int onRouteToleranceMeters) {
        this.onRouteToleranceMeters = onRouteToleranceMeters;
    }

    /**
     * Sets the route geometry and build path for the current route
     * This is a heavy operation and should not be performed on the main ui thread.
     */
    @WorkerThread
    public void setRoute(Route newRoute) {
        // If interrupted while waiting for the write lock, the call returns and the previously
        // tracked route stays in place.
        try {
            Lock writeLock = lock.writeLock();
            writeLock.lockInterruptibly();
            try {

                // A null route clears the tracked state. Queries then see trackedRoute == null and
                // return null, -1 or an empty list.
                if (newRoute == null) {
                    if (routeTree != null) {
                        routeTree.clear();
                    }

                    if (incidentsListMap != null) {
                        incidentsListMap.clear();
                    }

                    totalRouteDistanceMeters = Double.NaN;
                    trackedRoute = null;
                    return;
                }

                // spatial hashmap allows for quicker research of the points.
                routeTree = new SpatialIndex<>(wrapRoutePoints(newRoute.getPoints()));

                // Snap incidents to the route
                incidentsListMap = wrapIncidents(newRoute.getIncidents(), routeTree);

                // Order matters. wrapRoutePoints also recomputes totalRouteDistanceMeters, and
                // wrapIncidents snaps against the new routeTree, so both must run before this
                // line. Only incidents that were snapped are indexed.
                incidentsTree = new SpatialIndex<>(incidentsListMap);

                trackedRoute = newRoute;
            } finally {
                writeLock.unlock();
            }
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * A point of the densified route, with its cumulative distance in meters from the first route
     * point.
     */
    final class RoutePoint implements SpatialIndex.SpatialItem {
        final GeoPoint location;
        final double distanceAlongRoute;

        RoutePoint(GeoPoint location, double distanceAlongRoute) {
            this.location = location;
            this.distanceAlongRoute = distanceAlongRoute;
        }

        @Override
        public final GeoPoint getLocation() {
            return location;
        }
    }

    /**
     * Incident tied to its nearest route point. It is indexed at the incident's own location but
     * ordered by the route point's distance along the route. consumed is set by getIncidentCluster
     * and stays set until setRoute builds new wrappers.
     */
    final class SnappedIncident implements SpatialIndex.SpatialItem, Comparable {
        final Incident incident;
        final RoutePoint point;
        final GeoPoint location;
        boolean consumed;

        SnappedIncident(Incident incident, RoutePoint point) {
            this.incident = incident;
            this.point = point;
            this.location = this.incident.getLocation();
        }

        @Override
        public final GeoPoint getLocation() {
            return location;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final int compareTo(@NonNull Object o) {
            SnappedIncident other = (SnappedIncident)o;
            // Orders incidents nearer the route start first.
            return Double.compare(this.point.distanceAlongRoute, other.point.distanceAlongRoute);
        }
    }

    /**
     * Check if the user is on predefined route. This is a heavy operation.
     *
     * @param location user location.
     * @return true if the user is on route.
     */
    public boolean isOnRoute(@NonNull GeoPoint location, @FloatRange(from = 0.0, to = Float.MAX_VALUE) Float extraTolerance) {
        // extraTolerance is unboxed, so it must not be null.
        RoutePoint closestPoint = findClosestRoutePoint(location, extraTolerance);
        return closestPoint != null;
    }

    /**
     * Returns null when no route is set, no route point lies within onRouteToleranceMeters +
     * extraTolerance, or the thread is interrupted.
     */
    public RoutePoint findClosestRoutePoint(@NonNull GeoPoint location, @FloatRange(from = 0.0, to = Float.MAX_VALUE) Float extraTolerance) {
        try {
            Lock readLock = lock.readLock();
            readLock.lockInterruptibly();
            try {

                if (trackedRoute == null) {
                    return null;
                }

                // returns candidate points: points that are located withing EXTRA_TOLERANCE_METERS from current {@code location}
                List<RoutePoint> routePoints = routeTree.query(location, onRouteToleranceMeters + extraTolerance);

                // check if this location if on route
                if (routePoints.isEmpty()) {
                    return null;
                }

                return findClosestRoutePoint(routePoints, location);

            } finally {
                readLock.unlock();
            }
        } catch (InterruptedException ignore) {
        }
        return null;
    }

    /**
     * Linear scan over the candidates. On equal distances the earlier point wins, and an empty
     * list gives null.
     */
    RoutePoint findClosestRoutePoint(List<RoutePoint> routePoints, GeoPoint location) {
        double minDistanceMeters = Double.MAX_VALUE;
        RoutePoint closestPoint = null;

        for (RoutePoint routePoint : routePoints) {
            double distanceMeters = GeoUtils.computeDistanceBetween(location, routePoint.location);

            if (distanceMeters < minDistanceMeters) {
                closestPoint = routePoint;
                minDistanceMeters = distanceMeters;
            }
        }
        return closestPoint;
    }


    /**
     * Get the list of incident cluster that are along road and near incident radius distance from current location.
     *
     * @param location              user location
     * @param searchRadiusFromPoint the radius to search for the incident cluster
     * @param onRouteToleranceMeters the tolerance used to snap the location to the route and to group the cluster
     * @return list if incidents clusturs that are located withing {@code searchRadiusFromPoint}.
     */
    public List<Incident> getIncidentCluster(@NonNull GeoPoint location, double searchRadiusFromPoint, int onRouteToleranceMeters) {

        List<Incident> incidents = new ArrayList<>();

        try {
            Lock readLock = lock.readLock();
            readLock.lockInterruptibly();
            try {

                if (trackedRoute == null) {
                    return incidents;
                }

                // This onRouteToleranceMeters is the parameter, which shadows the field.
                List<RoutePoint> routePoints = routeTree.query(location, onRouteToleranceMeters);

                if (routePoints.isEmpty()) {
                    return incidents;
                }

                RoutePoint currentRouteProjectedPoint = findClosestRoutePoint(routePoints, location);

                // build list of all incidents from start to incident radius distance
                List<SnappedIncident> nearbySnappedIncidents = incidentsTree.query(currentRouteProjectedPoint.location, searchRadiusFromPoint);

                if (nearbySnappedIncidents.isEmpty()) {
                    return incidents;
                }

                SnappedIncident first = null;
                // Sorting by distance along the route makes the loop below pick the nearest
                // eligible incident.
                Collections.sort(nearbySnappedIncidents);

                for (SnappedIncident snappedIncident: nearbySnappedIncidents) {
                    // For example, with the user at 4,300 m and an incident snapped at 4,900 m,
                    // the result is 600. The incident counts only if 600 is below
                    // searchRadiusFromPoint. Incidents behind the user (≤ 0) are skipped.
                    double incidentPointDistanceFromCurrentPoint = snappedIncident.point.distanceAlongRoute - currentRouteProjectedPoint.distanceAlongRoute;
                    if (incidentPointDistanceFromCurrentPoint > 0 && incidentPointDistanceFromCurrentPoint < searchRadiusFromPoint && !snappedIncident.consumed) {
                        first = snappedIncident;
                        break;
                    }
                }

                if (first == null) {
                    return incidents;
                }

                // add first incident almost always there is one
                List<SnappedIncident> incidentClusterFound = incidentsTree.query(first.location, onRouteToleranceMeters);

                // The cluster is every incident within onRouteToleranceMeters, in a straight line,
                // of the first one, including that one. Each is marked consumed, so later calls
                // never return it again.
                for (SnappedIncident clusturedSnappedIncident : incidentClusterFound){

                    synchronized (clusturedSnappedIncident) {
                        if (!clusturedSnappedIncident.consumed) {
                            clusturedSnappedIncident.consumed = true;
                            incidents.add(clusturedSnappedIncident.incident);
                        }
                    }
                }

                return incidents;
            } finally {
                readLock.unlock();
            }
        } catch (InterruptedException ignore) {
        }
        return incidents;
    }

    public List<Incident> getIncidentCluster(@NonNull GeoPoint location, double searchRadiusFromPoint) {
        return getIncidentCluster(location, searchRadiusFromPoint, ON_ROUTE_TOLERANCE_DEFAULT_METERS);
    }

    /**
     * Gets the total route distance in meters.
     *
     * @return total route distance in meters {@link #totalRouteDistanceMeters} or -1 if unfefined
     */
    public Integer getTotalRouteDistance() {
        try {
            Lock readLock = lock.readLock();
            readLock.lockInterruptibly();
            try {

                // NaN means no route has been set since construction, or the route was cleared.
                if (Double.isNaN(totalRouteDistanceMeters)) {
                    return -1;
                } else {
                    return (int)Math.round(totalRouteDistanceMeters);
                }
            } finally {
                readLock.unlock();
            }
        } catch (InterruptedException ignore) {
        }
        return -1;
    }

    /**
     * Gets the remaining route distance in meters. Distance with tolerance of predefined around location in meters.
     *
     * @param location user location
     * @param EXTRA_TOLERANCE_METERS extra tolerance added to the on-route tolerance
     * @return total remaining route distance in meters
     */
    public Integer getDistanceRemaining(@NonNull GeoPoint location, @FloatRange(from = 0.0, to = Float.MAX_VALUE) Float EXTRA_TOLERANCE_METERS) {
        try {
            Lock readLock = lock.readLock();
            readLock.lockInterruptibly();
            try {


                if (trackedRoute == null) {
                    return -1;
                }

                if (Double.isNaN(totalRouteDistanceMeters)) {
                    return -1;
                }

                // returns candidate points: points that are located withing EXTRA_TOLERANCE_METERS from current {@code location}
                List<RoutePoint> routePoints = routeTree.query(location, onRouteToleranceMeters + EXTRA_TOLERANCE_METERS);

                // check if this location if on route
                if (routePoints.isEmpty()) {
                    return -1;
                }

                // find closest point on route
                RoutePoint currentRouteProjectedPoint = findClosestRoutePoint(routePoints, location);

                // For example, a 12,000 m route with the nearest route point at 4,300 m gives
                // 7,700.
                return (int)Math.round(totalRouteDistanceMeters - currentRouteProjectedPoint.distanceAlongRoute);

            } finally {
                readLock.unlock();
            }
        } catch (InterruptedException ignore) {
        }
        return -1;
    }

    /**
     * Get all wrapped incidents that refer to route.
     *
     * @return incidents that are currently on route
     */
    public SimpleArrayMap<Incident, Double> getIncidentsWithDistanceFromOrigin() {
        try {
            Lock readLock = lock.readLock();
            readLock.lockInterruptibly();
            try {
                if (trackedRoute == null) {
                    return null;
                }

                // Incidents that could not be snapped are absent from this list, so they do not
                // appear in the map.
                final List<SnappedIncident> list = incidentsListMap;
                if (list == null) {
                    return null; //list is not ready yet
                }

                SimpleArrayMap<Incident, Double> incidents = new SimpleArrayMap<>(list.size());

                for (SnappedIncident snappedIncident : list) {
                    // Keyed by Incident, so an incident equal to an earlier one overwrites that
                    // entry.
                    incidents.put(snappedIncident.incident, snappedIncident.point.distanceAlongRoute);
                }


                return incidents;
            } finally {
                readLock.unlock();
            }
        } catch (InterruptedException ignore) {
        }
        return null;
    }

    /**
     * Computes list of wrapped incidents.
     *
     * @param incidents list of incidents to process
     * @param routePointsMap spatial index of the route points to snap the incidents to
     * @return list of wrapped incidents if size > 0, [] otherwise.
     */
    List<SnappedIncident> wrapIncidents(List<Incident> incidents, SpatialIndex<RoutePoint> routePointsMap) {

        ArrayList<SnappedIncident> result = new ArrayList<>();

        if (incidents == null || incidents.isEmpty()) {
            return result;
        }

        for (Incident wrappedIncident : incidents) {

            GeoPoint location = wrappedIncident.getLocation();

            // Uses the constructor tolerance, which is the same radius used to densify the route.
            List<RoutePoint> routePoints = routePointsMap.query(location, onRouteToleranceMeters);

            // check if this location if on route; incidents too far from the route are skipped
            if (routePoints.isEmpty()) {
                continue;
            }

            RoutePoint point = findClosestRoutePoint(routePoints, location);

            result.add(new SnappedIncident(wrappedIncident, point));
        }

        return result;
    }

    /**
     * Segment route by equal parts so there are few points on route path.
     *
     * @param routePoints list of route points
     * @return list of segmented geopoints
     */
    List<RoutePoint> wrapRoutePoints(List<GeoPoint> routePoints) {
        ArrayList<RoutePoint> finalWrappedRoutePoints = new ArrayList<>();

        if (routePoints == null || routePoints.isEmpty()) {
            totalRouteDistanceMeters = Double.NaN;
            return finalWrappedRoutePoints;
        }

        // Side effect: resets and accumulates totalRouteDistanceMeters. Because the first
        // iteration measures point 0 against itself, it is added with distance 0.
        GeoPoint lastLocation = routePoints.get(0);

        // route total distance so far;
        totalRouteDistanceMeters = 0;

        for (GeoPoint currentLocation : routePoints) {

            double distanceBetweenRoutePoints = GeoUtils.computeDistanceBetween(lastLocation, currentLocation);

            // if two points are too far from each other - add additional points in between of equal distances that are at most onRouteToleranceMeters apart.
            if (distanceBetweenRoutePoints > onRouteToleranceMeters) {

                // calculate number of additional points needed;
                int relativeStep = (int) (distanceBetweenRoutePoints / onRouteToleranceMeters) + 1;

                // calculate absolute step in LatLng for both lat and lng.
                double latStep = (currentLocation.getLatitude() - lastLocation.getLatitude()) / relativeStep;
                double lngStep = (currentLocation.getLongitude() - lastLocation.getLongitude()) / relativeStep;

                // Example: with tolerance 200 and a 450 m segment, relativeStep = (int)2.25 + 1 =
                // 3. The loop adds points at 1/3 and 2/3 of the lat/lng span (about 150 m apart),
                // and the final third is added after the loop.
                GeoPoint previousLatLng = lastLocation;

                // avoid duplication of the point if step > 1
                for (int i = 1; i < relativeStep; i++) {
                    // Steps are linear in degrees, so each split's length is measured rather than
                    // taken as distance / relativeStep.
                    GeoPoint split = new GeoPoint(previousLatLng.getLatitude() + latStep, previousLatLng.getLongitude() + lngStep);
                    totalRouteDistanceMeters += GeoUtils.computeDistanceBetween(previousLatLng, split);
                    finalWrappedRoutePoints.add(new RoutePoint(split, totalRouteDistanceMeters));
                    previousLatLng = split;
                }

                // The splits already added their own lengths, so only the last sub-segment to
                // currentLocation is left to add below.
                distanceBetweenRoutePoints = GeoUtils.computeDistanceBetween(previousLatLng, currentLocation);
            }

            totalRouteDistanceMeters += distanceBetweenRoutePoints;
            RoutePoint toAdd = new RoutePoint(currentLocation, totalRouteDistanceMeters);
            finalWrappedRoutePoints.add(toAdd);
            lastLocation = currentLocation;
        }

        return finalWrappedRoutePoints;
    }


}
