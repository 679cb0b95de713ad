/*
 * Names the three location types and converts them to and from strings equal to their own constant
 * names. In both directions, a value that is not recognised falls back to LocationType_Default.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum LocationTypeEnum
{
    LocationType_IsStallBased,
    LocationType_IsStallBasedReverseLookup,
    LocationType_Default;

    /**
     * Returns the constant's own name; for example, LocationType_IsStallBased gives
     * "LocationType_IsStallBased". value must not be null, because a switch on null throws.
     */
    public static String toString(LocationTypeEnum value)
    {
        String result = "LocationType_Default";

        switch(value)
        {
            case LocationType_IsStallBased:
                result = "LocationType_IsStallBased";
                break;
            case LocationType_IsStallBasedReverseLookup:
                result = "LocationType_IsStallBasedReverseLookup";
                break;
            case LocationType_Default:
            default:
                break;
        }

        return result;
    }

    public static LocationTypeEnum fromString(String value)
    {
        // value must not be null. Matching is exact, and any text that matches none of the three
        // names returns LocationType_Default.
        if (value.compareTo("LocationType_IsStallBasedReverseLookup") == 0)
        {
            return LocationType_IsStallBasedReverseLookup;
        }
        else if (value.compareTo("LocationType_IsStallBased") == 0)
        {
            return LocationType_IsStallBased;
        }
        else if (value.compareTo("LocationType_Default") == 0)
        {
            return LocationType_Default;
        }

        return LocationType_Default;
    }
}
