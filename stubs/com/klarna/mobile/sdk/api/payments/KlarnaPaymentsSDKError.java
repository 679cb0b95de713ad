// Stand-in for Klarna Mobile SDK (not served by the registry): only the members this project calls.
package com.klarna.mobile.sdk.api.payments;

/** An error the payment view reports. */
public class KlarnaPaymentsSDKError {
    private final String name;
    private final String message;

    public KlarnaPaymentsSDKError(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
