/*
 * The envelope's result is an XDIncidents object holding the incident list under the "incidents"
 * key; getXDIncidents passes that list through CollectionUtils.asReadOnlyList.
 */
package com.jalteren.sdk.model.response;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.XDIncident;
import com.jalteren.sdk.utils.CollectionUtils;

import java.util.List;

/**
 * XD incidents of a box, a radius or a list of ids.
 */
public class GetXDIncidentResponse extends JsonRestEntityBase<GetXDIncidentResponse.XDIncidents> {

    public static class XDIncidents {
        @SerializedName("incidents")
        private List<XDIncident> incidents;

        public List<XDIncident> getXDIncidents() {
            return CollectionUtils.asReadOnlyList(incidents);
        }
    }
}
