/*
 * Wraps a REST result that holds a list of legacy incidents; getResult never returns null, because
 * it stores an empty ArrayList first when no result is set.
 */
package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LegacyIncident;

import java.util.ArrayList;
import java.util.List;

public class LegacyIncidentsResponse extends JsonRestEntityBase<List<LegacyIncident>> {

    @Override
    @NonNull
    public List<LegacyIncident> getResult() {
        if (super.getResult() == null) {
            setResult(new ArrayList<LegacyIncident>());
        }

        return super.getResult();
    }
}
