/*
 * Immutable value holder: each unit is fixed at construction and read back unchanged by its
 * getter. Nothing is normalized or checked, so 90 minutes stays 90 minutes rather than becoming 1
 * hour 30, and negative values pass through.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

/**
 * A span of time split into months (of 31 days), days, hours, minutes and seconds.
 */
public class DaysHoursMinutesDTO {
    private final long months;
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public DaysHoursMinutesDTO(long months, long days, long hours, long minutes, long seconds) {
        this.months = months;
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public long getMonths() {
        return months;
    }

    public long getDays() {
        return days;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    public long getSeconds() {
        return seconds;
    }
}
