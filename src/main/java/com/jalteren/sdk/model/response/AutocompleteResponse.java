package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.AutocompleteMatch;
import com.jalteren.sdk.model.JsonRestEntityBase;

import java.util.List;

public class AutocompleteResponse extends JsonRestEntityBase<AutocompleteResponse.AutocompleteMatches> {

    @Override
    @NonNull
    public AutocompleteMatches getResult() {
        // A missing result is replaced by an empty container that is stored, so later calls return
        // the same non-null instance.
        if (super.getResult() == null) {
            setResult(new AutocompleteMatches());
        }

        return super.getResult();
    }

    /**
     * Container for a list of autocomplete matches
     */
    public static class AutocompleteMatches {
        @SerializedName("places")
        private List<AutocompleteMatch> matches;

        /**
         * Gets the list of search autocomplete matches
         *
         * @return a list of autocomplete matches
         */
        public List<AutocompleteMatch> getMatches() {
            // Can be null when the response had no "places" member.
            return matches;
        }
    }
}
