/*
 * A fuel station read from JSON by Gson. There is no constructor or setter, so only
 * deserialisation sets its id, name and location.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A fuel station.
 */
public class GasStation {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("location")
    private GeoPoint location;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public GeoPoint getLocation() {
        return location;
    }
}
