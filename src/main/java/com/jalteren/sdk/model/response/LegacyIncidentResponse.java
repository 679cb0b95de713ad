package com.jalteren.sdk.model.response;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LegacyIncident;

/**
 * The incident a report created or updated.
 */
public class LegacyIncidentResponse extends JsonRestEntityBase<LegacyIncident> {
}
