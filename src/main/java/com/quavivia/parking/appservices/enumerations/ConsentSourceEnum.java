package com.quavivia.parking.appservices.enumerations;

/**
 * Where the user gave or withdrew a consent, as analytics reports it.
 */
public enum ConsentSourceEnum {
    SETTINGS("settings"),
    REGISTRATION("registration"),
    MODAL("modal");

    private final String consentSource;

    ConsentSourceEnum(String consentSource) {
        this.consentSource = consentSource;
    }

    public String getConsentSource() {
        return consentSource;
    }
}
