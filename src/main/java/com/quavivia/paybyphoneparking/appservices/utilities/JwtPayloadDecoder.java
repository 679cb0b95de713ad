/*
 * Extracts claims from a JWT's payload segment. The token is split on dots, and the second segment
 * is converted from base64url to standard Base64, padded, decoded as UTF-8 JSON and mapped to a
 * JwtPayload. A token with no payload segment, or a JSON error, gives null.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.util.Base64;

import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JwtPayloadDecoder {
    private final String jwtToken;

    public JwtPayloadDecoder(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    /**
     * Decode the encoded json string to the JwtPayload object.
     *
     * @return JwtPayload object
     */
    public JwtPayload decodePayload() {
        String payloadString = getPayloadAsString();
        JwtPayload jwtPayload = null;
        if (payloadString == null) {
            return null;
        }
        // iss, nbf, exp, activeuseraccount and authprovider are required: get* throws when one is
        // absent, and the catch then leaves the result null. memberid is optional and defaults to
        // "".
        try {
            JSONObject jsonObject = new JSONObject(payloadString);

            String issuerStr = jsonObject.getString("iss");
            Long unixTimeIssued = jsonObject.getLong("nbf");
            Long unixTimeToExpire = jsonObject.getLong("exp");
            String activeuseraccountStr = jsonObject.getString("activeuseraccount");
            String authproviderStr = jsonObject.getString("authprovider");

            Date dateIssued = new Date();
            dateIssued.setTime(unixTimeIssued * 1000);

            Date dateExpiry = new Date();
            // exp is in seconds and Date takes milliseconds, so 60 becomes 60000.
            dateExpiry.setTime(unixTimeToExpire * 1000);

            String membershipId = jsonObject.optString("memberid", "");

            jwtPayload = new JwtPayload(issuerStr, dateExpiry, activeuseraccountStr, authproviderStr, membershipId);
        } catch (JSONException e) {
            QuaviViaLogger.debugLog("JSONException in decodePayload:" + e.getMessage());
        }
        return jwtPayload;
    }

    /**
     * Get the payload json string portion of the encoded jwt token string.
     *
     * @return return the Base64 decoded json string.
     */
    private String getPayloadAsString() {
        String[] tokenComponents = getTokenComponents();
        // A token without a dot has only one component and yields null.
        if (tokenComponents.length < 2) {
            return null;
        }
        String payload = tokenComponents[1];

        // Base64 input must be a multiple of four characters. A 10-character payload gives
        // ceil(10/4)*4 - 10 = 2, so "==" is appended.
        int missingPaddingChars = Double.valueOf(Math.ceil((payload.length() / 4d))).intValue() * 4 - payload.length();
        if (missingPaddingChars > 0) {
            String paddingString = "";
            for (int i = 0; i < missingPaddingChars; i++) {
                paddingString += "=";
            }
            payload += paddingString;
        }

        // Base64url's '-' and '_' are mapped back to '+' and '/' so that the standard decoder
        // accepts the text.
        byte[] data = Base64.decode(payload.replaceAll("-", "+").replaceAll("_", "/"), Base64.NO_WRAP);
        String text = null;
        try {
            text = new String(data, "UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return text;
    }

    private String[] getTokenComponents() {
        // String.split takes a regex, so the dot is quoted to split on the literal character.
        String[] components = jwtToken.split(Pattern.quote("."));

        return components;

    }
}
