/*
 * Holds a route's id, its list of travel-time entries and its travel time without traffic, with
 * fields filled from JSON by Gson via the serialized names, and derives the minute spacing between
 * entries.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class RouteTravelTime {

    @SerializedName("id")
    private String id;

    @SerializedName("travelTimes")
    private List<TravelTime> travelTimes;

    @SerializedName("uncongestedTravelTimeMinutes")
    private int uncongestedTravelTimeMinutes;

    private String getRouteId() {
        return id;
    }

    public int getUncongestedTravelTime() {
        return uncongestedTravelTimeMinutes;
    }

    public List<TravelTime> getTravelTimes() {
        return travelTimes;
    }

    public int getTravelTimesInterval() {
        // Only the first two entries are compared, so the result is 0 when there are fewer than
        // two.
        if (travelTimes != null && travelTimes.size() > 1) {
            Date date1 = null;
            Date date2 = null;

            TravelTime time1 = travelTimes.get(0);
            TravelTime time2 = travelTimes.get(1);

            // Uses each entry's departure time, falling back to its arrival time when the
            // departure time is null.
            date1 = time1.getDepartureTime() == null ? time1.getArrivalTime() : time1.getDepartureTime();
            date2 = time2.getDepartureTime() == null ? time2.getArrivalTime() : time2.getDepartureTime();

            if (date1 != null && date2 != null) {
                long diff = date2.getTime() - date1.getTime();
                // Integer division truncates: a 900000 ms gap gives 900000 / 60000 = 15 minutes,
                // and 89999 ms gives 1.
                return (int)(diff / (60 * 1000));
            }
        }
        return 0;
    }
}
