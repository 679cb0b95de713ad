/*
 * The envelope's result is the list of slowdowns itself; getResultAsList passes it through
 * CollectionUtils.asReadOnlyList before handing it out.
 */
package com.jalteren.sdk.model.response;

import com.jalteren.sdk.model.DangerousSlowdown;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.List;

/**
 * Dangerous slowdowns near a point.
 */
public class DangerousSlowdownsResponse extends JsonRestEntityBase<List<DangerousSlowdown>> {

    public List<DangerousSlowdown> getResultAsList() {
        return CollectionUtils.asReadOnlyList(getResult());
    }
}
