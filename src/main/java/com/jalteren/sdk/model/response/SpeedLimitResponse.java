/*
 * Wraps a REST result whose object holds speed-limit segments; unlike the sibling responses, it
 * inherits getResult unchanged and does not substitute an empty container.
 */
package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.SpeedLimit;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.List;

public class SpeedLimitResponse extends JsonRestEntityBase<SpeedLimitResponse.SpeedLimitSegments> {

    public static class SpeedLimitSegments {
        /**
         * Gson fills this field from the "segments" key, and it is read only through
         * getSpeedLimits.
         */
        @SerializedName("segments")
        List<SpeedLimit> segments;

        @NonNull
        public List<SpeedLimit> getSpeedLimits() {
            return CollectionUtils.asReadOnlyList(segments);
        }
    }
}
