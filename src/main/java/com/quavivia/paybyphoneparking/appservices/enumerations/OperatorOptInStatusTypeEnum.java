/*
 * Turns opt-in status text into a constant through fromString, comparing it against the display
 * label each constant holds in name.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum OperatorOptInStatusTypeEnum {

    Active("Opted In"),
    Started("Opt-in Started"),
    InProgress("Opt-in In Progress"),
    Deleted("Opted Out"),
    Rejected("Opt-in Failed"),
    NotSet("notset");

    private final String name;

    OperatorOptInStatusTypeEnum(String name) {
        this.name = name;
    }

    /**
     * Matching is exact and case-sensitive, so "Opted Out" gives Deleted while "opted out" gives
     * NotSet; null, empty and unknown text also give NotSet, so callers never receive null.
     */
    public static OperatorOptInStatusTypeEnum fromString(String oiste) {
        if (oiste == null || oiste.isEmpty()) {
            return OperatorOptInStatusTypeEnum.NotSet;
        }

        // The labels are all distinct, so the order of these checks does not change the result.
        if (OperatorOptInStatusTypeEnum.NotSet.name.equals(oiste)) {
            return OperatorOptInStatusTypeEnum.NotSet;
        } else if (OperatorOptInStatusTypeEnum.Active.name.equals(oiste)) {
            return OperatorOptInStatusTypeEnum.Active;
        } else if (OperatorOptInStatusTypeEnum.Started.name.equals(oiste)) {
            return OperatorOptInStatusTypeEnum.Started;
        } else if (OperatorOptInStatusTypeEnum.InProgress.name.equals(oiste)) {
            return OperatorOptInStatusTypeEnum.InProgress;
        } else if (OperatorOptInStatusTypeEnum.Rejected.name.equals(oiste)) {
            return OperatorOptInStatusTypeEnum.Rejected;
        } else if (OperatorOptInStatusTypeEnum.Deleted.name.equals(oiste)) {
            return OperatorOptInStatusTypeEnum.Deleted;
        }

        return OperatorOptInStatusTypeEnum.NotSet;
    }
}
