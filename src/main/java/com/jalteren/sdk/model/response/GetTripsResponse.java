/*
 * Wraps a REST result that holds a list of saved trips; getResult stores and returns an empty
 * ArrayList in place of a missing result.
 */
package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.SavedTrip;

import java.util.ArrayList;
import java.util.List;

public class GetTripsResponse extends JsonRestEntityBase<List<SavedTrip>> {

    @Override
    @NonNull
    public List<SavedTrip> getResult() {
        if (super.getResult() == null) {
            setResult(new ArrayList<SavedTrip>());
        }

        return super.getResult();
    }

}
