// Stand-in for Klarna Mobile SDK (not served by the registry): only the members this project calls.
package com.klarna.mobile.sdk.api.payments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The Klarna payment widget. No Klarna service is reachable here: a view initialized with a client
 * token loads, and an authorization of it is not approved, since no customer is there to approve it
 * ({@link #customer} is unset). A view without a token reports an error instead. Callbacks run on
 * the caller's thread.
 */
public class KlarnaPaymentView extends FrameLayout {
    /** Answers an authorization in the customer's place with an authorization token, or null to refuse it. */
    public interface Customer {
        String authorize(String clientToken);
    }

    /** None by default, so nothing is paid; a test may set one. */
    public static Customer customer;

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
        String authToken = customer == null ? null : customer.authorize(clientToken);
        for (KlarnaPaymentViewCallback c : new ArrayList<>(callbacks)) {
            c.onAuthorized(this, authToken != null, authToken, !autoFinalize);
        }
    }

    private void error(String name, String message) {
        KlarnaPaymentsSDKError error = new KlarnaPaymentsSDKError(name, message);
        for (KlarnaPaymentViewCallback c : new ArrayList<>(callbacks)) c.onErrorOccurred(this, error);
    }
}
