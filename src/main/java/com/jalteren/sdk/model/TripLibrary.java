/*
 * The envelope's result is a Content object whose version, trips and locations Gson reads from
 * JSON. Each getter reaches into that object only after checking that a result exists.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.List;

/**
 * The user's learned trips and places, at a version.
 */
public class TripLibrary extends JsonRestEntityBase<TripLibrary.Content> {

    public Integer getVersion() {
        return getResult() == null ? null : getResult().version;
    }

    public List<LearnedTrip> getTrips() {
        // With no result, null is passed to asReadOnlyList, typed explicitly as LearnedTrip so
        // both branches agree; getLocations does the same.
        return getResult() == null ? CollectionUtils.<LearnedTrip>asReadOnlyList(null) : CollectionUtils.asReadOnlyList(getResult().trips);
    }

    public List<LearnedLocation> getLocations() {
        return getResult() == null ? CollectionUtils.<LearnedLocation>asReadOnlyList(null) : CollectionUtils.asReadOnlyList(getResult().locations);
    }

    public static class Content {
        @SerializedName("version")
        Integer version;
        @SerializedName("trips")
        List<LearnedTrip> trips;
        @SerializedName("locations")
        List<LearnedLocation> locations;
    }
}
