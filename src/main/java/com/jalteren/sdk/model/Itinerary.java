package com.jalteren.sdk.model;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Class containing basic information about user's itineraries.
 *
 */
public final class Itinerary {

    //region Constructors

    private Itinerary() {
    };

    //endregion Constructors

    //region Public Properties
    /**
     * Gets start date of itinerary.
     *
     * @return Start date of itinerary.
     */
    public final Date getStartDate(){
        try {
            // The stored value is a UTC string. A value that fails to parse yields null instead of
            // an exception.
            return JalterenDateUtils.getDateFromString(this.startDateTimeUtc, true);
        } catch (ParseException exception) {
            return null;
        }
    }


    /**
     * Gets end date of itinerary.
     *
     * @return End date of itinerary.
     */
    public final Date getEndDate() {
        try {
            // Same rule as the start date: a parse failure gives null.
            return JalterenDateUtils.getDateFromString(this.endDateTimeUtc, true);
        } catch (ParseException exception) {
            return null;
        }
    }


    /**
     * Gets a collection of itinerary entries.
     * Returns empty list when no itinerary entries are available.
     */
    public final List<ItineraryEntry> getItineraryEntries() {
        if (this.itineraryEntries != null){
            // Returns a read-only view, so callers cannot change the stored entries. A missing
            // "items" value gives an empty list, never null.
            return Collections.unmodifiableList(this.itineraryEntries);
        }

        return Collections.emptyList();
    }

    //endregion Public Properties

    //region Public Methods

    /**
     * Gets string representation of users' itineraries information.
     *
     * @return string representation of users' itineraries information
     */
    @Override
    public final String toString() {
        try {
            return new GsonBuilder().create().toJson(this);
        } catch (Exception exception) {
            // Serialization failures are turned into a message, so toString() never throws.
            return String.format("Failed to serialize %s to JSON. Reason: %s.", getClass().getSimpleName(),  exception.toString());
        }
    }

    //endregion Public Methods

    //region Private fields
    /**
     * Itinerary start time, as UTC
     */
    @SerializedName("startUTC")
    private String startDateTimeUtc = null;

    /**
     * Itinerary end time, as UTC
     */
    @SerializedName("endUTC")
    private String endDateTimeUtc = null;

    /**
     * Itinerary entries.
     */
    @SerializedName("items")
    private List<ItineraryEntry> itineraryEntries = null;

    //endregion Private fields
}
