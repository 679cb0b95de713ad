/*
 * Converts duration-adjustment kinds to and from their exact constant names, with
 * DurationAdjustment_Unspecified standing for anything missing or unrecognized.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum DurationAdjustmentEnum
{
    NotAdjusted,
    DurationIncreased,
    DurationDecreased,
    DurationIncreasedPromptUserToConfirm,
    DurationAdjustment_Unspecified;


    /**
     * compareTo(...) == 0 is an exact, case-sensitive equality test here; null and "" are caught
     * first so no method is called on null. For example, "durationincreased" gives
     * DurationAdjustment_Unspecified.
     */
    public static DurationAdjustmentEnum fromString(String adjType)
    {
        if ((adjType == null) || (adjType.length() == 0))
            return DurationAdjustment_Unspecified;
        else if (adjType.compareTo("NotAdjusted") == 0)
            return NotAdjusted;
        else if (adjType.compareTo("DurationIncreased") == 0)
            return DurationIncreased;
        else if (adjType.compareTo("DurationIncreasedPromptUserToConfirm") == 0)
            return DurationIncreasedPromptUserToConfirm;
        else if (adjType.compareTo("DurationDecreased") == 0)
            return DurationDecreased;
        else
            return DurationAdjustment_Unspecified;

    }
    public static String toString(DurationAdjustmentEnum theDurationAdjustmentEnum)
    {
        switch (theDurationAdjustmentEnum)
        {
            case NotAdjusted:
                return "NotAdjusted";

            case DurationIncreased:
                return "DurationIncreased";

            case DurationIncreasedPromptUserToConfirm:
                return "DurationIncreasedPromptUserToConfirm";

            case DurationDecreased:
                return "DurationDecreased";
        }

        // Unspecified lands here as "", which fromString maps back to Unspecified, so every
        // constant survives a toString then fromString round trip.
        return "";
    }
}
