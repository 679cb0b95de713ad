/*
 * Converts lot status between constants and the strings lotOpen, lotClosed and
 * lotYetToBeActivated, with LotStatus_NotSpecified as the fallback.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum LotStatusEnum {
    LotStatus_LotIsOpen,
    LotStatus_LotIsClosed,
    LotStatus_LotYetToBeActivated,
    LotStatus_NotSpecified;

    public static LotStatusEnum fromString(String use) {

        // Exact, case-sensitive matching: a null use throws NullPointerException, and LotOpen
        // yields LotStatus_NotSpecified.
        if (use.compareTo("lotOpen") == 0) {
            return LotStatus_LotIsOpen;
        } else if (use.compareTo("lotClosed") == 0) {
            return LotStatus_LotIsClosed;
        } else if (use.compareTo("lotYetToBeActivated") == 0) {
            return LotStatus_LotYetToBeActivated;
        }


        return LotStatus_NotSpecified;
    }

    public static String toString(LotStatusEnum lse) {
        switch (lse) {
            case LotStatus_LotIsOpen:
                return "lotOpen";
            case LotStatus_LotIsClosed:
                return "lotClosed";
            case LotStatus_LotYetToBeActivated:
                return "lotYetToBeActivated";
        }
        // Reached only by LotStatus_NotSpecified, since a null lse throws NullPointerException at
        // the switch; fromString of this result returns LotStatus_NotSpecified again.
        return "";
    }

}
