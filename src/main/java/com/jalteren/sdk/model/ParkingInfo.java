/*
 * Pairs the parking lots and street blocks of one area, each list wrapped by
 * CollectionUtils.asReadOnlyList when constructed.
 */
package com.jalteren.sdk.model;

import com.jalteren.sdk.utils.CollectionUtils;

import java.util.List;

/**
 * Parking lots and blocks of one area.
 */
public class ParkingInfo {
    private final List<ParkingLot> parkingLots;
    private final List<ParkingBlock> parkingBlocks;

    public ParkingInfo(List<ParkingLot> parkingLots, List<ParkingBlock> parkingBlocks) {
        // The getters return whatever asReadOnlyList produced here, not the lists the caller
        // passed in.
        this.parkingLots = CollectionUtils.asReadOnlyList(parkingLots);
        this.parkingBlocks = CollectionUtils.asReadOnlyList(parkingBlocks);
    }

    public List<ParkingLot> getParkingLots() {
        return parkingLots;
    }

    public List<ParkingBlock> getParkingBlocks() {
        return parkingBlocks;
    }
}
