package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;
import com.jalteren.sdk.utils.JalterenDateUtils;

import java.text.ParseException;
import java.util.Date;

/**
 * Short summary of the Trip, including the travel time, traffic delay, and quality.
 * 
 */
public class TravelTime
{
    @SerializedName(value = "arrivalTime")
    private String arrivalTimeStringUtc;

    @SerializedName(value = "departureTime")
    private String departureTimeStringUtc;

    @SerializedName(value = "travelTimeMinutes")
    private int travelTimeMinutes;

    @SerializedName(value = "abnormalityMinutes")
    private int abnormalityMinutes;

    @SerializedName(value = "averageSpeed")
    private double averageSpeed;

    @SerializedName(value = "routeHasClosures")
    private boolean routeHasClosures;

    @SerializedName(value = "routeRestricted")
    private boolean routeRestricted;

    /**
     * Not set from JSON under a SerializedName key; starts as UNKNOWN and is filled in lazily by
     * getRouteQuality.
     */
    private RouteQuality routeQuality = RouteQuality.UNKNOWN;

    public enum RouteQuality
    {
        STOP_AND_GO(0),
        HEAVY(1),
        MODERATE(2),
        FREE_FLOW(3),
        CLOSED(255),
        UNKNOWN(-1);

        private int routeQualityId;

        RouteQuality(int routeQualityId)
        {
            this.routeQualityId = routeQualityId;
        }
    }

    /**
     * Private, so instances come only from deserialization into the annotated fields above.
     */
    private TravelTime()
    {
    }

    /**
     * Get departure time
     * 
     * @return
     *         departure time, or null if it cannot be parsed
     */
    public Date getDepartureTime()
    {
        try
        {
            return JalterenDateUtils.getDateFromString(departureTimeStringUtc);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * Get arrival time
     * 
     * @return
     *         Arrival time, or null if it cannot be parsed
     */
    public Date getArrivalTime()
    {
        try
        {
            return JalterenDateUtils.getDateFromString(arrivalTimeStringUtc);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * Get travel minutes
     * 
     * @return
     *         Travel minutes
     */
    public int getTravelTime()
    {
        return travelTimeMinutes;
    }

    /**
     * Get traffic delay minutes
     * 
     * @return
     *         Traffic delay minutes
     */
    public int getAbnormailityMinutes()
    {
        return abnormalityMinutes;
    }

    /**
     * Get average speed
     * 
     * @return
     *         Average speed
     */
    public double getAverageSpeed()
    {
        return averageSpeed;
    }

    /**
     * Does Route have Closures
     * 
     * @return
     *         True if Route has Closures. Otherwise False.
     */
    public boolean doesRouteHaveClosures()
    {
        return routeHasClosures;
    }

    /**
     * Is Route Restricted
     * 
     * @return
     *         True if Route Restricted. Otherwise False.
     */
    public boolean isRouteRestricted()
    {
        return routeRestricted;
    }

    /**
     * The RouteQuality is calculated based on the congestion rate of the route:
     * (TravelTime - UncongestedTime)/UncongestedTime.
     * 
     * @return
     *         The route quality
     */
    public RouteQuality getRouteQuality(int uncongestedTime)
    {
        // Computed at most once: the calculation never yields UNKNOWN, so after the first call the
        // cached value is returned and later uncongestedTime arguments are ignored.
        if (this.routeQuality == RouteQuality.UNKNOWN)
        {
            determineRouteQualityFromUncongestedMinutes(uncongestedTime);
        }

        return this.routeQuality;
    }

    private void determineRouteQualityFromUncongestedMinutes(int uncongestedMinutes)
    {
        // Find route quality
        if (doesRouteHaveClosures() || isRouteRestricted())
        {
            // Closures or restrictions take precedence over any timing, so CLOSED is returned
            // whatever the minutes are.
            this.routeQuality = RouteQuality.CLOSED;
        }
        else if (uncongestedMinutes == 0 || this.getTravelTime() == 0)
        {
            // Guards the division below; a zero uncongested or travel time counts as free flow
            // rather than dividing by zero.
            this.routeQuality = RouteQuality.FREE_FLOW;
        }
        else
        {
            // Percentage above uncongested time, e.g. 30 travel and 20 uncongested minutes give
            // 100 * (1.5 - 1) = 50. Travel faster than uncongested gives a negative rate, which
            // falls into FREE_FLOW.
            double congestionRate = 100.0 * (((double) this.getTravelTime() / (double) uncongestedMinutes) - 1.0);

            // Bands are half-open: below 25 free flow, 25 to under 50 moderate, 50 to under 75
            // heavy, 75 and up stop-and-go. The example rate of 50 is HEAVY.
            if (congestionRate < 25.0)
            {
                this.routeQuality = RouteQuality.FREE_FLOW;
            }
            else if (congestionRate < 50.0)
            {
                this.routeQuality = RouteQuality.MODERATE;
            }
            else if (congestionRate < 75.0)
            {
                this.routeQuality = RouteQuality.HEAVY;
            }
            else
            {
                this.routeQuality = RouteQuality.STOP_AND_GO;
            }
        }

    }

}
