package com.jalteren.sdk.model.response;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.SavedTrip;

/**
 * The trip as the server stored it.
 */
public class SaveTripResponse extends JsonRestEntityBase<SavedTrip> {
}
