package com.jalteren.sdk.model.response;

import com.jalteren.sdk.model.JsonRestEntityBase;
import com.jalteren.sdk.model.ParkingBlock;

import java.util.List;

/**
 * Street parking blocks found.
 */
public class ParkingBlocksResponse extends JsonRestEntityBase<List<ParkingBlock>> {
}
