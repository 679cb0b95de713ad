/*
 * Immutable value describing a parking duration in one of two shapes: an amount stored in seconds
 * with the unit it was chosen in, or a start/expiry pair of dates. The static factories choose the
 * shape. The interval form keeps seconds so that getDurationForTimeUnit can convert back into a
 * count of the original unit. Conversion factors count a day as 86,400 s, a week as 604,800 s and
 * a month as 31 days, and any unit not listed converts to 0.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;

import java.util.Date;

public final class ParkingDuration
{
    /**
     * Seconds in the interval form; 0.0 in the date form.
     */
    private final Double timeInterval;
    private final TimeUnitEnum timeUnit;

    /**
     * The expiry and start dates are null in the interval form.
     */
    private final Date expiryTime;
    private final Date startTime;

    private ParkingDuration(Double timeInterval, TimeUnitEnum timeUnit)
    {
        this.timeInterval = timeInterval;
        this.timeUnit = timeUnit;

        this.expiryTime = null;
        this.startTime = null;
    }

    private ParkingDuration(Date startTime, Date expiryTime)
    {
        this.timeInterval = 0.0;
        // NotSpecified falls to the default branch of both converters, so getDurationForTimeUnit
        // yields 0 for date-based durations.
        this.timeUnit = TimeUnitEnum.TimeUnit_NotSpecified;

        this.startTime = startTime;
        this.expiryTime = expiryTime;
    }

    public static ParkingDuration ParkingDurationFromTimeUnit(int timeInterval, TimeUnitEnum timeUnit)
    {
        // Example: 2 of TimeUnit_HalfHour is stored as 3600 seconds, and getDurationForTimeUnit
        // turns 3600 / 1800 back into 2.
        Double timeIntervalInSeconds = (double) ConvertTimeUnitToSeconds(timeInterval, timeUnit);
        return new ParkingDuration(timeIntervalInSeconds, timeUnit);
    }

    public static ParkingDuration ParkingDurationFromExpiry(Date expiryTime)
    {
        // Only the expiry is known, so the start time stays null.
        return new ParkingDuration(null, expiryTime);
    }

    public static ParkingDuration ParkingDurationFromStartAndExpiry(Date startTime, Date expiryTime)
    {
        return new ParkingDuration(startTime, expiryTime);
    }

    public TimeUnitEnum getTimeUnit()
    {
        return this.timeUnit;
    }

    private static int ConvertSecondsToTimeUnit(double timeIntervalInSeconds, TimeUnitEnum timeUnit)
    {
        double seconds = 0;
        switch (timeUnit)
        {
            case TimeUnit_Minutes:
                seconds = 60.0;
                break;
            case TimeUnit_HalfHour:
                seconds = 1800.0;
                break;
            case TimeUnit_SingleHour:
            case TimeUnit_Hours:
                seconds = 3600.0;
                break;
            case TimeUnit_CalendarDays:
            case TimeUnit_Days:
            case TimeUnit_WeekdaysStartMonday:
            case TimeUnit_MidnightCurrentDay:
                seconds = 24.0 * 3600.0;
                break;
            case TimeUnit_Months:
                seconds = 24.0 * 3600.0 * 31;
                break;
            case TimeUnit_CalendarWeeks:
            case TimeUnit_Weeks:
                seconds = 7 * 24.0 * 3600.0;
                break;
            default:
                return 0;
        }
        // The cast truncates, so 5400 s in TimeUnit_Hours gives 1, not 1.5.
        return (int) (timeIntervalInSeconds / seconds);
    }

    public static int ConvertTimeUnitToSeconds(double timeInterval, TimeUnitEnum timeUnit)
    {
        double seconds = 0;
        switch (timeUnit)
        {
            case TimeUnit_Minutes:
                seconds = 60;
                break;
            case TimeUnit_HalfHour:
                seconds = 1800;
                break;
            case TimeUnit_SingleHour:
                seconds = 3600;
                break;
            case TimeUnit_Hours:
                seconds = 3600;
                break;
            case TimeUnit_CalendarDays:
            case TimeUnit_Days:
            case TimeUnit_WeekdaysStartMonday:
            case TimeUnit_MidnightCurrentDay:
                seconds = 24 * 3600;
                break;
            case TimeUnit_Months:
                seconds = 24 * 3600 * 31;
                break;
            case TimeUnit_CalendarWeeks:
            case TimeUnit_Weeks:
                seconds = 7 * 24 * 3600;
                break;
            default:
                return 0;
        }

        // The cast truncates toward zero and saturates at Integer.MAX_VALUE, which 802 months
        // (over 2.1 billion seconds) already reach.
        return (int) (timeInterval * seconds);
    }

    public int getDurationForTimeUnit()
    {
       return ConvertSecondsToTimeUnit(timeInterval, timeUnit);
    }

    public String getTimeUnitApiString()
    {
        return TimeUnitEnum.toString(timeUnit);
    }

    public Date getExpiryTime() {
        return expiryTime;
    }

    public Date getStartTime() {
        return startTime;
    }
}
