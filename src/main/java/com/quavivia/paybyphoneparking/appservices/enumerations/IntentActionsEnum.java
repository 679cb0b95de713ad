/*
 * Converts notification intent actions to and from strings, where each string is exactly the
 * constant's declared name. The static toString and fromString invert each other for all five
 * constants, and both map null to IntentAction_Unknown, so a null or unrecognized string gives
 * IntentAction_Unknown and never null.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum IntentActionsEnum {
    IntentAction_Unknown,
    IntentAction_Complete_Payment_From_Notification,
    IntentAction_Ignore_Payment_From_Notification,
    IntentAction_ViewActiveSessions_From_Notification,
    IntentAction_ExtendParking_From_Notification;

    /**
     * A static overload, separate from the inherited instance toString(); for any non-null
     * argument it returns iae.name().
     */
    public static String toString(IntentActionsEnum iae) {
        if (iae == null) {
            return "IntentAction_Unknown";
        }
        switch (iae) {
            case IntentAction_Unknown:
                return "IntentAction_Unknown";
            case IntentAction_Complete_Payment_From_Notification:
                return "IntentAction_Complete_Payment_From_Notification";
            case IntentAction_Ignore_Payment_From_Notification:
                return "IntentAction_Ignore_Payment_From_Notification";
            case IntentAction_ViewActiveSessions_From_Notification:
                return "IntentAction_ViewActiveSessions_From_Notification";
            case IntentAction_ExtendParking_From_Notification:
                return "IntentAction_ExtendParking_From_Notification";
        }
        // The switch has no default, so Java needs this return; every current constant returns
        // earlier.
        return "IntentAction_Unknown";
    }

    public static IntentActionsEnum fromString(String use) {
        if (use == null) {
            return IntentAction_Unknown;
        }

        // compareTo(...) == 0 is exact, case-sensitive equality; the string IntentAction_Unknown
        // has no branch of its own and reaches the final return, which gives the same constant.
        if (use.compareTo("IntentAction_Complete_Payment_From_Notification") == 0) {
            return IntentAction_Complete_Payment_From_Notification;
        } else if (use.compareTo("IntentAction_Ignore_Payment_From_Notification") == 0) {
            return IntentAction_Ignore_Payment_From_Notification;
        } else if (use.compareTo("IntentAction_ViewActiveSessions_From_Notification") == 0) {
            return IntentAction_ViewActiveSessions_From_Notification;
        } else if (use.compareTo("IntentAction_ExtendParking_From_Notification") == 0) {
            return IntentAction_ExtendParking_From_Notification;
        }
        return IntentAction_Unknown;

    }
}
