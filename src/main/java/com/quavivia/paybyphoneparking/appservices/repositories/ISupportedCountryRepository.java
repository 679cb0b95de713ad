/*
 * Stores and returns the supported countries list as one raw JSON string.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

public interface ISupportedCountryRepository {
    void storeSupportedCountries(String supportedCountriesJSON);
    String loadSupportedCountries();

}
