/*
 * Keeps a token's data in a Bundle and leaves two jobs to an AuthConfigCallback given at
 * construction: filling in that data, and turning it into request parameters.
 */
package com.quavivia.paybyphoneparking.appservices.oauth;

import android.os.Bundle;

import java.util.HashMap;

public class OAuthToken {
    public static String grant_type = "grant_type";
    public static String type = "type";

    private Bundle tokenData = new Bundle();
    private AuthConfigCallback authConfigCallback;

    public OAuthToken(String type, AuthConfigCallback authServiceConfig) {
        this.tokenData.putString(OAuthToken.grant_type, type);
        this.tokenData.putString(OAuthToken.type, type);
        this.authConfigCallback = authServiceConfig;
        // Runs last, so the callback sees both keys already set and can add entries through
        // getTokenData(). A null callback throws here.
        authConfigCallback.setTokenData(this);
    }

    public Bundle getTokenData() {
        return this.tokenData;
    }

    public void populateAuthParametersWithTokenData(HashMap<String, Object> params) {
        this.authConfigCallback.setParams(this, params);
    }

    public interface AuthConfigCallback {
        void setParams(OAuthToken token, HashMap<String, Object> params);
        void setTokenData(OAuthToken token);
    }
}
