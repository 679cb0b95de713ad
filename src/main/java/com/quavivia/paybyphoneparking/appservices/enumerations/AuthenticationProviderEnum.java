/*
 * Maps each authentication provider to a lowercase wire name and back.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum AuthenticationProviderEnum
{
    NotSet("notset"),
    QuaviVia("quavivia"),
    Facebook("facebook"),
    WePark("wepark");

    private final String name;

    private AuthenticationProviderEnum(String s)
    {
        name = s;
    }

    /**
     * Exact, case-sensitive match on the wire name: "facebook" gives Facebook, while "Facebook",
     * null or unknown text give NotSet, with no exception.
     */
    public static AuthenticationProviderEnum fromString(String theString)
    {
        if (NotSet.name.equals(theString)) return AuthenticationProviderEnum.NotSet;
        if (QuaviVia.name.equals(theString)) return AuthenticationProviderEnum.QuaviVia;
        if (Facebook.name.equals(theString)) return AuthenticationProviderEnum.Facebook;
        if (WePark.name.equals(theString)) return AuthenticationProviderEnum.WePark;

        return AuthenticationProviderEnum.NotSet;
    }

    public static String toString(AuthenticationProviderEnum theAuthenticationProviderEnum)
    {
        return theAuthenticationProviderEnum.name;
    }

    /**
     * Returns the wire name, not the constant name, so valueOf(x.toString()) throws for every
     * constant; use fromString to parse it.
     */
    @Override
    public String toString()
    {
        return name;
    }
}
