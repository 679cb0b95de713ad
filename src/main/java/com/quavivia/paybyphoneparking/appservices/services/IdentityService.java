/*
 * Obtains, stores and refreshes the QuaviViaToken for the current user, keeping credentials in a
 * credential store keyed by user account id. getOrCreateOrRefreshToken reads the cached user from
 * the client context's user account service and loads that user's credentials. It then refreshes
 * an expired token, reuses a complete one, or signs in with the stored account and password. When
 * there is no cached user it asks for a guest token instead. Each path that accepts a token from
 * the gateway writes credentials through secureRepository before returning it, while logout
 * removes them through the client context's credential store repository.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.gateways.IIdentityGateway;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials;
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken;
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public class IdentityService implements IIdentityService {
    private IClientContext clientContext;
    private IIdentityGateway identityGateway;
    /**
     * Filled from the credentialStoreRepository argument. Every load and save in this class goes
     * through it, but logoutUserAccount removes credentials through clientContext.
     */
    private ICredentialStoreRepository secureRepository;

    public IdentityService(IClientContext clientContext, IIdentityGateway identityGateway, ICredentialStoreRepository credentialStoreRepository){
        this.clientContext = clientContext;
        this.identityGateway = identityGateway;
        this.secureRepository = credentialStoreRepository;
    }

    @Override
    public QuaviViaToken getOrCreateOrRefreshToken() throws QuaviViaException {
        QuaviViaLogger.debugPrintBeginMethod();

        // Stays null, and is returned as null, when credentials are missing or fail
        // isValidWithoutToken. The same happens when the stored token is neither expired nor
        // complete; in that case no gateway call is made.
        QuaviViaToken userToken = null;

        // get the profile of the active user
        UserAccount currentUser = clientContext.getUserAccountService().getUserAccount_fromLocalCache();

        if (currentUser != null) {
            // get the token from the credential store for the active user
            UserAccountCredentials credentials = this.secureRepository.loadCredentials(currentUser.getUserAccountId());

            if (credentials != null && credentials.isValidWithoutToken()) {

                // With no stored token, the stored account and password go to
                // requestNewTokenForAccount, which also saves them with the new token.
                if (credentials.getToken() != null) {
                    // Ensure the token is still valid, otherwise refresh it
                    if (credentials.getToken().getIsExpired()) {
                        // The refresh result may be null; refreshTokens saves only a non-null
                        // result.
                        userToken = refreshTokens(credentials);
                    }
                    else if(credentials.getToken().getIsComplete()){
                        // we have a good token, return it as the token for the current user
                        userToken = credentials.getToken();
                    }
                }
                else {
                    // request a new token
                    String userName = credentials.getAccount();
                    // grab the password from the credential store too
                    String password = credentials.getPassword();

                    // attempt to get a token for this user profile
                    userToken = this.requestNewTokenForAccount(userName, password);
                }
            }
        }
        else {
            // get a token for the guest account
            userToken = this.requestGuestToken();
        }

        if (userToken != null) {
            QuaviViaLogger.debugLog(userToken.getUserAccountId());
        }
        else {
            QuaviViaLogger.debugLog("Could not retrieve token for user!");
        }
        QuaviViaLogger.debugPrintEndMethod();

        return  userToken;
    }

    @Override
    public QuaviViaToken requestATokenForOpenIdAccessToken(OAuthToken oAuthAccessToken) throws QuaviViaException {
        QuaviViaToken token = identityGateway.requestATokenForOpenIdAccessToken(oAuthAccessToken);

        // A null or incomplete token counts as failure: null is returned and nothing is stored.
        // requestGuestToken follows the same rule.
        if (token == null || !token.getIsComplete()) {
            QuaviViaLogger.debugLog("OpenId token is is not valid.");
            return null;
        }

        // Credentials built from the token alone are saved under the token's own user account id.
        UserAccountCredentials credentialsToStore = new UserAccountCredentials(token);
        secureRepository.saveCredentials(credentialsToStore, token.getUserAccountId());

        return token;
    }

    @Override
    public QuaviViaToken requestGuestToken() throws QuaviViaException
    {
        QuaviViaToken token = identityGateway.requestGuestToken();

        if (token == null || !token.getIsComplete()) {
            QuaviViaLogger.debugLog("Guest token is is not valid.");
            return null;
        }

        UserAccountCredentials credentialsToStore = new UserAccountCredentials(token);
        secureRepository.saveCredentials(credentialsToStore, token.getUserAccountId());
        return token;
    }

    @Override
    public QuaviViaToken requestNewTokenForAccount(String accountPhoneNumber, String password) throws QuaviViaException {
        QuaviViaToken newToken = identityGateway.requestATokenForAccountPhoneNumber(accountPhoneNumber, password);
        UserAccountCredentials credentials = null;

        // if we did not get a valid token, do nothing
        if (newToken == null || !newToken.getIsComplete()) {
            QuaviViaLogger.debugLog("\nLOG: The QuaviViaToken is not valid. Please fix.");
            return null;
        }

        // A failed load is only logged, so the code carries on as if nothing were stored and
        // writes fresh credentials.
        try {
            credentials = secureRepository.loadCredentials(newToken.getUserAccountId());
        }
        catch (QuaviViaException ex) {
            QuaviViaLogger.debugLog(ex.getMessage());
        }

        // save the credentials  and token info to the credential store
        if (credentials == null)  {
            // With no stored record for this id, credentials are built from the phone number,
            // password and token.
            credentials = new UserAccountCredentials(accountPhoneNumber, password, newToken);
        }
        else {
            // An existing record keeps its other fields; only the token and password are replaced.
            credentials.setToken(newToken);
            credentials.setPassword(password);
        }

        // Saved under the id carried by the gateway's token, not under any id passed in.
        secureRepository.saveCredentials(credentials, newToken.getUserAccountId());
        return newToken;
    }

    @Override
    public void resetPasswordForAccountPhoneNumber(String phoneNumber) throws QuaviViaException {
        identityGateway.resetPasswordForAccountPhoneNumber(phoneNumber);
    }

    @Override
    public void logoutUserAccount(String userAccountId) {
        try {
            // If loading or revoking throws, the exception is only logged and removeCredentials
            // still runs.
            UserAccountCredentials credentials = this.secureRepository.loadCredentials(userAccountId);
            if (credentials != null)
                this.identityGateway.revokeToken(credentials.getToken());
        }
        catch (QuaviViaException ex) {
            QuaviViaLogger.debugLog(ex.getMessage());
        }
        // Runs even when loading or revoking failed.
        this.clientContext.getCredentialStoreRepository().removeCredentials(userAccountId);
    }

    public void requestPhoneNumberValidation(OAuthToken token, String phoneNumber) throws QuaviViaException{
        identityGateway.requestPhoneNumberValidation(token, phoneNumber);
    }

    /**
     * Returns the gateway's int unchanged.
     */
    public int validatePhoneNumber(String phoneNumber, String phoneNumberValidationCode) throws QuaviViaException{
        return identityGateway.validatePhoneNumber(phoneNumber, phoneNumberValidationCode);
    }

    /**
     * Called only from getOrCreateOrRefreshToken, for expired tokens. It sends both the old token
     * and the full credentials to the gateway.
     */
    private QuaviViaToken refreshTokens(UserAccountCredentials credentials) throws QuaviViaException {
        QuaviViaToken tokenToRefresh = credentials.getToken();

        QuaviViaToken refreshedToken = identityGateway.refreshTokens(tokenToRefresh, credentials);

        // save the credentials back to the credential store
        if (refreshedToken != null) {
            // Reloads by the refreshed token's account id before saving, so the record for that id
            // gets the new token. A null refresh result is returned without saving.
            UserAccountCredentials credentialsToStore = this.secureRepository.loadCredentials(refreshedToken.getUserAccountId());
            credentialsToStore.setToken(refreshedToken);
            secureRepository.saveCredentials(credentialsToStore, refreshedToken.getUserAccountId());
        }
        return refreshedToken;
    }

    @Override
    public void updateUserPreferenceForLocalization(String localeCode) throws QuaviViaException {
        // The token argument is computed first, so this call may refresh or request a token, and
        // save credentials, before the gateway update runs.
        identityGateway.updateUserPreferenceForLocalization(localeCode, this.getOrCreateOrRefreshToken());
    }
}
