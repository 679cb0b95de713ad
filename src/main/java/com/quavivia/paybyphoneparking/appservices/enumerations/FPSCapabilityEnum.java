/*
 * Parses capability names from text into constants, returning Capability_Unknown for anything
 * unmatched.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum FPSCapabilityEnum
{
    Capability_GetCities,
    Capability_SearchFine,
    Capability_PayFine,
    Capability_GetPayments,
    Capability_Unknown;

    /**
     * The accepted strings are the constant names without the Capability_ prefix, matched exactly
     * and case-sensitively: "PayFine" gives Capability_PayFine, while "payFine", "" or null give
     * Capability_Unknown.
     */
    public static FPSCapabilityEnum fromString(String capabilityName)
    {
        if(capabilityName == null || capabilityName.isEmpty())
        {
            return Capability_Unknown;
        }
        if (capabilityName.compareTo("GetCities") == 0) return FPSCapabilityEnum.Capability_GetCities;
        if (capabilityName.compareTo("SearchFine") == 0) return FPSCapabilityEnum.Capability_SearchFine;
        if (capabilityName.compareTo("PayFine") == 0) return FPSCapabilityEnum.Capability_PayFine;
        if (capabilityName.compareTo("GetPayments") == 0) return FPSCapabilityEnum.Capability_GetPayments;

        return FPSCapabilityEnum.Capability_Unknown;
    }
}
