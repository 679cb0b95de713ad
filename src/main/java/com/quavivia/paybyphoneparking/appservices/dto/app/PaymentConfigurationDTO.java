/*
 * Holds the card-form and card-support flags that the server sends as JSON. fromJSONObject reads
 * each flag with optBoolean, so a missing key becomes false; it then calls the constructor and
 * sets the Allstar flag on the new object. errorConfiguration is one shared instance in which
 * every getter returns false.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import org.json.JSONObject;

public class PaymentConfigurationDTO {
    /**
     * All eleven arguments are false, and the Allstar flag keeps its default false, so every
     * getter on this instance reports false.
     */
    public static final PaymentConfigurationDTO errorConfiguration = new PaymentConfigurationDTO(false, false, false, false, false, false, false, false, false, false,  false);
    private final boolean inclNameOnCard;
    private final boolean inclDebitCardStartDate;

    private final boolean inclZipCode;
    private final boolean supportVisa;
    private final boolean supportMaestro;
    private final boolean supportDiscover;
    private final boolean supportAmex;
    private final boolean supportDebit;

    public static PaymentConfigurationDTO fromJSONObject(JSONObject jsonObject) {
        // optBoolean returns false for a missing key instead of throwing, so a partial
        // configuration object still parses.
        boolean inclCountryCode = jsonObject.optBoolean("inclCountryCode");
        boolean inclNameOnCard = jsonObject.optBoolean("inclNameOnCard");
        boolean inclDebitCardStartDate = jsonObject.optBoolean("inclDebitCardStartDate");
        boolean inclZipCode = jsonObject.optBoolean("inclZipCode");
        boolean supportVisa = jsonObject.optBoolean("supportVisa");
        boolean supportMaestro = jsonObject.optBoolean("supportMaestro");
        boolean supportAndroidPay = jsonObject.optBoolean("supportAndroidPay");
        boolean supportDiscover = jsonObject.optBoolean("supportDiscover");
        boolean supportAmex = jsonObject.optBoolean("supportAmex");
        boolean supportDebit = jsonObject.optBoolean("supportDebit");
        boolean showUnmaskedLeadingDigits = jsonObject.optBoolean("showUnmaskedLeadingDigits");

        // The arguments follow the constructor's order, with supportDebit fifth ahead of
        // supportVisa, not the order in which they were read; swapping them would silently mix up
        // the flags.
        PaymentConfigurationDTO paymentConfigurationDTO = new PaymentConfigurationDTO(inclCountryCode, inclNameOnCard, inclDebitCardStartDate, inclZipCode, supportDebit, supportVisa, supportMaestro, supportAndroidPay, supportDiscover, supportAmex, showUnmaskedLeadingDigits);
        // Set after construction because the constructor takes no Allstar argument; that is also
        // why this field is not final.
        paymentConfigurationDTO.supportAllstarFuelCard = jsonObject.optBoolean("supportAllstarFuelCard");
        return paymentConfigurationDTO;
    }//fromJSONObject:

    public PaymentConfigurationDTO(boolean inclCountryCode, boolean inclNameOnCard, boolean inclDebitCardStartDate, boolean inclZipCode, boolean supportDebit, boolean supportVisa, boolean supportMaestro, boolean supportAndroidPay, boolean supportDiscover, boolean supportAmex, boolean showUnmaskedLeadingDigits) {
        this.inclNameOnCard = inclNameOnCard;
        this.inclDebitCardStartDate = inclDebitCardStartDate;
        this.inclZipCode = inclZipCode;
        this.supportDebit = supportDebit;
        this.supportVisa = supportVisa;
        this.supportMaestro = supportMaestro;
        this.supportDiscover = supportDiscover;
        this.supportAmex  = supportAmex;
    }//PaymentConfigurationDTO:

    public boolean isInclNameOnCard() {
        return inclNameOnCard;
    }

    public boolean isInclDebitCardStartDate() {
        return inclDebitCardStartDate;
    }

    public boolean isInclZipCode() {
        return inclZipCode;
    }

    public boolean isSupportVisa() {
        return supportVisa;
    }

    public boolean isSupportMaestro() {
        return supportMaestro;
    }

    public boolean isSupportDiscover() {
        return supportDiscover;
    }

    public boolean isSupportAmex() {
        return supportAmex;
    }

    public boolean isSupportDebit() {
        return supportDebit;
    }

    /** Allstar fuel cards; false unless the server configuration says so. */
    private boolean supportAllstarFuelCard;

    public boolean isSupportAllstarFuelCard() {
        return supportAllstarFuelCard;
    }
}
