package com.jalteren.sdk.model.response;

import com.jalteren.sdk.model.CompositeTileMetadata;
import com.jalteren.sdk.model.JsonRestEntityBase;

/**
 * What a composite tile shows.
 */
public class CompositeTileMetadataResponse extends JsonRestEntityBase<CompositeTileMetadata> {
}
