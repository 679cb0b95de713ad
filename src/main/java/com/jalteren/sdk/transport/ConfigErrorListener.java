/*
 * Volley errors are wrapped in the SDK's Error and passed to onError. A successful body reaches
 * onResult only when code in this package calls onBody, because onBody is package-private.
 */
package com.jalteren.sdk.transport;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.Error;
import com.jalteren.sdk.IDataResponseListener;

/**
 * Hands a config answer's text, or its error, to a listener.
 */
public class ConfigErrorListener implements Response.ErrorListener {
    private final IDataResponseListener<String> listener;

    public ConfigErrorListener(IDataResponseListener<String> listener) {
        this.listener = listener;
    }

    void onBody(String body) {
        listener.onResult(body);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onError(new Error(error));
    }
}
