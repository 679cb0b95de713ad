package com.quavivia.paybyphoneparking.appservices.utilities;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

/**
 * A class of static methods to implement some missing GoogleMaps<br>
 * Android functionality.
 */
public class MapsUtil {

    /**
     * A square cell in the polygon-centre search. Longitude and latitude are treated as plane x/y
     * in degrees.
     */
    private static class Cell implements Comparable<Cell> {
        private static final double  ROOT_2 = Math.sqrt(2);
        private final double x;
        private final double y;
        private final double halfSize;
        private final double distance;
        private final double max;

        private Cell(double x, double y, double halfSize, List<LatLng> path) {
            this.x = x;
            this.y = y;
            this.halfSize = halfSize;
            this.distance = pointToPolygonDist(x, y, path);
            // max bounds the distance any point in the cell could reach: the centre distance plus
            // half the diagonal (halfSize * √2).
            this.max = this.distance + this.halfSize * ROOT_2;
        }

        @Override
        public int compareTo(Cell other) {
            // The order is reversed so the PriorityQueue, a min-heap, hands out the cell with the
            // largest possible distance first.
            return Double.compare(other.max, this.max);
        }

        /**
         Distance from a point to a polygon.
         @param x The x-position of the point.
         @param y The y-position of the point.
         @param path The path that specifies the polygon.
         @return The distance from the point to the polygon (from center, negative if<br>
         outside the polygon and positive if inside the polygon)
         */
        private static double pointToPolygonDist(double x, double y, List<LatLng> path) {
            boolean inside = false;
            double minDistSquared = Double.MAX_VALUE;
            int realCount = path.size();
            // Starting at the last vertex makes the first edge the closing edge, so the path need
            // not repeat its first point.
            int count = realCount - 1;
            boolean xMore;
            for (int first = 0; first < realCount; ++first) {
                LatLng a = path.get(first);
                LatLng b = path.get(count);
                // Even-odd ray cast: each edge crossing the point's latitude to the point's right
                // flips inside. This check also ensures the edge's latitudes differ, so the
                // division below is never by zero.
                if (a.latitude > y != b.latitude > y) {
                    xMore = x < (b.longitude - a.longitude) * (y - a.latitude) / (b.latitude - a.latitude)  + a.longitude;
                    if (xMore)
                        inside = !inside;
                }
                minDistSquared = Math.min(minDistSquared, getSegDistSq(x, y, a, b));
                count = first;
            }

            // The result is positive inside and negative outside, in degrees.
            return (inside ? 1 : -1) * Math.sqrt(minDistSquared);
        }

        /**
         *  Get the square of the distance from a point to a segment.

         @param x The x-position of the point.
         @param y The y-position of the point.
         @param a The x-y of one end of the segment.
         @param b The x-y of the other end of the segment.

         @return The square of the distance from the point to the segment.
         */
        private static double getSegDistSq(double x, double y, LatLng a, LatLng b) {
            double xSide1 = a.longitude;
            double ySide1 = a.latitude;
            double xSide2 = b.longitude;
            double ySide2 = b.latitude;
            double xPoint = x;
            double yPoint = y;
            double dx = xSide2 - xSide1;
            double dy = ySide2 - ySide1;
            double dsquared = dx * dx + dy * dy;
            // A zero-length segment skips projection and measures to endpoint a.
            if (Double.compare(dx, 0) != 0 || Double.compare(dy, 0) != 0) {
                // t is the point's projection as a fraction of the segment, clamped to 0..1.
                // Example: a=(0,0), b=(2,0) and point (1,1) give t=0.5, nearest (1,0), squared
                // distance 1.
                double t = ((xPoint - xSide1) * dx +
                        (yPoint - ySide1) * dy) / dsquared;
                if (t > 1.0) {
                    xSide1 = xSide2;
                    ySide1 = ySide2;
                } else if (t > 0.0) {
                    xSide1 += dx * t;
                    ySide1 += dy * t;
                }
            }

            dx = xPoint - xSide1;
            dy = yPoint - ySide1;

            return dx * dx + dy * dy;
        }
    }



    /**
     * Finds the approximate center of the path.
     *
     * @param path which is a list of LatLng's to get the approximate center of.
     *             @return The approximate center of the line using the path.
     */
    public static LatLng findCenterOfPath(List<LatLng> path) {
        // Finds the approximate center of the line using the path
        // The line is always returned even if another LatLng is closer

        double totalDistance = SphericalUtil.computeLength(path);
        // Needs at least two points. Example: legs of 3 m and 5 m give a half of 4 m. The loop
        // stops at i=1 with distanceToCheck 3, so the centre is 1 m from path[1] toward path[2].
        double halfDistance = totalDistance / 2;

        // Iteratively check if the total distance is greater than half the distance to the center
        double distanceToCheck = 0;
        int i, n;
        for (i = 0, n = path.size()-1; i < n; i++){
            double nextDistance = distanceToCheck + SphericalUtil.computeDistanceBetween(path.get(i), path.get(i+1));
            if (nextDistance >= halfDistance){
                // Once we have hit a point that will make the sum > half the distance, then break out of the loop
                // i represents the index (or indices) for one side
                break;
            }
            distanceToCheck = nextDistance;
        }

        // The difference between the distance to the midpoint, and i should be subtracted off to get to
        // the midpoint of the line. And offset find the midpoint of the line
        return SphericalUtil.computeOffset(path.get(i), halfDistance - distanceToCheck, SphericalUtil.computeHeading(path.get(i), path.get(i + 1)));
    }

