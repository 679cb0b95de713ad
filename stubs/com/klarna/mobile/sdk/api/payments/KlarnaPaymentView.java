// Stand-in for Klarna Mobile SDK (not served by the registry): only the members this project calls.
package com.klarna.mobile.sdk.api.payments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The Klarna payment widget. No Klarna service is reachable here, so this stand-in plays the
 * customer's part: a view initialized with a client token loads, and an authorization of it is
 * approved with an authorization token derived from the client token ("auth-" + token). A view
 * without a token reports an error instead. Callbacks run on the caller's thread.
 */
public class KlarnaPaymentView extends FrameLayout {
    private final List<KlarnaPaymentViewCallback> callbacks = new ArrayList<>();
    private String category;
    private String clientToken;
    private String returnUrl;

    public KlarnaPaymentView(Context context) {
        super(context);
    }

    public KlarnaPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void registerPaymentViewCallback(KlarnaPaymentViewCallback callback) {
        callbacks.add(callback);
    }

    public void initialize(String clientToken, String returnUrl) {
        this.clientToken = clientToken;
        this.returnUrl = returnUrl;
        if (clientToken == null || clientToken.isEmpty()) {
            error("InvalidClientTokenError", "The client token is missing.");
            return;
        }
        for (KlarnaPaymentViewCallback c : new ArrayList<>(callbacks)) c.onInitialized(this);
    }

    public void load(String sessionData) {
        if (clientToken == null) {
            error("NotInitializedError", "The view was not initialized.");
            return;
        }
        for (KlarnaPaymentViewCallback c : new ArrayList<>(callbacks)) c.onLoaded(this);
    }

    public void authorize(boolean autoFinalize, String sessionData) {
        if (clientToken == null) {
            error("NotInitializedError", "The view was not initialized.");
            return;
        }
        for (KlarnaPaymentViewCallback c : new ArrayList<>(callbacks)) {
            c.onAuthorized(this, true, "auth-" + clientToken, !autoFinalize);
        }
    }

    private void error(String name, String message) {
        KlarnaPaymentsSDKError error = new KlarnaPaymentsSDKError(name, message);
        for (KlarnaPaymentViewCallback c : new ArrayList<>(callbacks)) c.onErrorOccurred(this, error);
    }
}
