/*
 * Immutable holder for the three strings a user gives to pick a parking location: the advertised
 * location number, a stall that may be left out, and the current location. Values are stored
 * exactly as passed, with no checks, and read back through plain getters.
 */
package com.quavivia.paybyphoneparking.appservices.presenters.input_fields;

public class LocationInputFields {

    //region Local Properties
    private final String advertisedLocationNumber;
    private final String optionalStall;
    private final String currentLocation;
    //endregion

    //region Constructors
    public LocationInputFields(String advertisedLocationNumber, String optionalStall, String currentLocation) {
        this.advertisedLocationNumber = advertisedLocationNumber;
        this.optionalStall = optionalStall;
        this.currentLocation = currentLocation;
    }
    //endregion

    //region Public Properties
    public String getAdvertisedLocationNumber() {
        return advertisedLocationNumber;
    }

    public String getOptionalStall() {
        return optionalStall;
    }

    public String getCurrentLocation() {
        return currentLocation;
    }
    //endregion
}
