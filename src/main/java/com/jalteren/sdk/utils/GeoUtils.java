package com.jalteren.sdk.utils;

import android.location.Location;
import android.support.annotation.NonNull;

import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.model.BoundingBox;
import com.jalteren.sdk.model.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides useful geographic utility functions, for instance to get the geo bounding box around a set of points, get the center between two points and more.
 */
final public class GeoUtils {

    // Earth Radius in meters.
    public static final double EARTH_RADIUS = 6.371009E06;

    // Convert Miles to KM
    public static final double KM_MILE_CONVERSION_FACTOR = 1.609344d;

    // Convert Meters to Kilometers
    public static final double METER_KM_CONVERSION_FACTOR = 1000.0d;

    // Convert Meters to Miles
    public static final double MILE_METER_CONVERSION_FACTOR = 0.000621371d;

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private GeoUtils() throws InstantiationException {
        throw new InstantiationException("Instances of this type are forbidden.");
    }

    /**
     * This method calculates the cardinal compass bearing between two pairs of coordinates.
     *
     * @param sourcePosition        represents the starting coordinates
     * @param destinationPosition   represents the coordinates of the destination
     * @return  The compass bearing between the two points.
     */
    public static float getBearing(final Location sourcePosition, final Location destinationPosition) {
        // A missing location gives NaN, which callers must test with isNaN because NaN compares
        // false with everything.
        if (sourcePosition == null || destinationPosition == null) {
            return Float.NaN;
        }
        // The loop moves negative bearings into 0..360; for example, -90 becomes 270. An exact 0
        // is reported as 360. floor keeps whole degrees, so 45.7 becomes 45.
        float out = sourcePosition.bearingTo(destinationPosition);
        while (out < 0) {
            out += 360;
        }
        if (Float.compare(out, 0f) == 0) {
            out = 360;
        }
        return (float)Math.floor(out);
    }

    /**
     * Converts a meter value to miles.
     *
     * @param meterVal   The meter value to convert.
     * @return The miles value represented as a double.
     */
    public static double metersToMI(final double meterVal) {
        // For example, 1609.344 m is 1.609344 km, which is 1 mile.
        return kmToMI(meterVal / METER_KM_CONVERSION_FACTOR);
    }

    /**
     * Converts a meter value to the user's preferred unit (meters or miles).
     *
     * @param meterVal  The meter value to convert.
     * @return The value in the user's preferred unit.
     */
    public static double metersToUserPreference(final double meterVal) {
        // Depends on the global unit setting. Any unit other than METERS returns miles.
        if (UserPreferences.getSettingUnits() == UserPreferences.Unit.METERS) {
            return meterVal;
        }
        else {
            return metersToMI(meterVal);
        }
    }

    /**
     * Converts a km to a local user preference (miles or kilometers).
     *
     * @param kmVal  The kilometer value to convert.
     * @return The user preference miles or kilometers value.
     */
    public static double kmToUserPreference(final double kmVal) {
        // Converts to meters first, so the result is meters or miles, never kilometers. For
        // example, 2 km becomes 2000 m or about 1.243 mi.
        return metersToUserPreference(kmVal * METER_KM_CONVERSION_FACTOR);
    }

