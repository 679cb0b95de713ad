package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.RouteTravelTime;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.List;

public class RouteTravelTimeResponse extends JsonRestEntityBase<RouteTravelTimeResponse.RouteTravelTimes> {

    @Override
    @NonNull
    public RouteTravelTimes getResult() {
        // A missing result is replaced by an empty container that is stored, so later calls return
        // the same non-null instance.
        if (super.getResult() == null) {
            setResult(new RouteTravelTimes());
        }

        return super.getResult();
    }

    /**
     * Container for a list of route travel times
     */
    public static class RouteTravelTimes {
        /**
         * Filled from the JSON key "routes"; the getter returns these entries only as a read-only
         * list.
         */
        @SerializedName("routes")
        private List<RouteTravelTime> routeTravelTimes;

        /**
         * Gets the list of route travel times
         *
         * @return read only list of route travel times
         */
        @NonNull
        public List<RouteTravelTime> getRouteTravelTimes() {
            return CollectionUtils.asReadOnlyList(routeTravelTimes);
        }
    }
}
