/*
 * Shared clock object that returns the system time in milliseconds or as a Date.
 */
package com.jalteren.sdk.utils;

import java.util.Date;

/**
 * The clock the SDK reads.
 */
public class TimeVariant {
    private static final TimeVariant INSTANCE = new TimeVariant();

    public static TimeVariant get() {
        return INSTANCE;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Built from getCurrentTimeMillis, so both values come from the same source.
     */
    public Date getCurrentDate() {
        return new Date(getCurrentTimeMillis());
    }
}
