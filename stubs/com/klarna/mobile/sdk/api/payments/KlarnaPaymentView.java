// Stand-in for Klarna Mobile SDK (not served by the registry): only the members this project calls.
package com.klarna.mobile.sdk.api.payments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The Klarna payment widget. No Klarna service is reachable here: the view stays empty, and an
 * authorization request is never approved (no callback reports a payment).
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

    public void registerPaymentViewCallback(KlarnaPaymentViewCallback callback) {
        callbacks.add(callback);
    }

    public void initialize(String clientToken, String returnUrl) {
        this.clientToken = clientToken;
        this.returnUrl = returnUrl;
    }

    public void authorize(boolean autoFinalize, String sessionData) {
    }
}
