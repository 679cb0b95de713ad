/*
 * VolleyError carrying the server's numeric error code and message, built either from bare values
 * or together with the NetworkResponse that held them.
 */
package com.jalteren.sdk.transport;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * An error the server reported in the "error" part of its answer.
 */
public class ResponseError extends VolleyError {
    public final int errorCode;
    public final String errorMessage;

    public ResponseError(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public ResponseError(NetworkResponse response, int errorCode, String errorMessage) {
        super(response);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the stored message for both constructors, so the one built from a NetworkResponse
     * still reports the server's text.
     */
    @Override
    public String getMessage() {
        return errorMessage;
    }
}
