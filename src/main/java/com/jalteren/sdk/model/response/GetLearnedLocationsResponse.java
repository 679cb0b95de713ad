/*
 * Wraps a REST result whose object holds learned locations; getResult creates and stores an empty
 * LearnedLocations container when none is set. Callers then read the list through
 * getLearnedLocations, which wraps it with CollectionUtils.asReadOnlyList.
 */
package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LearnedLocation;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.List;

public class GetLearnedLocationsResponse extends JsonRestEntityBase<GetLearnedLocationsResponse.LearnedLocations>{

    @Override
    @NonNull
    public LearnedLocations getResult() {
        if (super.getResult() == null) {
            setResult(new LearnedLocations());
        }

        return super.getResult();
    }

    /**
     * Container for a list of learned locations
     */
    public static class LearnedLocations {
        /**
         * Gson fills this field from the "terminals" key; it stays null when the key is absent.
         */
        @SerializedName("terminals")
        private List<LearnedLocation> learnedLocations;

        /**
         * Gets the list of learned locations
         *
         * @return read only list of learned locations
         */
        public List<LearnedLocation> getLearnedLocations() {
            return CollectionUtils.asReadOnlyList(learnedLocations);
        }
    }
}
