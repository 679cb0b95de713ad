// Stand-in for Google Pay / Wallet (play-services-wallet, not served by the registry): only the members this project calls.
package com.google.android.gms.wallet;

import android.content.Intent;

/**
 * What a completed payment sheet returns. No sheet completes here, so no intent carries one and
 * getFromIntent always answers null.
 */
public final class PaymentData {
    private final String json;
    private final String email;

    private PaymentData(String json, String email) {
        this.json = json;
        this.email = email;
    }

    public static PaymentData getFromIntent(Intent data) {
        return null;
    }

    public String toJson() {
        return json;
    }

    public String getEmail() {
        return email;
    }
}
