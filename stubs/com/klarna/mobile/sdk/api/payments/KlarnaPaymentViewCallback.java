// Stand-in for Klarna Mobile SDK (not served by the registry): only the members this project calls.
package com.klarna.mobile.sdk.api.payments;

/** Receives the payment view's events; this stand-in view sends none. */
public interface KlarnaPaymentViewCallback {
}
