package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A stretch of street parking with the chance of finding a free space.
 */
public class ParkingBlock {
    @SerializedName("blockID")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("probability")
    private Double probability;
    @SerializedName("geojson")
    private List<List<Double>> geometry;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getProbability() {
        return probability;
    }

    /** The block's line as points of [longitude, latitude]. */
    public List<List<Double>> getGeometry() {
        return geometry;
    }

    @Override
    public String toString() {
        return "ParkingBlock{" + id + ", " + name + ", probability=" + probability + "}";
    }
}
