/*
 * Maps order item type text onto four enum values through fromString.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum FPSOrderItemDataTypeEnum
{
    Type_Initial,
    Type_Correction,
    Type_Cancelled,
    Type_Unknown;

    /**
     * Only the exact uppercase INITIAL, CORRECTION and CANCELLED are recognised; null or any other
     * text gives Type_Unknown, never null.
     */
    public static FPSOrderItemDataTypeEnum fromString(String inputString)
    {
        if (inputString == null)
        {
            return Type_Unknown;
        }

        if (inputString.compareTo("INITIAL") == 0)
        {
            return Type_Initial;
        }

        if (inputString.compareTo("CORRECTION") == 0)
        {
            return Type_Correction;
        }

        if (inputString.compareTo("CANCELLED") == 0)
        {
            return Type_Cancelled;
        }

        return Type_Unknown;
    }
}
