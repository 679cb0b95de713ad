package com.jalteren.sdk.model.response;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.SavedLocation;

/**
 * The place as the server stored it.
 */
public class SaveLocationResponse extends JsonRestEntityBase<SavedLocation> {
}
