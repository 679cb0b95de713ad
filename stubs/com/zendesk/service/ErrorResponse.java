// Stand-in for Zendesk Support SDK (not served by the registry): only the members this project calls.
package com.zendesk.service;

/** Why a Zendesk request failed. */
public interface ErrorResponse {
    String getReason();

    boolean isNetworkError();

    boolean isHTTPError();

    int getStatus();

    String getUrl();

    String getResponseBodyType();

    String getResponseBody();
}