    /**
     * Finds the center of the specified polygon.  If the polygon is concave the center of the<br>
     * polygon is not necessarily in the polygon.
     *
     * @param path which is the boundary polygon.
     *             @return The center of the specified polygon.
     */
    public static LatLng findCenterOfPolygon(List<LatLng> path) {
        // We first try to use the center of the bounding box

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        // Extents are tracked separately to size the search grid, since only the centre is taken
        // from the bounds.
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        for (LatLng point : path) {
            boundsBuilder.include(point);
            minX = StrictMath.min(minX, point.longitude);
            minY = StrictMath.min(minY, point.latitude);
            maxX = StrictMath.max(maxX, point.longitude);
            maxY = StrictMath.max(maxY, point.latitude);
        }

        LatLngBounds bounds = boundsBuilder.build();
        LatLng center = bounds.getCenter();

        // If the center of the bounds lies in the shape, we just return it
        if(PolyUtil.containsLocation(center, path, false)){
            return center;
        }

        // Grid cells are squares whose side is the shorter extent.
        final double minSize = Math.min(maxX - minX, maxY - minY);
        final double halfSize = minSize / 2;

        // A zero extent means all points share a latitude or a longitude, so the minimum corner is
        // returned.
        if (Double.compare(minSize, 0) == 0) {
            return new LatLng(minY, minX);
        }

        // The initial grid covers the bounding box, and cells may overhang its far edges.
        final Queue<Cell> cellQueue = new PriorityQueue<>();

        // Build a first pass

        for (double x = minX; x < maxX; x += minSize) {
            for (double y = minY; y < maxY; y += minSize) {
                cellQueue.add(new Cell(x + halfSize, y + halfSize, halfSize, path));
            }
        }

        // Seeding the best with the area centroid lets more cells be dropped without splitting.
        Cell bestCell = getCentroidCell(path);

        // Special case for finding the center of concave polygons, if the poly is concave find the center
        // of the boundaries bounding box, and check if its the new center
        Cell midCell = new Cell(minX + (maxX - minX) / 2, minY + (maxY - minY) / 2, halfSize, path);

        if(midCell.distance > bestCell.distance){
            bestCell = midCell;
        }

        while (!cellQueue.isEmpty()) {
            // Pick the most promising cell to check
            Cell cell = cellQueue.poll();

            // Update the best cell so far
            if (cell.distance > bestCell.distance) {
                bestCell = cell;
            }

            // Check if continuing to check this potential cell is worth doing or not
            if (cell.max - bestCell.distance <= 1) {
                // The threshold is 1 coordinate unit, i.e. one degree. A cell whose bound is
                // within that of the best is dropped unsplit.
                continue;
            }

            // Split the cell into 4 cells
            double newHalfSize = cell.halfSize / 2;
            // The four children, at half the half-size, tile the parent exactly.
            cellQueue.add(new Cell(cell.x - newHalfSize, cell.y - newHalfSize, newHalfSize, path));
            cellQueue.add(new Cell(cell.x + newHalfSize, cell.y - newHalfSize, newHalfSize, path));
            cellQueue.add(new Cell(cell.x - newHalfSize, cell.y + newHalfSize, newHalfSize, path));
            cellQueue.add(new Cell(cell.x + newHalfSize, cell.y + newHalfSize, newHalfSize, path));
        }

        // LatLng takes latitude first, so y comes before x.
        center = new LatLng(bestCell.y, bestCell.x);
        return center;
    }

    /**
     * Area centroid by the shoelace formula. area holds 3 × the signed double area, i.e. 6A, the
     * centroid's denominator. Unit square (0,0),(1,0),(1,1),(0,1): area -6, x sum -3, so x = 0.5;
     * the sign cancels.
     */
    private static Cell getCentroidCell(List<LatLng> path) {
        double area = 0;
        double x = 0;
        double y = 0;
        int n = path.size();

        for (int i = 0, j = n - 1; i < n; j=i++) {
            LatLng point1 = path.get(i);
            LatLng point2 = path.get(j);
            double factor = point1.longitude * point2.latitude - point2.longitude * point1.latitude;
            x += (point1.longitude + point2.longitude) * factor;
            y += (point1.latitude + point2.latitude) * factor;
            area += factor * 3;
        }

        // A zero-area, degenerate polygon falls back to its first vertex.
        if (Double.compare(area, 0) == 0) {
            LatLng firstCoord = path.get(0);
            return new Cell(firstCoord.longitude, firstCoord.latitude, 0, path);
        }

        // With a half-size of 0 this cell is only a candidate; it is never queued or split.
        return new Cell(x / area, y / area, 0, path);
    }


}
