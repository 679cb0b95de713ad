/*
 * Captures a device location: the geocoded city, country and administrative area, together with
 * raw coordinates and fix details such as accuracy, elapsed time, provider and satellite count.
 * Instances come from the constructor, from a geocoder Address through
 * fromGoogleGeocoderResponseDict, or from the stored country through createLastSavedLocation. The
 * getters hide nulls where callers need plain values. Coordinates fall back to 0.0 or "". The
 * province falls back from the stored area code to the Address and then to "".
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import android.location.Address;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

public class CurrentLocationDTO
{
    private Address addressObject;
    private String city;
    private String country;
    private String countryCode;
    private Double latitude;
    private Double longitude;
    private Float accuracyMeters;
    private Long elapsedNanoSeconds;
    private String locationProvider;
    private int numberOfSatellitesInFix;
    private String administrativeAreaCode;


    /**
     * Stores each argument as given. The coordinate and fix fields are boxed, so a location
     * without a fix can pass null for them.
     */
    public CurrentLocationDTO(String cityArg,
                              String subAdministrativeAreaArg,
                              String administrativeAreaCodeArg,
                              String countryArg,
                              String countryCodeArg,
                              Address addressObjectArg,
                              Double latitudeArg,
                              Double longitudeArg,
                              Float accuracyMetersArg,
                              Long elapsedNanoSecondsArg,
                              String locationProviderArg,
                              int numberOfSatellitesInFixArg)
    {
        city = cityArg;
        country = countryArg;
        countryCode = countryCodeArg;
        addressObject = addressObjectArg;
        latitude = latitudeArg;
        longitude = longitudeArg;
        accuracyMeters = accuracyMetersArg;
        elapsedNanoSeconds = elapsedNanoSecondsArg;
        locationProvider = locationProviderArg;
        numberOfSatellitesInFix = numberOfSatellitesInFixArg;
        administrativeAreaCode = administrativeAreaCodeArg;
    }

    public String getCity() {
        return this.city;
    }
    public String getCountry() {
        return this.country;
    }


    /**
     * Reads locality, country name, country code and admin area from the Address. The country code
     * is mapped through fromApiShortParam, and the resulting code's settings decide whether the
     * address's admin area name is used. If it is, the admin area, which may be null, becomes the
     * stored area code; otherwise "" is stored.
     */
    public static CurrentLocationDTO fromGoogleGeocoderResponseDict(Address address, Double latitude, Double longitude, Float accuracyMeters, Long elapsedNanoSeconds, String locationProvider, int numberOfSatellites)
    {
        String cityName = null, countryName = null, countryCode = null, administrativeArea = null;
        cityName = address.getLocality();
        countryName = address.getCountryName();
        countryCode = address.getCountryCode();
        administrativeArea = address.getAdminArea();
        address.getSubAdminArea();
        String supportedCountryCode = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(countryCode);
        boolean useAdminAreaNameOfAddress = AndroidClientContext.INSTANCE.getSupportedCountryService().getSettingsFor(supportedCountryCode).isUseAdminAreaNameOfAddress();
        String useAdminAreaName = null;

        // Storing "" rather than null matters here: with a null area code, getProvinceOrStateCode
        // would fall back to the Address's admin area.
        if (useAdminAreaNameOfAddress != true) {
            useAdminAreaName = "";
        }
        else
             useAdminAreaName = administrativeArea;

        return new CurrentLocationDTO(cityName, null, useAdminAreaName, countryName, countryCode, address, latitude, longitude, accuracyMeters, elapsedNanoSeconds, locationProvider, numberOfSatellites);
    }

    public int getNumberOfSatellites() { return numberOfSatellitesInFix; }

    public Long getElapsedNanoSeconds() { return elapsedNanoSeconds; }

    public String getLocationProvider() { return locationProvider; }

    public String getLatitudeString() { return latitude == null ? "" : latitude.toString(); }

    public String getLongitudeString() { return longitude == null ? "" : longitude.toString(); }

    public Float getAccuracyMeters() { return accuracyMeters; }

    /**
     * A missing latitude reads as "" from the string getter but as 0.0 here. Through the double
     * getters alone, a missing value looks the same as a real 0.0.
     */
    public double getLatitude() { return latitude == null ? 0.0d : latitude.doubleValue(); }

    public double getLongitude() { return longitude == null ? 0.0d : longitude.doubleValue(); }

    public String getCountryCode() { return countryCode; }

    /**
     * Null when no Address was captured, as is the case for a last-saved location.
     */
    public String getPostalCode() { return addressObject == null ? null : addressObject.getPostalCode(); }

    /** The state or province of the address, "" when unknown. */
    public String getProvinceOrStateCode() {
        // Any non-null area code wins over the Address, even "". Only a null code falls through to
        // the Address's admin area.
        if (administrativeAreaCode != null) return administrativeAreaCode;
        return addressObject == null || addressObject.getAdminArea() == null ? "" : addressObject.getAdminArea();
    }

    /**
     * The location last saved on the device: the stored country, named from its settings, with
     * no city and no coordinates.
     */
    public static CurrentLocationDTO createLastSavedLocation(com.quavivia.parking.appservices.services.location.ILocationService locationService,
                                                             com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService supportedCountryService)
    {
        // Only the country is taken from the stored details. If the settings service has no entry
        // for that code, the code itself is used as the display name. The constructor gets "" as
        // the area code, so getProvinceOrStateCode returns "" and the coordinate getters return
        // 0.0.
        String countryCode = locationService.getCurrentLocationDetails().getCountryCode();
        SupportedCountryDTO settings = supportedCountryService.getSettingsFor(countryCode);
        String countryName = settings == null ? countryCode : settings.getCountryDisplayName();
        return new CurrentLocationDTO("", null, "", countryName, countryCode, null, null, null, null, null, null, 0);
    }
}
