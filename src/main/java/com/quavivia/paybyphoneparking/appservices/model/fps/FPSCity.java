/*
 * Stores one city row for fines: display name, vendor id, SIRET number, currency and two JSON
 * array strings, all kept exactly as given to bootstrap. Accepted payment types and features are
 * parsed from those strings again on every call, so nothing parsed is cached and a malformed
 * string only shows up as a null result. The feature checks (internal payment only, external link
 * only, both, external URL) each call getAvailableFeatures. Cities sort by display name with a
 * locale collator.
 */
package com.quavivia.paybyphoneparking.appservices.model.fps;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.quavivia.paybyphoneparking.appservices.dto.app.FPSCityFeatureDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSCityFeatureTypeEnum;

import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "FPSCities")
public class FPSCity extends Model implements Comparable<FPSCity> {

    @Column(name = "DisplayName")
    private String displayName;

    @Column(name = "VendorId")
    private String vendorId;

    @Column(name = "SiretNumber")
    private String siretNumber;

    /**
     * JSON array text of payment type names; getAcceptedPaymentTypes parses it and
     * getAcceptedPaymentTypesAsString joins it back into plain text.
     */
    @Column(name = "AcceptedPaymentTypesAsString")
    private String acceptedPaymentTypesAsString;

    @Column(name = "Currency")
    private String currency;

    /**
     * JSON array text whose elements are objects with a "feature" name and, for external links, a
     * "configuration" object that may hold "url".
     */
    @Column(name = "FeaturesAsString")
    private String featuresAsString;

    // This is the default constructor that ActiveAndroid uses to instantiate entities read from DB
    public FPSCity() { }

