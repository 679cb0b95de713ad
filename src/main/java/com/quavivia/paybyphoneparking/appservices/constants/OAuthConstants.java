/*
 * Collects fixed OAuth and OpenID Connect strings: lowercase request and response field names,
 * names for a stored access token, auth code and redirect URI, and the two grant type values,
 * facebook and openidconnect.
 */
package com.quavivia.paybyphoneparking.appservices.constants;

public class OAuthConstants
{
    /**
     * These four lowercase values match the standard OAuth 2.0 and OpenID Connect field names.
     */
    public static final String access_token = "access_token";
    public static final String id_token = "id_token";
    public static final String code = "code";
    public static final String redirect_uri = "redirect_uri";

    public static final String OpenIdAccessToken = "OpenIdAccessToken";
    public static final String OpenIdAuthCode = "OpenIdAuthCode";
    public static final String FacebookAccessToken = "FacebookAccessToken";
    public static final String FacebookGrantType = "facebook";
    public static final String OpenIdConnectGrantType = "openidconnect";
    public static final String OpenIdRedirectUri = "OpenIdRedirectUri";
}
