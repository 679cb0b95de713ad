/*
 * Signals authentication input errors by numeric code and, when the class is first initialised,
 * adds a readable message for each known code to the errorMap it inherits. Callers pass just a
 * code, or a message of their own with the code.
 */
package com.jalteren.sdk.authentication;

import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.proguard.Keep;
import com.jalteren.sdk.proguard.KeepName;
import com.jalteren.sdk.proguard.KeepPublicMembers;

/**
 * An account or sign-in input the authentication service would refuse.
 */
@KeepName
@KeepPublicMembers
public class AuthenticationException extends JalterenException {
    static {
        // The static block runs once, at class initialisation, so these messages are present
        // before any instance is built; codes 2003 to 2005 get no message here.
        errorMap.put(2000, "The sign-in name is not a valid e-mail address.");
        errorMap.put(2001, "The sign-in name is required.");
        errorMap.put(2002, "The password is required.");
        errorMap.put(2006, "The OAuth user id is required.");
        errorMap.put(2007, "The OAuth token is required.");
        errorMap.put(2008, "The OAuth provider is required.");
    }

    @Keep
    public AuthenticationException(int errorCode) {
        super(errorCode);
    }

    @Keep
    public AuthenticationException(String message, int errorCode) {
        super(message, errorCode);
    }
}
