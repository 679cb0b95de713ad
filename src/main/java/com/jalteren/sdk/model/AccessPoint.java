package com.jalteren.sdk.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A single access point entity: a location point
 * together with its access points
 */
public class AccessPoint {

    @SerializedName("point")
    private GeoPoint point;

    @SerializedName("accessPoints")
    private List<AccessPointItem> accessPoints;

    /**
     * Get the original location point
     *
     * @return the point
     */
    public GeoPoint getPoint() {
        return point;
    }

    /**
     * Get the list of driving access points at the current location.
     *
     * Driving access points are defined as
     * {@link AccessPointTravelMode#DRIVING}
     *
     * @return the list of driving access points
     */
    @NonNull
    public List<GeoPoint> getDrivingAccessPoints() {
        // This always returns a new mutable list, which is empty when there are no access points.
        // Null items are skipped, and each item is added at most once however many modes it lists.
        final List<GeoPoint> list = new ArrayList<>();
        if (accessPoints == null || accessPoints.isEmpty()) {
            return list;
        }

        for (final AccessPointItem item : accessPoints) {
            if (item == null) {
                continue;
            }

            if (item.getTravelModes().contains(AccessPointTravelMode.DRIVING)) {
                list.add(item.getPoint());
            }
        }

        return list;
    }
}
