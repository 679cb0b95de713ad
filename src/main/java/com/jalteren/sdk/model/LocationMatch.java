/*
 * A search or reverse-geocode result as Gson reads it: a place id, a display address, a point and
 * the address split into parts. It has no setters or constructor of its own, so values come only
 * from deserialisation.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

/**
 * A place found by a search or a reverse geocode.
 */
public class LocationMatch {
    @SerializedName("placeId")
    private String placeId;

    @SerializedName("formattedAddress")
    private String formattedAddress;

    @SerializedName("geoPoint")
    private GeoPoint geoPoint;

    @SerializedName("address")
    private Address address;

    public String getPlaceId() {
        return placeId;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public Address getAddress() {
        return address;
    }

    /**
     * Shows only the formatted address, which is null when the service sent none.
     */
    @Override
    public String toString() {
        return formattedAddress;
    }

    /** The parts of the address. */
    public static class Address {
        /**
         * Each part is null when the JSON's address object lacks it.
         */
        @SerializedName("street")
        private String street;

        @SerializedName("city")
        private String city;

        @SerializedName("postalCode")
        private String postalCode;

        @SerializedName("countryCode")
        private String countryCode;

        public String getStreet() {
            return street;
        }

        public String getCity() {
            return city;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getCountryCode() {
            return countryCode;
        }
    }
}
