/*
 * Records one place the user searched for (id, name, locality, coordinates) together with how
 * often and when it was last searched. The constructor stamps the current time and leaves the
 * count at zero, and updateSearchMetrics bumps both on each later search. Equality and hashing
 * look only at placeId, while ordering uses the search count and then the place name.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class UserLocationSearchDetailsDTO implements Serializable, Comparable<UserLocationSearchDetailsDTO> {
    /**
     * Starts at the int default of 0 and changes only through updateSearchMetrics, which is why it
     * is not final.
     */
    private int          timesSearched;
    private final String       placeId;
    private final String       placeName;
    private final String       locality;
    private final double       latitude;
    private final double       longitude;
    private Date         lastSearchedForDate;

    public UserLocationSearchDetailsDTO(String placeId,
                                          String placeName,
                                          String locality,
                                          double latitude,
                                          double longitude) {
            this.placeId = placeId;
            this.placeName = placeName;
            this.locality = locality;
            this.latitude = latitude;
            this.longitude = longitude;
            // A new entry counts as just searched, so the date is set here even though
            // timesSearched stays 0.
            this.lastSearchedForDate = new Date();
    }

    public Date getLastSearchedForDate() {
        return lastSearchedForDate;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return  placeName;
    }

    public String getLocality() {
        return locality;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * This changes timesSearched, which compareTo reads, so an entry already inside a sorted
     * collection should be removed and re-added around this call to keep the order right.
     */
    public void updateSearchMetrics() {
        this.timesSearched++;
        this.lastSearchedForDate = new Date();
    }

    //region Equals Methods and Compare To
    @Override
    public boolean equals(Object x) {
        if (this == x) return true;
        if( x == null) return false;
        // Requires the exact class, so a subclass instance never equals this one.
        if( UserLocationSearchDetailsDTO.class != x.getClass()) return false;
        UserLocationSearchDetailsDTO other = (UserLocationSearchDetailsDTO) x;
        // Identity is the place id alone; two entries with null ids count as equal through
        // Objects.equals.
        return Objects.equals(placeId, other.placeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(placeId);
    }

    @Override
    public int compareTo(UserLocationSearchDetailsDTO other) {
        // Orders ascending by count, so 2 searches sorts before 5; equal counts fall back to
        // placeName, which throws NullPointerException if this entry's name is null.
        int byTimesSearched = Integer.compare(timesSearched, other.timesSearched);
        if (byTimesSearched == 0) {
            return placeName.compareTo(other.placeName);
        } else {
            return byTimesSearched;
        }
    }
    //endregion
}
