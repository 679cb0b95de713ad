/*
 * Pairs a map Polyline with a distance so lists of them sort by distance, nearest first.
 */
package com.quavivia.paybyphoneparking.app.ui.maps;

import com.google.android.gms.maps.model.Polyline;

public final class PolyLineDistance implements Comparable<PolyLineDistance> {
    public final Polyline polyLine;
    public final double distance;

    public PolyLineDistance(final Polyline polyLine, final double distance) {
        super();
        this.polyLine = polyLine;
        this.distance = distance;
    }

    @Override
    public int compareTo(PolyLineDistance polyLineDistance) {
        // Double.compare ranks NaN after every number and -0.0 before 0.0, keeping the ordering
        // total.
        return Double.compare(distance, polyLineDistance.distance);
    }
}
