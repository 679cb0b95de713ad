package com.jalteren.sdk.utils;

import java.util.Timer;

/**
 * Makes the timers the SDK schedules on.
 */
public class TimerFactory {
    private static final TimerFactory INSTANCE = new TimerFactory();

    public static TimerFactory get() {
        return INSTANCE;
    }

    public Timer getTimer() {
        return new Timer("jalteren-timer", true);
    }
}
