/*
 * Declares supported-country lookups: a list of SupportedCountryDTO, settings for one country
 * string, a support check, and load and update calls that return nothing and declare no exception.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;

import java.util.List;

/**
 * Provides information on the supported areas.
 */

public interface ISupportedCountryService {
    List<SupportedCountryDTO> getSupportedCountryDTOList();
    SupportedCountryDTO getSettingsFor(String country);
    boolean countryIsSupported(String country);
    void loadSupportedCountries();
    void updateSupportedCountries();

    String fromApiShortParam(String region);
}
