// Stand-in for Klarna Mobile SDK (not served by the registry): only the members this project calls.
package com.klarna.mobile.sdk.api.payments;

/** Receives the payment view's events. */
public interface KlarnaPaymentViewCallback {
    void onInitialized(KlarnaPaymentView view);

    void onLoaded(KlarnaPaymentView view);

    void onLoadPaymentReview(KlarnaPaymentView view, boolean showForm);

    void onAuthorized(KlarnaPaymentView view, boolean approved, String authToken, Boolean finalizedRequired);

    void onReauthorized(KlarnaPaymentView view, boolean approved, String authToken);

    void onFinalized(KlarnaPaymentView view, boolean approved, String authToken);

    void onErrorOccurred(KlarnaPaymentView view, KlarnaPaymentsSDKError error);
}
