/*
 * Turns a location number, an optional stall and a location type into display strings for three
 * uses: long, search and default. Each method first replaces a null number or stall with an empty
 * string and then chooses its output by type. Reverse-lookup locations show the stall, default
 * locations show the number, and stall-based locations differ by method.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.enumerations.LocationTypeEnum;

public class LocationDisplayDTO
{
    private LocationTypeEnum locationType;
    private String locationNumber;
    private String locationStall;

    public LocationDisplayDTO(String locationNumber, String locationStall, LocationTypeEnum locationType)
    {
        this.locationType = locationType;
        this.locationNumber = locationNumber;
        this.locationStall = locationStall;
    }

    /**
     * For a stall-based location with a non-empty stall, the fixed text Stall Required follows the
     * number in place of the stall value. For example, number 1234 with stall 7 gives "1234 Stall
     * Required"; with no stall the bare number is returned.
     */
    public String getFormattedDisplayLong()
    {
        String locationNumber = this.locationNumber != null ? this.locationNumber : "";
        String locationStall = this.locationStall != null ? this.locationStall : "";

        // locationType must not be null, because a switch on a null enum throws
        // NullPointerException.
        switch(this.locationType)
        {
            case LocationType_IsStallBasedReverseLookup:
                return locationStall;

            case LocationType_IsStallBased:
            {
                String result = locationNumber;
                if (locationStall.length() > 0) {
                    result = String.format("%s %s", locationNumber, "Stall Required");
                }
                return result;
            }

            case LocationType_Default:
            default:
                return locationNumber;
        }
    }

    /**
     * Unlike the other two methods, this ignores the stall for stall-based locations and returns
     * only the number, so search text holds a stall only for reverse lookups.
     */
    public String getFormattedDisplaySearch()
    {
        String locationNumber = this.locationNumber != null ? this.locationNumber : "";
        String locationStall = this.locationStall != null ? this.locationStall : "";

        switch(this.locationType)
        {
            case LocationType_IsStallBasedReverseLookup:
                return locationStall;

            case LocationType_IsStallBased:
            case LocationType_Default:
            default:
                return locationNumber;
        }
    }

    public String getFormattedDisplay()
    {
        String locationNumber = this.locationNumber != null ? this.locationNumber : "";
        String locationStall = this.locationStall != null ? this.locationStall : "";

        switch(this.locationType)
        {
            case LocationType_IsStallBasedReverseLookup:
                return locationStall;

            case LocationType_IsStallBased:
            {
                String result = locationNumber;
                if (locationStall.length() > 0) {
                    // With a non-empty stall, the number is dropped and only the labelled stall is
                    // returned.
                    result = String.format("%s: %s", "Space: ", locationStall);
                }
                return result;
            }

            case LocationType_Default:
            default:
                return locationNumber;
        }
    }
}
