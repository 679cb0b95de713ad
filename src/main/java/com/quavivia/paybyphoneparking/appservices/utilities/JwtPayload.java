/*
 * Holds the claims read from a JWT payload by JwtPayloadDecoder: issuer, expiry time, active user
 * account, auth provider and member ID. All are set once in the constructor and exposed through
 * getters.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import java.util.Date;

public class JwtPayload {
    final private String issuer;
    final private Date expiryDate;
    final private String activeUserAccountId;
    final private String authProvider;
    /**
     * Holds an empty string, not null, when the decoder finds no member ID claim.
     */
    final private String memberId;

    public JwtPayload(String issuer, Date expiryDate, String activeUserAccountId, String authProvider, String membershipID) {
        this.issuer = issuer;
        this.expiryDate = expiryDate;
        this.activeUserAccountId = activeUserAccountId;
        this.authProvider = authProvider;
        this.memberId = membershipID;
    }

    public String getIssuer() {
        return issuer;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public String getActiveUserAccountId() {
        return activeUserAccountId;
    }

    public String getAuthProvider() {
        return authProvider;
    }

    public String getMemberId() {
        return memberId;
    }
}
