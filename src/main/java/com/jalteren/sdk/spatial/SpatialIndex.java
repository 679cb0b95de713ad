/*
 * The index is built once from a list and skips items whose location is null; after that, only
 * clear changes it. A query scans a block of cells around the point, filters by exact distance and
 * sorts by that distance.
 */
package com.jalteren.sdk.spatial;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Items with a location, found by distance: items are kept in cells of a latitude/longitude grid,
 * and a query looks only at the cells a circle can touch.
 */
public class SpatialIndex<T extends SpatialIndex.SpatialItem> {
    /** Something with a place on the map. */
    public interface SpatialItem {
        GeoPoint getLocation();
    }

    private static final double CELL_DEGREES = 0.01;

    private final java.util.Map<Long, List<T>> cells = new java.util.HashMap<>();

    public SpatialIndex(List<T> items) {
        for (T item : items) {
            GeoPoint p = item.getLocation();
            if (p != null) {
                cells.computeIfAbsent(key(cellOf(p.getLatitude()), cellOf(p.getLongitude())), k -> new ArrayList<>()).add(item);
            }
        }
    }

    /** The items within radiusMeters of the point, nearest first. */
    public List<T> query(final GeoPoint point, double radiusMeters) {
        List<T> result = new ArrayList<>();
        if (point == null) {
            return result;
        }
        double[] metersPerDegree = GeoUtils.getMetersPerDegree(point);
        // Spans count whole cells and round up, so the block covers the radius. If a latitude
        // degree is 111000 m, a 500 m radius gives ceil(500 / 111000 / 0.01) = 1, so the scan
        // covers cells latCell-1 to latCell+1.
        int latSpan = (int) Math.ceil(radiusMeters / metersPerDegree[0] / CELL_DEGREES);
        int lonSpan = (int) Math.ceil(radiusMeters / metersPerDegree[1] / CELL_DEGREES);
        long latCell = cellOf(point.getLatitude());
        long lonCell = cellOf(point.getLongitude());
        for (long i = latCell - latSpan; i <= latCell + latSpan; i++) {
            for (long j = lonCell - lonSpan; j <= lonCell + lonSpan; j++) {
                List<T> cell = cells.get(key(i, j));
                if (cell == null) {
                    continue;
                }
                for (T item : cell) {
                    // The scanned block is a rectangle, so items in its corners that lie beyond
                    // the radius are dropped here. An item exactly at radiusMeters is kept.
                    if (GeoUtils.computeDistanceBetween(point, item.getLocation()) <= radiusMeters) {
                        result.add(item);
                    }
                }
            }
        }
        Collections.sort(result, Comparator.comparingDouble(item -> GeoUtils.computeDistanceBetween(point, item.getLocation())));
        return result;
    }

    public void clear() {
        cells.clear();
    }

    private static long cellOf(double degrees) {
        // Flooring, rather than truncating, puts negative degrees in the right cell: -0.005 gives
        // -1 and 0.005 gives 0.
        return (long) Math.floor(degrees / CELL_DEGREES);
    }

    private static long key(long lat, long lon) {
        // The latitude cell fills the high 32 bits. The mask stops a negative longitude cell from
        // sign-extending over them, so longitude cell -1 becomes 0xffffffff in the low half only.
        return (lat << 32) ^ (lon & 0xffffffffL);
    }
}
