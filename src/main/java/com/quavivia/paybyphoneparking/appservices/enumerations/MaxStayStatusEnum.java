/*
 * Converts max-stay status between constants and four strings, with MaxStayStatus_NotSpecified as
 * the fallback in both directions.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum MaxStayStatusEnum {
    MaxStayStatus_CouldNotBeVerified,
    MaxStayStatus_ParkingAllowed,
    MaxStayStatus_ParkingNotAllowed,
    MaxStayStatus_NoMaxStay,
    MaxStayStatus_NotSpecified;

    public static MaxStayStatusEnum fromString(String use) {
        // Exact, case-sensitive matching: a null use throws NullPointerException, and any unlisted
        // string gives MaxStayStatus_NotSpecified.
        if (use.compareTo("NoMaxStay") == 0) {
            return MaxStayStatus_NoMaxStay;
        } else if (use.compareTo("MaxStayCouldNotBeVerified") == 0) {
            return MaxStayStatus_CouldNotBeVerified;
        } else if (use.compareTo("ParkingAllowed") == 0) {
            return MaxStayStatus_ParkingAllowed;
        } else if (use.compareTo("ParkingNotAllowed") == 0) {
            return MaxStayStatus_ParkingNotAllowed;
        }
        return MaxStayStatus_NotSpecified;
    }

    public static String toString(MaxStayStatusEnum msse) {
        switch (msse) {
            case MaxStayStatus_NoMaxStay:
                return "NoMaxStay";
            case MaxStayStatus_CouldNotBeVerified:
                return "MaxStayCouldNotBeVerified";
            case MaxStayStatus_ParkingAllowed:
                return "ParkingAllowed";
            case MaxStayStatus_ParkingNotAllowed:
                return "ParkingNotAllowed";
        }
        // Reached only by MaxStayStatus_NotSpecified; a null msse throws NullPointerException at
        // the switch.
        return "";
    }
}
