/*
 * Keeps an account, a password and a QuaviViaToken both as fields and as a string-keyed HashMap.
 * This lets the credentials be stored as a map and rebuilt from one. The first two constructors
 * and the setters write the fields and then refresh the map. The map constructor goes the other
 * way through hydrateFromMap. Token fields are flattened into separate keys, and the expiry date
 * is stored as whole Unix seconds.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import java.util.Date;
import java.util.HashMap;

public class UserAccountCredentials {

    private String                  account;
    private String                  password;
    /**
     * Null when built from a map that lacks a user account id or a refresh token.
     */
    private QuaviViaToken         token;

    /**
     * These key strings are the storage format; renaming one makes maps stored earlier read back
     * as missing values.
     */
    private static String           PBPSecureCredentials_Account                        = "this.account";
    private static String           PBPSecureCredentials_Password                       = "this.password";

    private static String           PBPSecureCredentials_Token_TokenType                = "this.token.tokenType";
    private static String           PBPSecureCredentials_Token_ExpiresIn                = "this.token.expiresIn";
    private static String           PBPSecureCredentials_Token_Issuer                   = "this.token.issuer";
    private static String           PBPSecureCredentials_Token_UserAccountId            = "this.token.userAccountId";
    private static String           PBPSecureCredentials_Token_EncryptedString          = "this.token.encryptedString";
    private static String           PBPSecureCredentials_Token_ExpiryDate               = "this.token.expiryDate"; // stored here in Unix Time terms

    private static String           PBPSecureCredentials_Token_RefreshToken             = "this.token.refreshToken";
    /**
     * Mirrors the fields above; getMap hands out this instance itself, not a copy.
     */
    private HashMap<String, Object> mapInstance;

    public UserAccountCredentials(String account, String password, QuaviViaToken token) {

        this.mapInstance = new HashMap<String, Object>();

        this.account = account;
        this.password = password;
        this.token = token;
        this.updateMapInstance();
    }

    public UserAccountCredentials(QuaviViaToken token) {

        this.mapInstance = new HashMap<String, Object>();

        // Empty strings rather than null, so isValidWithoutToken returns true for token-only
        // credentials.
        this.account = "";
        this.password = "";
        this.token = token;
        this.updateMapInstance();
    }

    public UserAccountCredentials(HashMap<String, Object>   mapInstance)    {

        // The given map is kept, not copied, so the caller's later changes appear in getMap. A
        // null map leaves every field null until getMap builds a new one.
        this.mapInstance = mapInstance;
        this.hydrateFromMap();
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password)    {
        this.password = password;
        // Rewrites account and password and re-adds the token keys in the same map instance.
        this.updateMapInstance();
    }

    public void setToken(QuaviViaToken token) {
        this.token = token;
        // Works on a copy and then swaps it in, so a map handed out earlier by getMap keeps the
        // old token values.
        HashMap<String, Object> mapInstanceClone = new HashMap<String, Object>(this.mapInstance);
        this.updateTokenForMap(mapInstanceClone);
        this.mapInstance = mapInstanceClone;
    }

    public QuaviViaToken getToken() {
        return token;
    }

    public HashMap<String, Object> getMap() {

        // Can only be null after the map constructor received null; in that case the map is
        // rebuilt from the current fields.
        if(this.mapInstance == null)    {
            this.updateMapInstance();
        }

        return this.mapInstance;
    }

    /**
     * Checks only the account: an empty string still passes, and the password is not looked at.
     */
    public boolean isValidWithoutToken()    {

        if(this.account == null)  {
            return false;
        }

        return true;
    }




    ///region Internal Helpers

    private void hydrateFromMap()   {

        if(this.mapInstance == null) {
            return;
        }

        // The casts assume the types that updateMapInstance writes: Strings, and Longs for
        // expiresIn and the expiry date. An Integer under those keys would throw
        // ClassCastException.
        this.account = (String) this.mapInstance.get(PBPSecureCredentials_Account);
        this.password = (String) this.mapInstance.get(PBPSecureCredentials_Password);

        String      token_TokenType = (String) this.mapInstance.get(PBPSecureCredentials_Token_TokenType);
        Long        token_ExpiresIn = (Long) this.mapInstance.get(PBPSecureCredentials_Token_ExpiresIn);
        String      token_Issuer = (String) this.mapInstance.get(PBPSecureCredentials_Token_Issuer);
        String      token_UserAccountId = (String) this.mapInstance.get(PBPSecureCredentials_Token_UserAccountId);
        String      token_AccessToken = (String) this.mapInstance.get(PBPSecureCredentials_Token_EncryptedString);

        Date        token_ExpiryDate = null;
        Long        token_ExpiryDateAsLong = (Long) this.mapInstance.get(PBPSecureCredentials_Token_ExpiryDate);

        if(token_ExpiryDateAsLong != null) {
            // Converts stored seconds back to milliseconds with long arithmetic, so 1700000000
            // becomes 1700000000000.
            token_ExpiryDate = new Date(token_ExpiryDateAsLong * 1000);
        }

        String      token_RefreshToken = (String) this.mapInstance.get(PBPSecureCredentials_Token_RefreshToken);

        // A token is rebuilt only when both the user account id and the refresh token are present.
        // Its other fields may still be null, which makes getIsComplete return false.
        if( (token_UserAccountId != null) &&
            (token_RefreshToken != null)) {
            this.token = new QuaviViaToken(token_TokenType, token_ExpiresIn, token_Issuer, token_UserAccountId, token_AccessToken, token_ExpiryDate, token_RefreshToken);
        }

    }

    private void updateMapInstance()    {

        if(this.mapInstance == null)    {
            this.mapInstance = new HashMap<String, Object>();
        }

        this.mapInstance.put(PBPSecureCredentials_Account, this.account);
        this.mapInstance.put(PBPSecureCredentials_Password, this.password);
        updateTokenForMap(this.mapInstance);
    }


    /**
     * Writes only non-null token fields, so a missing value adds no key; with no token the map's
     * token keys are left untouched.
     */
    private void updateTokenForMap(HashMap<String, Object> mapInstance) {

        if(this.token == null)  {
            return;
        }

        if(this.token.getTokenType() != null) {
            mapInstance.put(PBPSecureCredentials_Token_TokenType, this.token.getTokenType());
        }

        if(this.token.getExpiresIn() != null)  {
            mapInstance.put(PBPSecureCredentials_Token_ExpiresIn, this.token.getExpiresIn());
        }

        if(this.token.getIssuer() != null)    {
            mapInstance.put(PBPSecureCredentials_Token_Issuer, this.token.getIssuer());
        }

        if(this.token.getUserAccountId() != null) {
            mapInstance.put(PBPSecureCredentials_Token_UserAccountId, this.token.getUserAccountId());
        }

        if(this.token.getEncryptedString() != null)    {
            mapInstance.put(PBPSecureCredentials_Token_EncryptedString, this.token.getEncryptedString());
        }

        if(this.token.getExpiryDate() != null)  {
            // Integer division drops the milliseconds: 1700000000999 ms is stored as 1700000000,
            // which hydrateFromMap turns back into 1700000000000, so the expiry can move earlier
            // by up to 999 ms.
            Long    expirySeconds = this.token.getExpiryDate().getTime() / 1000;
            mapInstance.put(PBPSecureCredentials_Token_ExpiryDate, expirySeconds);
        }

        if(this.token.getRefreshToken() != null)    {
            mapInstance.put(PBPSecureCredentials_Token_RefreshToken, this.token.getRefreshToken());
        }

    }
}
