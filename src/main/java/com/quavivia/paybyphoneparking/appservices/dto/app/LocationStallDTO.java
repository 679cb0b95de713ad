/*
 * Wraps a parking Location together with its display helper, last-used and last-favourited dates
 * and a favourite flag, all copied from the Location at construction. toggleFavourite flips only
 * this copy of the flag and leaves the Location untouched. isSameAs compares the wrapped Location
 * with another by location number and stall.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.enumerations.LocationTypeEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;

import java.util.Date;

public class LocationStallDTO
{
    private Location location;
    private LocationDisplayDTO locationDisplayDTO;
    private Date mostRecentlyUsed;
    private Date mostRecentlyFavourited;
    private Boolean isFavourite;

    private String stall;

    public Location getLocation() {
        return location;
    }

    /**
     * Being private, this constructor forces every outside caller to build the object from a
     * Location.
     */
    private LocationStallDTO()
    {

    }

    public LocationDisplayDTO getLocationDisplayDTO()
    {
        return locationDisplayDTO;
    }

    /**
     * location must not be null, because its getters are called directly. A null stall becomes an
     * empty string, so the display helper never receives null.
     */
    public LocationStallDTO(Location location)
    {
        this.location = location;
        this.isFavourite = false;

        LocationTypeEnum locationTypeEnum = location.getLocationTypeEnum();
        String locationNumber = location.getLocationNumber();
        this.stall = location.getStall() == null ? "" : location.getStall();
        this.locationDisplayDTO = new LocationDisplayDTO(locationNumber, this.stall, locationTypeEnum);

        this.mostRecentlyUsed = location.getLastParkedDate();
        this.mostRecentlyFavourited = location.getMostRecentlyFavourited();
        this.isFavourite = location.getIsFavorite();
    }

    @Override
    public String toString()
    {
        // The dates are joined as they stand, so a missing date prints as null.
        return String.format("(" + this.locationDisplayDTO.getFormattedDisplay() + ")" + "--" + "Used on (" + this.mostRecentlyUsed + ")" + "--" + "Favourited on (" + this.mostRecentlyFavourited + ")" + "--" + "isFavourite: (" + this.isFavourite + ")");
    }

    public void toggleFavourite()
    {
        this.isFavourite = !this.isFavourite;
    }

    /**
     * Returns false when either Location is null or the other's number is null; otherwise the
     * numbers must match exactly, and the stalls count only when both are non-empty.
     */
    public Boolean isSameAs(Location location)
    {
        Boolean falseResult = false;

        if (location == null)
            return falseResult;

        if (this.location == null)
            return falseResult;

        if (location == null)
            return falseResult;

        if (location.getLocationNumber() == null)
            return falseResult;

        // The comparison is exact and case-sensitive, and it throws if the wrapped Location's
        // number is null.
        Boolean locationNumberMatches = this.location.getLocationNumber().compareTo(location.getLocationNumber()) == 0;
        Boolean stallMatches;

        boolean thisLocationHasNoStallSpecified = this.location.getStall() == null;
        boolean otherLocationHasNoStallSpecified = location.getStall() == null;
        // When neither location has a stall, the number alone decides the result.
        if ( thisLocationHasNoStallSpecified && otherLocationHasNoStallSpecified )
        {
            return locationNumberMatches;
        }
        else
        {
            boolean thisLocationHasStallSpecified = this.location.getStall() != null && this.location.getStall().length() > 0;
            boolean otherLocationHasStallSpecified = location.getStall() != null && location.getStall().length() > 0;

            // If one stall is null or empty and the other is not, the stall is ignored. For
            // example, number 100 with stall A matches number 100 with no stall.
            if (thisLocationHasStallSpecified && otherLocationHasStallSpecified)
            {
                stallMatches = this.location.getStall().compareTo(location.getStall()) == 0;
                return locationNumberMatches && stallMatches;
            }
        }

        return locationNumberMatches;
    }
}
