/*
 * Classifies event type text into constants and back. fromEventType scans the text for known
 * substrings in a fixed order, the static toString turns a subset of constants into their names,
 * and the three boolean helpers wrap such checks behind a null guard.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum PbpEventTypeEnum {

    PbpEventType_Unspecified,
    PbpEventType_StartParking,
    PbpEventType_ExtendParking,
    PbpEventType_ParkingSessionStopped,
    PbpEventType_PaymentAccountCreated,
    PbpEventType_PaymentAccountDeleted,
    PbpEventType_ParkingAccountCreated,
    PbpEventType_PaymentCommitted,
    PbpEventType_ParkingPreferencesCreated,
    PbpEventType_ParkingPreferencesUpdated,
    PbpEventType_VehicleAdded,
    PbpEventType_StartParkingFailed,
    PbpEventType_ExtendParkingFailed,
    PbpEventType_FinalizearkingFailed,
    PbpEventType_OrderChallengeRequired_SCA,
    PbpEventType_OrderChallengeCompleted_SCA,
    PbpEventType_OrderChallengeTimeout_SCA,
    PbpEventType_OrderApproved_SCA,
    PbpEventType_OrderDeclined_SCA,
    PbpEventType_OrderFailed_SCA,
    PbpEventType_CreatePaymentAccountFailed_V3;

    /**
     * The first key found anywhere in the text wins, so "ParkingSessionStoppedEvent" gives
     * ParkingSessionStopped and text with no known key gives Unspecified; reordering the chain can
     * change the result for text that contains two keys. A null argument throws
     * NullPointerException at the first contains call.
     */
    public static PbpEventTypeEnum fromEventType(String stringType) {
        if (stringType.contains("ParkingSessionCreated")) {
            return PbpEventType_StartParking;
        } else if (stringType.contains("ParkingSessionExtended")) {
            return PbpEventType_ExtendParking;
        } else if (stringType.contains("ParkingSessionStopped")) {
            return PbpEventType_ParkingSessionStopped;
        } else if (stringType.contains("PaymentAccountCreated")) {
            return PbpEventType_PaymentAccountCreated;
        } else if (stringType.contains("PreferencesCreated")) {
            return PbpEventType_ParkingPreferencesCreated;
        } else if (stringType.contains("PreferencesUpdated")) {
            return PbpEventType_ParkingPreferencesUpdated;
        } else if (stringType.contains("PaymentCommitted")) {
            return PbpEventType_PaymentCommitted;
        } else if (stringType.contains("ParkingAccountCreated")) {
            return PbpEventType_ParkingAccountCreated;
        } else if (stringType.contains("VehicleAdded")) {
            return PbpEventType_VehicleAdded;
        } else if (stringType.contains("PaymentAccountDeleted")) {
            return PbpEventType_PaymentAccountDeleted;
        } else if (stringType.contains("StartParkingFailed")) {
            return PbpEventType_StartParkingFailed;
        } else if (stringType.contains("ExtendParkingFailed")) {
            return PbpEventType_ExtendParkingFailed;
        } else if (stringType.contains("FinalizeParkingFailed")) {
            return PbpEventType_FinalizearkingFailed;
        } else if (stringType.contains("OrderChallengeRequired")) {
            return PbpEventType_OrderChallengeRequired_SCA;
        } else if (stringType.contains("OrderChallengeCompleted")) {
            return PbpEventType_OrderChallengeCompleted_SCA;
        } else if (stringType.contains("OrderChallengeTimeout")) {
            return PbpEventType_OrderChallengeTimeout_SCA;
        } else if (stringType.contains("OrderApproved")) {
            return PbpEventType_OrderApproved_SCA;
        } else if (stringType.contains("OrderDeclined")) {
            return PbpEventType_OrderDeclined_SCA;
        } else if (stringType.contains("OrderFailed")) {
            return PbpEventType_OrderFailed_SCA;
        } else if (stringType.contains("CreatePaymentAccountFailed_V3")) {
            return PbpEventType_CreatePaymentAccountFailed_V3;
        }
        else {
            return PbpEventType_Unspecified;
        }
    }

    /**
     * Only eight constants get their own name back; every failure, SCA, preferences and
     * Unspecified constant returns "PbpEventType_Unspecified", so this is not the inverse of
     * fromEventType. A null argument throws NullPointerException at the switch.
     */
    public static String toString(PbpEventTypeEnum e) {
        switch (e) {
            case PbpEventType_StartParking : return "PbpEventType_StartParking";
            case PbpEventType_ExtendParking: return "PbpEventType_ExtendParking";
            case PbpEventType_ParkingSessionStopped : return "PbpEventType_ParkingSessionStopped";
            case PbpEventType_PaymentAccountCreated : return "PbpEventType_PaymentAccountCreated";
            case PbpEventType_ParkingAccountCreated: return "PbpEventType_ParkingAccountCreated";
            case PbpEventType_PaymentCommitted : return "PbpEventType_PaymentCommitted";
            case PbpEventType_VehicleAdded : return "PbpEventType_VehicleAdded";
            case PbpEventType_PaymentAccountDeleted : return "PbpEventType_PaymentAccountDeleted";
            default:
                return "PbpEventType_Unspecified";
        }
    }



    /** The payment order waits for the card holder's challenge (SCA). */
    public static boolean isOrderChallengeRequired(String type) {
        // The null check comes first because fromEventType would throw on null; null gives false.
        return type != null && fromEventType(type) == PbpEventType_OrderChallengeRequired_SCA;
    }

    /** The new payment account waits for the card holder's challenge (SCA) before it is created. */
    public static boolean isPaymentAccountCreateChallengeRequired(String type) {
        // Uses a direct substring test because no constant represents this event: fromEventType
        // would return Unspecified for it, since it contains neither "OrderChallengeRequired" nor
        // "PaymentAccountCreated".
        return type != null && type.contains("PaymentAccountCreateChallengeRequired");
    }

    public static boolean isPaymentAccountDeleteEvent(String type) {
        // True for text containing "PaymentAccountDeleted" unless an earlier key in fromEventType
        // also appears in it; null gives false.
        return type != null && fromEventType(type) == PbpEventType_PaymentAccountDeleted;
    }
}