    /**
     * Sets every column in one call; nothing here writes the row to the database.
     */
    public void bootstrap(String displayName, String vendorId, String siretNumber, String acceptedPaymentTypesAsString, String currency, String featuresAsString) {
        this.displayName = displayName;
        this.vendorId = vendorId;
        this.siretNumber = siretNumber;
        this.acceptedPaymentTypesAsString = acceptedPaymentTypesAsString;
        this.currency = currency;
        this.featuresAsString = featuresAsString;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getVendorId() {
        return this.vendorId;
    }

    public String getSiretNumber() { return this.siretNumber; }

    /**
     * Returns null when the stored text is null or is not a JSON array. Otherwise it returns one
     * entry per object element, in array order.
     */
    public List<FPSCityFeatureDTO> getAvailableFeatures() {
        if (this.featuresAsString == null) {
            return null;
        }

        JSONArray featuresList;
        try {
            featuresList = new JSONArray(this.featuresAsString);
        } catch (JSONException e) {
            return null;
        }

        List<FPSCityFeatureDTO> featureDTOs = new ArrayList<>();
        for (int i = 0; i < featuresList.length(); i++) {
            // Elements that are not JSON objects are skipped, and the loop goes on to the next
            // element.
            JSONObject feature = featuresList.optJSONObject(i);
            if (feature == null) {
                continue;
            }

            String featureString = feature.optString("feature");
            if (featureString == null) {
                continue;
            }

            FPSCityFeatureTypeEnum fpsFeatureType = FPSCityFeatureTypeEnum.fromString(featureString);
            // Only an external link keeps a configuration, and only its "url" key is copied from
            // it; every other feature type gets a null configuration.
            if (fpsFeatureType == FPSCityFeatureTypeEnum.ExternalPaymentLink) {
                Map<String, Object> configuration = new HashMap<>();
                JSONObject configJson = feature.optJSONObject("configuration");
                if (configJson != null) {
                    String url = configJson.optString("url", null);
                    if (url != null) {
                        configuration.put("url", url);
                    }
                }
                // The map is empty when the configuration object or its url is missing, so readers
                // of "url" must handle that case.
                featureDTOs.add(new FPSCityFeatureDTO(fpsFeatureType, configuration));
            } else {
                featureDTOs.add(new FPSCityFeatureDTO(fpsFeatureType, null));
            }
        }
        return featureDTOs;
    }

    /**
     * Parses the stored text on each call and returns null for null or malformed text.
     */
    public List<CreditCardTypeEnum> getAcceptedPaymentTypes() {
        if (this.acceptedPaymentTypesAsString == null) {
            return null;
        }

        JSONArray paymentsList;
        try {
            paymentsList = new JSONArray(this.acceptedPaymentTypesAsString);
        } catch (JSONException e) {
            return null;
        }

        List<CreditCardTypeEnum> paymentTypes = new ArrayList<>();
        for (int i = 0; i < paymentsList.length(); i++) {
            // A non-string element becomes "", and any name that maps to CreditCardType_Unknown is
            // dropped. The list can therefore be shorter than the array: three names with one
            // unknown give two entries.
            String paymentString = paymentsList.optString(i, "");
            CreditCardTypeEnum cardType = CreditCardTypeEnum.fromAPIString(paymentString);
            if (cardType != CreditCardTypeEnum.CreditCardType_Unknown) {
                paymentTypes.add(cardType);
            }
        }
        return paymentTypes;
    }

    /**
     * Unlike getAcceptedPaymentTypes, keeps every element, unknown ones included, joined by commas
     * without spaces: ["A","B","C"] gives "A,B,C", and an empty array gives "".
     */
    public String getAcceptedPaymentTypesAsString() {
        if (this.acceptedPaymentTypesAsString == null) {
            return null;
        }

        try {
            JSONArray paymentsList = new JSONArray(acceptedPaymentTypesAsString);
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < paymentsList.length(); i++) {
                result.append(paymentsList.optString(i, ""));
                if (i != paymentsList.length() - 1) {
                    result.append(",");
                }
            }

            return result.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    // Comparable interface
    @Override
    public int compareTo(FPSCity other) {
        // PRIMARY strength ignores case and accent differences, so "Évry" and "evry" compare
        // equal; the collator follows the default locale at the time of the call.
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(this.displayName, other.displayName);
    }

    /**
     * True only when there is exactly one feature and it is PbpFpsPayment; two PbpFpsPayment
     * entries give false.
     */
    public boolean isQuaviViaOnly() {
        List<FPSCityFeatureDTO> features = getAvailableFeatures();
        if (features == null) {
            return false;
        }

        return features.size() == 1 &&
                features.get(0).getFeatureType() == FPSCityFeatureTypeEnum.PbpFpsPayment;
    }

    /**
     * True only when there is exactly one feature and it is ExternalPaymentLink; unreadable
     * features give false.
     */
    public boolean isExternalPaymentSiteOnly() {
        List<FPSCityFeatureDTO> features = getAvailableFeatures();
        if (features == null) {
            return false;
        }

        return features.size() == 1 &&
                features.get(0).getFeatureType() == FPSCityFeatureTypeEnum.ExternalPaymentLink;
    }

    /**
     * Needs at least two features, with at least one ExternalPaymentLink and at least one
     * PbpFpsPayment among them; other feature types are ignored.
     */
    public boolean areBothPaymentMethodsAvailable() {
        List<FPSCityFeatureDTO> features = getAvailableFeatures();
        if (features == null) {
            return false;
        }

        if (features.size() < 2) {
            return false;
        }

        boolean foundPbpFps = false;
        boolean foundExternal = false;
        for (FPSCityFeatureDTO feature : features) {
            if (feature.getFeatureType() == FPSCityFeatureTypeEnum.ExternalPaymentLink) {
                foundExternal = true;
            } else if (feature.getFeatureType() == FPSCityFeatureTypeEnum.PbpFpsPayment) {
                foundPbpFps = true;
            }
        }

        if (foundPbpFps && foundExternal) {
            return true;
        }

        return false;
    }

    /**
     * Returns the url of the first ExternalPaymentLink in array order. It returns null when the
     * features cannot be read or none of them is a link.
     */
    public String getExternalPaymentUrl() {
        List<FPSCityFeatureDTO> features = getAvailableFeatures();
        if (features == null) {
            return null;
        }

        for (FPSCityFeatureDTO feature : features) {
            if (feature.getFeatureType() == FPSCityFeatureTypeEnum.ExternalPaymentLink) {
                return (String) feature.getConfigurationValue("url");
            }
        }

        return null;
    }

}
