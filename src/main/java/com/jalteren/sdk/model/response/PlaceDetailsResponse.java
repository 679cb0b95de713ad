package com.jalteren.sdk.model.response;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.LocationMatch;

/**
 * Details of one place.
 */
public class PlaceDetailsResponse extends JsonRestEntityBase<LocationMatch> {
}
