/*
 * Parses a city feature type name into one of two known constants or CityFeatureTypeUnknown.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum FPSCityFeatureTypeEnum {
    PbpFpsPayment,
    ExternalPaymentLink,
    CityFeatureTypeUnknown;

    /**
     * Exact, case-sensitive match; a null argument throws NullPointerException because compareTo
     * is called on it.
     */
    public static FPSCityFeatureTypeEnum fromString(String featureType) {
        if (featureType.compareTo("PbpFpsPayment") == 0) return FPSCityFeatureTypeEnum.PbpFpsPayment;
        if (featureType.compareTo("ExternalPaymentLink") == 0)
            return FPSCityFeatureTypeEnum.ExternalPaymentLink;
        return FPSCityFeatureTypeEnum.CityFeatureTypeUnknown;
    }
}
