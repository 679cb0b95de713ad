/*
 * Records how a parking duration was entered, with display labels for three of the six sources.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum DurationEnteredSourceEnum
{
    DurationEnteredSource_Unknown,
    DurationEnteredSource_Text_Field,
    DurationEnteredSource_Park_Until,
    DurationEnteredSource_Max_Stay,
    DurationEnteredSource_QuickPark,
    DurationEnteredSource_TimeStep;

    public static String toString(DurationEnteredSourceEnum theDurationEnteredSource) {
        switch (theDurationEnteredSource) {
            case DurationEnteredSource_Text_Field:
                return "text field";
            case DurationEnteredSource_Park_Until:
                return "park until";
            case DurationEnteredSource_Max_Stay:
                return "max stay";
        }

        // Unknown, QuickPark and TimeStep have no label and return "", so callers cannot tell them
        // apart by this string.
        return "";
    }
}
