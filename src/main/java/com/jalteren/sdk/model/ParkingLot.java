/*
 * An off-street lot as Gson reads it, with location, capacity, free spaces and price. Values come
 * only from deserialisation.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * An off-street parking lot.
 */
public class ParkingLot {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("location")
    private GeoPoint location;
    /**
     * Counts and price are boxed, so a lot whose JSON lacks them reports null rather than 0.
     * Callers must check for null before unboxing.
     */
    @SerializedName("spacesTotal")
    private Integer spacesTotal;
    @SerializedName("spacesAvailable")
    private Integer spacesAvailable;
    @SerializedName("price")
    private Double price;
    @SerializedName("currency")
    private String currency;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public GeoPoint getLocation() {
        return location;
    }

    public Integer getSpacesTotal() {
        return spacesTotal;
    }

    public Integer getSpacesAvailable() {
        return spacesAvailable;
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Lists only id, name and free spaces; a null count prints as "null".
     */
    @Override
    public String toString() {
        return "ParkingLot{" + id + ", " + name + ", available=" + spacesAvailable + "}";
    }
}
