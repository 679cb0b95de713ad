/*
 * Wraps a country code and resolves it to a PhoneNumberRegionEnum.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum;

public class CurrentLocationDetails     {

    private final String            countryCode;

    public CurrentLocationDetails(String countryCode)  {
        this.countryCode = countryCode;
    }

    public PhoneNumberRegionEnum phoneNumberDefaultRegion() {

        // Walks every region in declaration order and returns the first one whose country code
        // equals this one under equals, so case must match exactly. With no match it falls back to
        // PhoneNumberRegion_NotSpecified.
        for(PhoneNumberRegionEnum phoneNumberRegionEnum : PhoneNumberRegionEnum.values())    {
            if(phoneNumberRegionEnum.getCountryCode().equals(this.countryCode))    {
                return phoneNumberRegionEnum;
            }
        }

        return PhoneNumberRegionEnum.PhoneNumberRegion_NotSpecified;
    }

    public String getCountryCode()  {
        return this.countryCode;
    }

}
