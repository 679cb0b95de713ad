// Stand-in for Google Pay / Wallet (play-services-wallet, not served by the registry): only the members this project calls.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

/** An is-ready-to-pay request, kept as its JSON. */
public final class IsReadyToPayRequest {
    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    /** Null when the text is not a JSON object. */
    public static IsReadyToPayRequest fromJson(String json) {
        try {
            new JSONObject(json);
            return new IsReadyToPayRequest(json);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
