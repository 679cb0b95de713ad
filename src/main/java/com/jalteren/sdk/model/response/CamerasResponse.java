/*
 * Wraps a REST result that holds a list of cameras; getResult stores an empty ArrayList when no
 * result is set, so it never returns null.
 */
package com.jalteren.sdk.model.response;

import android.support.annotation.NonNull;

import com.jalteren.sdk.model.Camera;
import com.jalteren.sdk.model.JsonRestEntityBase;

import java.util.ArrayList;
import java.util.List;

public class CamerasResponse extends JsonRestEntityBase<List<Camera>> {

    @Override
    @NonNull
    public List<Camera> getResult() {
        if (super.getResult() == null) {
            setResult(new ArrayList<Camera>());
        }

        return super.getResult();
    }

}
