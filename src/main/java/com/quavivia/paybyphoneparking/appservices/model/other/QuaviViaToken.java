/*
 * Holds an issued access token with its type, issuer, account id, expiry and refresh token. It
 * checks whether the token is complete and whether it is past its expiry. UserAccountCredentials
 * flattens these fields into its map and rebuilds the token from them. The access token string,
 * read as a JWT, also yields its azp claim.
 */
package com.quavivia.paybyphoneparking.appservices.model.other;

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;

import java.util.Date;

public class QuaviViaToken
{
    private String          tokenType;
    private String          issuer;
    private String          userAccountId;
    private String          encryptedString;
    private String          refreshToken;
    private Long            expiresIn;
    private Date            expiryDate;

    public QuaviViaToken(String tokenType, Long expiresIn, String issuer, String userAccountId, String encryptedString, Date expiryDate, String refreshToken)    {

        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
        this.issuer = issuer;
        this.userAccountId = userAccountId;
        this.encryptedString = encryptedString;
        this.expiryDate = expiryDate;
        this.refreshToken = refreshToken;
    }

    /**
     * Requires every field except refreshToken, so a token that lacks only the refresh token still
     * counts as complete.
     */
    public boolean getIsComplete() {
        if(this.tokenType == null) {
            return false;
        }

        if(this.expiresIn == null) {
            return false;
        }

        if(this.issuer == null) {
            return false;
        }

        if(this.userAccountId == null) {
            return false;
        }

        if(this.encryptedString == null) {
            return false;
        }

        if(this.expiryDate == null) {
            return false;
        }

        return true;
    }

    /**
     * expiryDate must be non-null or this throws NullPointerException, so check getIsComplete
     * first.
     */
    public boolean getIsExpired()   {
        Date    now = new Date();
        Date    targetDate = new Date();

        // Adds the grace period, in seconds, to the expiry using long arithmetic, so the token
        // expires only after that margin. With a 60-second grace and an expiry at 1000000 ms, the
        // target is 1060000 ms.
        targetDate.setTime(this.expiryDate.getTime() + (QuaviViaConstants.PBPTokenExpiryGracePeriod_InSecs * 1000L));

        // The comparison is strict, so at exactly the target instant the token is not yet expired.
        if(now.compareTo(targetDate) > 0) {
            return true;
        } else {
            return false;
        }
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getIssuer() {
        return issuer;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    /**
     * Returns the same field as getEncryptedString; the stored string is the access token itself.
     */
    public String getAccessToken() {
        return encryptedString;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getEncryptedString() {
        return encryptedString;
    }

    /**
     * The client the access token was issued to (its "azp" claim), or null when the token has
     * none, as the older identity service's tokens don't.
     */
    public String getAuthorizedParty() {
        // Takes the second dot-separated JWT segment, decodes it as URL-safe Base64 and reads azp
        // from the JSON. A null string, a string with no dot, bad Base64 or non-JSON text all
        // reach the catch and yield null.
        try {
            String payload = new String(android.util.Base64.decode(encryptedString.split("\\.")[1], android.util.Base64.URL_SAFE));
            return new org.json.JSONObject(payload).optString("azp", null);
        } catch (Exception e) {
            return null;
        }
    }
}
