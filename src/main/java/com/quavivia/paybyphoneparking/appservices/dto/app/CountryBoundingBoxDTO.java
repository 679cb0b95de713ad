/*
 * Package-private value holding a country's center latitude and longitude and a span in meters,
 * set once through the public constructor.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

class CountryBoundingBoxDTO
{
    private final Integer spanInMeters;
    private final Double countryCenterLatitude;
    private final Double countryCenterLongitude;

    /**
     * Every constructor must assign the final fields, so this private one sets all three to zero;
     * code outside the class cannot call it.
     */
    private CountryBoundingBoxDTO()
    {
        this.spanInMeters = 0;
        this.countryCenterLatitude = 0.0;
        this.countryCenterLongitude = 0.0;
    };

    public CountryBoundingBoxDTO(Double countryCenterLatitude, Double countryCenterLongitude, Integer spanInMeters)
    {
        this.countryCenterLatitude = countryCenterLatitude;
        this.countryCenterLongitude = countryCenterLongitude;
        this.spanInMeters = spanInMeters;
    }
}
