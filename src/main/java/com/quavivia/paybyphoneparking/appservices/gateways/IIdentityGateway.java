/*
 * Every token call returns a QuaviViaToken. Phone numbers, pins, passwords and localization values
 * pass as strings, and bearer or OpenID tokens pass as OAuthToken.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials;
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken;

/**
 * Issues, refreshes and revokes QuaviVia tokens, and handles phone-number validation,
 * localization preference and password reset. Only revokeToken declares no QuaviViaException.
 */
public interface IIdentityGateway {
    QuaviViaToken requestATokenForAccountPhoneNumber(String userName, String password) throws QuaviViaException;
    QuaviViaToken requestATokenForOpenIdAccessToken(OAuthToken openIdAccessToken) throws QuaviViaException;
    /**
     * Takes both the current token and the stored credentials.
     */
    QuaviViaToken refreshTokens(QuaviViaToken token, UserAccountCredentials userAccountCredentials) throws QuaviViaException;
    /**
     * Needs no credentials.
     */
    QuaviViaToken requestGuestToken() throws QuaviViaException;
    void requestPhoneNumberValidation(OAuthToken bearerToken, String accountPhoneNumber) throws QuaviViaException;
    /**
     * Checks a phone number against a reset pin and returns an int.
     */
    int validatePhoneNumber(String accountPhoneNumber, String resetPin) throws QuaviViaException;
    void updateUserPreferenceForLocalization(String localization, QuaviViaToken token) throws QuaviViaException;
    void resetPasswordForAccountPhoneNumber(String accountPhoneNumber) throws QuaviViaException;
    /**
     * Takes the token to revoke, so callers have no checked exception to handle.
     */
    void revokeToken(QuaviViaToken refreshToken);
}
