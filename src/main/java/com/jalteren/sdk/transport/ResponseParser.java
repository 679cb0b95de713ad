package com.jalteren.sdk.transport;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * Turns a network response into a result, or throws the error it carries.
 */
public interface ResponseParser<T> {
    T parse(NetworkResponse response) throws VolleyError;
}
