/*
 * Immutable distance value that sorts by its numeric quantity and formats itself through
 * DistanceUnitFormatter.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import com.quavivia.paybyphoneparking.appservices.utilities.DistanceUnitFormatter;

public class LocationDistance
    implements Comparable<LocationDistance> {

    private final double           quantity;
    private final String           distanceUnit;

    public LocationDistance(double quantity, String distanceUnit) {
        this.quantity = quantity;
        this.distanceUnit = distanceUnit;
    }

    @Override
    public int compareTo(LocationDistance otherDistance) {
        // Orders by quantity alone and ignores distanceUnit, so 500 in one unit sorts above 0.4 in
        // another; Double.compare also gives NaN a fixed place.
        return Double.compare(this.quantity, otherDistance.quantity);
    }

    public double getQuantity() {
        return this.quantity;
    }

    /**
     * distanceUnit is not passed here; the output depends only on the caller's indicator and the
     * quantity.
     */
    public String getFormattedDisplay(String distanceResourceIndicator) {
        return DistanceUnitFormatter.getFormattedString(distanceResourceIndicator, this.getQuantity());
    }
}
