/*
 * Holds a card's last four digits, its payment network and the raw payment method token as a JSON
 * string. The JSON is kept unparsed until toHashMap splits it into its three encrypted fields.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidPayTokenDTO
{
    private String lastFourDigits = null;
    private String paymentNetwork = null;
    private String paymentMethodTokenJSONAsString = null;

    public String getLastFourDigits() {
        return this.lastFourDigits;
    }

    public String getPaymentNetwork() {
        return this.paymentNetwork;
    }

    /**
     * Parses the stored JSON on every call and copies ephemeralPublicKey, encryptedMessage and tag
     * into a new map under the same key names. If the string is not valid JSON or any of the three
     * keys is missing, the JSONException is logged and null is returned, so callers must check for
     * null.
     */
    public HashMap<String, String> toHashMap()
    {
        final String EphemeralPublicKey = "ephemeralPublicKey";
        final String EncryptedMessage = "encryptedMessage";
        final String Tag = "tag";

        try
        {
            JSONObject paymentMethodTokenJSON = new JSONObject(this.paymentMethodTokenJSONAsString);
            String ephemeralPublicKey = paymentMethodTokenJSON.getString(EphemeralPublicKey);
            String encryptedMessage = paymentMethodTokenJSON.getString(EncryptedMessage);
            String tag = paymentMethodTokenJSON.getString(Tag);

            HashMap<String, String> result = new HashMap<String, String>();
            result.put(EphemeralPublicKey, ephemeralPublicKey);
            result.put(EncryptedMessage, encryptedMessage);
            result.put(Tag, tag);

            return result;
        } catch (JSONException e) {
            QuaviViaLogger.debugLog(e.getMessage());
            return null;
        }
    }

    public AndroidPayTokenDTO(String lastFourDigits, String paymentNetwork, String paymentMethodTokenJSONAsString)
    {
        this.lastFourDigits = lastFourDigits;
        this.paymentNetwork = paymentNetwork;
        this.paymentMethodTokenJSONAsString = paymentMethodTokenJSONAsString;
    }


}
