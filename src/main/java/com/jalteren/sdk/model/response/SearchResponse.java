/*
 * Wraps a REST result that holds a list of location matches; when no result is set, getResult
 * stores an empty LinkedList and returns it.
 */
package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LocationMatch;

import java.util.LinkedList;
import java.util.List;

public class SearchResponse extends JsonRestEntityBase<List<LocationMatch>> {

    @Override
    @NonNull
    public List<LocationMatch> getResult() {
        if (super.getResult() == null) {
            setResult(new LinkedList<LocationMatch>());
        }

        return super.getResult();
    }
}
