/*
 * Reads single claims from a token's JWT payload. Each public method decodes the token's encrypted
 * string with JwtPayloadDecoder and takes one field from the result. When the decoder returns
 * null, the methods fall back to AuthenticationProviderEnum.NotSet or an empty string. Every call
 * decodes the token again, and nothing is cached between calls.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.enumerations.AuthenticationProviderEnum;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;

public class QuaviViaTokenHelper {

    public static AuthenticationProviderEnum getAuthProviderFromToken(QuaviViaToken quaviViaToken){
        JwtPayload jwtPayload = getJwtPayload(quaviViaToken);
        if (jwtPayload == null) {
            return AuthenticationProviderEnum.NotSet;
        }
        // The provider claim text is mapped to the enum by AuthenticationProviderEnum.fromString.
        return AuthenticationProviderEnum.fromString(jwtPayload.getAuthProvider());
    }

    public static String getMemberId(QuaviViaToken quaviViaToken){
        JwtPayload jwtPayload = getJwtPayload(quaviViaToken);
        if (jwtPayload == null) {
            return "";
        }
        // The value is the payload's member id as decoded; only a null payload is mapped to "".
        return jwtPayload.getMemberId();
    }

    /**
     * quaviViaToken must be non-null. Its encrypted string is handed to the decoder as the
     * signed JWT.
     */
    private static JwtPayload getJwtPayload(QuaviViaToken quaviViaToken) {
        String signedJwtToken = quaviViaToken.getEncryptedString();
        JwtPayloadDecoder decoder = new JwtPayloadDecoder(signedJwtToken);
        return decoder.decodePayload();
    }

}
