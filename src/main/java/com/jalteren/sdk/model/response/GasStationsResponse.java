/*
 * Wraps a REST result that holds a list of gas stations; when the result is unset, getResult
 * stores an empty ArrayList and returns it instead of null.
 */
package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.jalteren.sdk.model.GasStation;
import com.jalteren.sdk.model.JsonRestEntityBase;

import java.util.ArrayList;
import java.util.List;

public class GasStationsResponse extends JsonRestEntityBase<List<GasStation>> {

    @Override
    @NonNull
    public List<GasStation> getResult() {
        if (super.getResult() == null) {
            setResult(new ArrayList<GasStation>());
        }

        return super.getResult();
    }
}
