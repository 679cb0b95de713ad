/*
 * Maps a case-insensitive tag to a MatchedBy_ constant, falling back to MatchedBy_Default for null
 * or unknown input, so fromString never returns null.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum ImageMatchedByEnum {

    MatchedBy_Default,
    MatchedBy_City,
    MatchedBy_State,
    MatchedBy_Country,
    MatchedBy_Coordinates;

    public static ImageMatchedByEnum fromString(String use) {
        if (use == null) {
            return MatchedBy_Default;
        }

        if (use.equalsIgnoreCase("city")) {
            return MatchedBy_City;
        } else if (use.equalsIgnoreCase("state")) {
            return MatchedBy_State;
        } else if (use.equalsIgnoreCase("country")) {
            return MatchedBy_Country;
        } else if (use.equalsIgnoreCase("coordinates") || use.equalsIgnoreCase("coordinates_full")) {
            return MatchedBy_Coordinates;
        } else {
            return MatchedBy_Default;
        }
    }
}
