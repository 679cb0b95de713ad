/*
 * Wraps a REST result that holds a list of saved locations; when none is set, getResult stores a
 * new empty ArrayList, so later calls return that same list.
 */
package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.SavedLocation;

import java.util.ArrayList;
import java.util.List;

public class GetSavedLocationsResponse extends JsonRestEntityBase<List<SavedLocation>> {

    @Override
    @NonNull
    public List<SavedLocation> getResult() {
        if (super.getResult() == null) {
            setResult(new ArrayList<SavedLocation>());
        }

        return super.getResult();
    }

}