    /**
     * Calculates the distance in kilometers between points.
     *
     * @param lat1    latitude of point 1.
     * @param lon1   longitude of point 1.
     * @param lat2    latitude of point 2.
     * @param lon2   longitude of point 2.
     * @return       returns the distance in kilometers between point 1 and point 2.
     */
    public static double distanceKM(final double lat1, final double lon1, final double lat2, final double lon2) {
        // Haversine formula.
        double dLat = toRadians(lat2 - lat1);
        double dLon = toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                   Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2)) *
                   Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // c is the central angle in radians.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        // Uses a 6371.0 km radius, while computeDistanceBetween uses EARTH_RADIUS in meters. The
        // two methods therefore differ slightly, and in unit.
        double d = 6371.0 * c;

        // Return the distance in kilometers.
        return d;
    }

    /**
     * Calculates the distance in Kilometers between the two points.
     *
     * @param pointA    the first point.
     * @param pointB    the second point.
     * @return          the distance in Kilometers between the two points.
     */
    public static double distanceKM(GeoPoint pointA, GeoPoint pointB) {
        if (pointA == null || pointB == null) {
            // Null points throw instead of returning NaN as the other helpers here do.
            throw new JalterenException(1004);
        }

        return distanceKM(pointA.getLatitude(), pointA.getLongitude(), pointB.getLatitude(), pointB.getLongitude());
    }

    /**
     * Gets the area of a box from two points, this is most helpful when getting the area of a bounding box.
     *
     * @param point1  The first point lying on the box/poly, e.g. bounding box.
     * @param point2  The second point lying on the box/poly, e.g. bounding box.
     * @param unit    The distance unit type, either KM or MI.
     * @return        The area of the box in square units.
     */
    public static double getAreaOfBox(final GeoPoint point1, final GeoPoint point2, final UserPreferences.Unit unit) {
        // A box with zero width or height, or an invalid corner, gives NaN instead of 0.
        if (!GeoPoint.isValid(point1) || !GeoPoint.isValid(point2) || (point1.getLatitude() == point2.getLatitude()) || (point1.getLongitude() == point2.getLongitude())) {
            return Double.NaN;
        }
        // These are the two other corners. a is the east-west side along point1's latitude, and b
        // is the north-south side along point1's longitude. The area is their flat product.
        GeoPoint latLonPoint = new GeoPoint(point1.getLatitude(), point2.getLongitude());
        GeoPoint lonLatPoint = new GeoPoint(point2.getLatitude(), point1.getLongitude());

        double a = GeoUtils.distanceKM(point1, latLonPoint);
        double b = GeoUtils.distanceKM(point1, lonLatPoint);

        // Convert to miles only if being requested because distanceKM returns KM by default.
        if(unit == UserPreferences.Unit.MILES) {
            a = kmToMI(a);
            b = kmToMI(b);
        }

        return a * b;
    }

    /**
     * Gets the area of a circle from it's radius.
     *
     * @param radius  The radius of the circle, in any unit about to be squared for the area.
     * @return        Gets the area of a circle from it's radius.
     */
    public static double getAreaOfCircle(final double radius) {
        if (Double.isNaN(radius)) {
            return Double.NaN;
        }
        // A NaN radius or an area that overflows to infinity both give NaN. For example, radius 2
        // gives about 12.566.
        double areaOfCircle = radius * (Math.PI * radius);
        return Double.isInfinite(areaOfCircle) ? Double.NaN : areaOfCircle;
    }

    /**
     * Small utility method to convert a list points to a list of locations.
     *
     * @param points   The list of points that is to be iterated then converted to a list of locations.
     * @return         The list of converted points to locations.
     */
    public static List<Location> pointsToLocations(List<GeoPoint> points) {
        // The list must not be null, and a null element would fail. The result is a new list in
        // the same order.
        List<Location> locations = new ArrayList<>();
        for (GeoPoint point : points) {
            locations.add(point.toLocation("codec"));
        }
        return locations;
    }

    /**
     * Returns the great-circle midpoint, or null if either point is invalid. For example, (0,0)
     * and (0,90) give (0,45).
     */
    public static GeoPoint getCenter(GeoPoint pointA, GeoPoint pointB) {
        if (GeoPoint.isValid(pointA) && GeoPoint.isValid(pointB)) {
            final double currentRoundedLat = pointA.getLatitude();
            final double nextRoundedLat = pointB.getLatitude();
            final double currentRoundedLon = pointA.getLongitude();
            final double dLon = Math.toRadians(pointB.getLongitude() - pointA.getLongitude());

            final double Bx = Math.cos(Math.toRadians(nextRoundedLat)) * Math.cos(dLon);
            final double By = Math.cos(Math.toRadians(nextRoundedLat)) * Math.sin(dLon);
            final double lat3 = Math.atan2(Math.sin(Math.toRadians(currentRoundedLat)) + Math.sin(Math.toRadians(nextRoundedLat)),
                                     Math.sqrt((Math.cos(Math.toRadians(currentRoundedLat)) + Bx) * (Math.cos(Math.toRadians(currentRoundedLat)) + Bx) + By * By));
            final double lon3 = Math.toRadians(currentRoundedLon) + Math.atan2(By, Math.cos(Math.toRadians(currentRoundedLat)) + Bx);
            return new GeoPoint(Math.toDegrees(lat3), Math.toDegrees(lon3));
        }
        return null;
    }

    /**
     * Creates a bounding box from a set of {@link GeoPoint}s.
     *
     * @param points The collection of {@link GeoPoint}s to compute the surrounding {@link BoundingBox} for.
     * @return  A bounding box that encompasses every {@link GeoPoint} in the collection.
     */
    public static BoundingBox createBoxFromPoints(List<GeoPoint> points) {
        if (points == null) {
            return null;
        }
        // The extremes start inverted so the first valid point sets all four. With no valid
        // points, including an empty list, the returned box stays inverted: lower-left (90,180)
        // and upper-right (-90,-180).
        double currentLowerLeftLatitude = 90;
        double currentLowerLeftLongitude = 180;
        double currentUpperRightLatitude = -90;
        double currentUpperRightLongitude = -180;

        for (int i = 0, n = points.size(); i < n; i++) {
            GeoPoint point = points.get(i);
            if (!GeoPoint.isValid(point)) {
                continue;
            }
            currentLowerLeftLatitude = Math.min(currentLowerLeftLatitude, point.getLatitude());
            currentLowerLeftLongitude = Math.min(currentLowerLeftLongitude, point.getLongitude());
            currentUpperRightLatitude = Math.max(currentUpperRightLatitude, point.getLatitude());
            currentUpperRightLongitude = Math.max(currentUpperRightLongitude, point.getLongitude());
        }
        return new BoundingBox(new GeoPoint(currentLowerLeftLatitude, currentLowerLeftLongitude), new GeoPoint(currentUpperRightLatitude, currentUpperRightLongitude));
    }

    public static List<GeoPoint> sampleList(final List<GeoPoint> points, final int numberOfDesiredPoints) {
        // A null list, or a size at or below the target, returns the same list instance rather
        // than a copy. Otherwise numberOfDesiredPoints must be positive.
        if (points == null || points.size() <= numberOfDesiredPoints) {
            return points;
        }
        // Slots are pre-filled so set() can write by index from both ends toward the middle.
        final GeoPoint DEFAULT_POINT = new GeoPoint(Double.NaN, Double.NaN);
        int pointsSize = points.size();
        // This is the stride used from both ends. For example, 10 points sampled to 4 gives stride
        // 2 and the result p0, p2, p7, p9.
        final int evenNumberSample = pointsSize / numberOfDesiredPoints;
        List<GeoPoint> sampledPoints = new ArrayList<>(Collections.nCopies(numberOfDesiredPoints, DEFAULT_POINT));
        int i = 0, j = pointsSize - 1, sampledIndex = 0, sampledEndIndex = sampledPoints.size() - 1;
        int halfNumber = (int)Math.ceil(pointsSize / 2d);
        while (sampledIndex <= sampledEndIndex) {
            if (i <= halfNumber) {
                sampledPoints.set(sampledIndex, points.get(i));
                sampledIndex++;
                i += evenNumberSample;
            }
            if (j >= halfNumber) {
                sampledPoints.set(sampledEndIndex, points.get(j));
                sampledEndIndex--;
                j -= evenNumberSample;
            }
        }
        return sampledPoints;
    }

    /**
     * Calculates how may meters in a degree at a particular point
     *
     * @param point  The point to get the latitude and longitude degree from.
     * @return       An array where the first element is the meter value for the latitude degree and the second element is the meter value for the longitude degree!
     */
    @NonNull
    public static double[] getMetersPerDegree(@NonNull final GeoPoint point) {
        double latRad = toRadians(point.getLatitude());
        // These are series for meters per degree of latitude and longitude. At the equator they
        // give about 110574.27 and 111319.22.
        double metersPerLatDegree = 111132.92 - 559.82 * Math.cos(2 * latRad) + 1.175 * Math.cos(4 * latRad) - 0.0023 * Math.cos(6 * latRad);
        double metersPerLngDegree = 111412.84 * Math.cos(latRad) - 93.5 * Math.cos(3 * latRad) - 0.118 * Math.cos(5 * latRad);
        return new double[] { metersPerLatDegree, metersPerLngDegree };
    }

    /**
     * distance is in meters and heading is in degrees, clockwise from north. from must not be
     * null.
     */
    public static GeoPoint computeOffset(GeoPoint from, double distance, double heading) {
        // Dividing by EARTH_RADIUS turns the meter distance into an angular distance in radians.
        distance /= EARTH_RADIUS;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.getLatitude());
        double fromLng = Math.toRadians(from.getLongitude());
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(heading), cosDistance - sinFromLat * sinLat);
        return new GeoPoint(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    private static double distanceRadians(double lat1, double lng1, double lat2, double lng2) {
        // Returns the central angle in radians. Callers multiply it by EARTH_RADIUS to get meters.
        return arcHav(havDistance(lat1, lat2, lng1 - lng2));
    }

    private static double computeAngleBetween(Location from, Location to) {
        return distanceRadians(Math.toRadians(from.getLatitude()), Math.toRadians(from.getLongitude()), Math.toRadians(to.getLatitude()), Math.toRadians(to.getLongitude()));
    }

    private static double computeAngleBetween(GeoPoint from, GeoPoint to) {
        return distanceRadians(Math.toRadians(from.getLatitude()), Math.toRadians(from.getLongitude()), Math.toRadians(to.getLatitude()), Math.toRadians(to.getLongitude()));
    }

    public static double computeDistanceBetween(Location from, Location to) {
        // The result is in meters, unlike distanceKM.
        return computeAngleBetween(from, to) * EARTH_RADIUS;
    }

    public static double computeDistanceBetween(GeoPoint from, GeoPoint to) {
        return computeAngleBetween(from, to) * EARTH_RADIUS;
    }

    private static double hav(double x) {
        double sinHalf = Math.sin(x * 0.5);
        return sinHalf * sinHalf;
    }

    private static double arcHav(double x) {
        return 2 * Math.asin(Math.sqrt(x));
    }

    private static double havDistance(double lat1, double lat2, double dLng) {
        // This is the haversine of the central angle: hav(dLat) + cos(lat1)·cos(lat2)·hav(dLng).
        // All inputs are in radians.
        return hav(lat1 - lat2) + hav(dLng) * Math.cos(lat1) * Math.cos(lat2);
    }

    /**
     * Converts a km value to miles.
     *
     * @param kmVal   The km value to convert.
     * @return The miles value represented as a double.
     */
    public static double kmToMI(final double kmVal) {
        // For example, 1.609344 km is 1 mile.
        return kmVal / KM_MILE_CONVERSION_FACTOR;
    }

    private static double toRadians(final double degrees) {
        return Math.PI * degrees / 180;
    }
}
