/*
 * Models time units, each constant holding its text form. fromString and the static toString
 * convert between that text and constants; the other methods turn a constant into display text,
 * through localized Android string and plural resources or fixed English labels, and pick the
 * largest unit in a list by declaration order. Units without a label in a given form, such as
 * Seconds in the long forms, yield a single space rather than null or an empty string.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import android.content.res.Resources;

import com.quavivia.R;

public enum TimeUnitEnum {

    TimeUnit_NotSpecified("NotSpecified"),
    TimeUnit_Seconds("Seconds"),
    TimeUnit_Minutes("Minutes"),
    TimeUnit_HalfHour("HalfHour"),
    TimeUnit_Hours("Hours"),
    TimeUnit_SingleHour("SingleHour"),
    TimeUnit_Days("Days"),
    TimeUnit_MidnightCurrentDay("MidnightCurrentDay"),
    TimeUnit_CalendarDays("CalendarDays"),
    TimeUnit_Weeks("Weeks"),
    TimeUnit_WeekdaysStartMonday("WeekdaysStartMonday"),
    TimeUnit_CalendarWeeks("CalendarWeeks"),
    TimeUnit_Months("Months"),
    TimeUnit_TimeBucket("TimeBucket");

    /**
     * The exact text fromString matches and the static toString returns, e.g. "HalfHour" for
     * TimeUnit_HalfHour.
     */
    private final String name;

    TimeUnitEnum(String s) {
        name = s;
    }

    /**
     * Compares each constant's text case-sensitively, so "Days" gives TimeUnit_Days but "days"
     * gives NotSpecified; null gives NotSpecified too, since equals is called on the constant's
     * text and never on the argument.
     */
    public static TimeUnitEnum fromString(String timeUnit) {
        if (TimeUnit_Days.name.equals(timeUnit)) {
            return TimeUnit_Days;
        } else if (TimeUnit_Minutes.name.equals(timeUnit)) {
            return TimeUnit_Minutes;
        } else if (TimeUnit_Hours.name.equals(timeUnit)) {
            return TimeUnit_Hours;
        } else if (TimeUnit_Weeks.name.equals(timeUnit)) {
            return TimeUnit_Weeks;
        } else if (TimeUnit_Months.name.equals(timeUnit)) {
            return TimeUnit_Months;
        } else if (TimeUnit_HalfHour.name.equals(timeUnit)) {
            return TimeUnit_HalfHour;
        } else if (TimeUnit_MidnightCurrentDay.name.equals(timeUnit)) {
            return TimeUnit_MidnightCurrentDay;
        } else if (TimeUnit_CalendarDays.name.equals(timeUnit)) {
            return TimeUnit_CalendarDays;
        } else if (TimeUnit_TimeBucket.name.equals(timeUnit)) {
            return TimeUnit_TimeBucket;
        } else if (TimeUnit_SingleHour.name.equals(timeUnit)) {
            return TimeUnit_SingleHour;
        } else if (TimeUnit_WeekdaysStartMonday.name.equals(timeUnit)) {
            return TimeUnit_WeekdaysStartMonday;
        } else if (TimeUnit_CalendarWeeks.name.equals(timeUnit)) {
            return TimeUnit_CalendarWeeks;
        } else if (TimeUnit_Seconds.name.equals(timeUnit)) {
            return TimeUnit_Seconds;
        }

        return TimeUnit_NotSpecified;
    }

    public static String toString(TimeUnitEnum unitEnum) {
        return unitEnum.name;
    }

    /**
     * Delegates to the static uppercase form, so both produce identical text.
     */
    public String toReadableStringPluralUppercase(Resources resources, int magnitude) {
        return toReadableStringPluralUppercase(this, resources, magnitude);
    }

    public String toLongReadableString(Resources resources) {
        return toLongReadableString(this, resources);
    }

    /**
     * Uses the pbp_time_unit_* plural resources, unlike toReadableStringPlural, which uses the
     * pbp_timeUnit_* set. The magnitude selects the plural form for the device locale, so 1 day
     * and 3 days can read differently; MidnightCurrentDay and TimeBucket ignore it and use a fixed
     * string.
     */
    public String toLongReadableStringPlural(Resources resources, int magnitude) {
        switch (this) {
            case TimeUnit_Days:
            // Calendar days and weekdays share the days plural with Days.
            case TimeUnit_CalendarDays:
            case TimeUnit_WeekdaysStartMonday:
                return resources.getQuantityString(R.plurals.pbp_time_unit_days_plural, magnitude);

            case TimeUnit_Months:
                return resources.getQuantityString(R.plurals.pbp_time_unit_months_plural, magnitude);

            case TimeUnit_Weeks:
            case TimeUnit_CalendarWeeks:
                return resources.getQuantityString(R.plurals.pbp_time_unit_weeks_plural, magnitude);

            case TimeUnit_Hours:
            case TimeUnit_SingleHour:
                return resources.getQuantityString(R.plurals.pbp_time_unit_hours_plural, magnitude);

            case TimeUnit_HalfHour:
                return resources.getQuantityString(R.plurals.pbp_time_unit_halfhour_plural, magnitude);

            case TimeUnit_Minutes:
                return resources.getQuantityString(R.plurals.pbp_time_unit_minutes_plural, magnitude);

            case TimeUnit_MidnightCurrentDay:
                return resources.getString(R.string.pbp_time_unit_midnight_currentday);

            case TimeUnit_TimeBucket:
                return resources.getString(R.string.pbp_time_unit_timebucket);

            // Seconds has no long label here, though toReadableStringPlural does give it one.
            case TimeUnit_Seconds:
            case TimeUnit_NotSpecified:
            default:
                return (" ");
        }
    }

    /**
     * Singular counterpart of toLongReadableStringPlural; here SingleHour has its own string
     * instead of sharing the hours one.
     */
    public static String toLongReadableString(TimeUnitEnum unitEnum, Resources resources) {
        switch (unitEnum) {
            case TimeUnit_Days:
            case TimeUnit_CalendarDays:
            case TimeUnit_WeekdaysStartMonday:
                return resources.getString(R.string.pbp_time_unit_days);

            case TimeUnit_Months:
                return resources.getString(R.string.pbp_time_unit_months);

            case TimeUnit_Weeks:
            case TimeUnit_CalendarWeeks:
                return resources.getString(R.string.pbp_time_unit_weeks);

            case TimeUnit_Hours:
                return resources.getString(R.string.pbp_time_unit_hours);

            case TimeUnit_SingleHour:
                return resources.getString(R.string.pbp_time_unit_singlehour);

            case TimeUnit_HalfHour:
                return resources.getString(R.string.pbp_time_unit_halfhour);

            case TimeUnit_Minutes:
                return resources.getString(R.string.pbp_time_unit_minutes);

            case TimeUnit_MidnightCurrentDay:
                return resources.getString(R.string.pbp_time_unit_midnight_currentday);

            case TimeUnit_TimeBucket:
                return resources.getString(R.string.pbp_time_unit_timebucket);

            case TimeUnit_Seconds:
            case TimeUnit_NotSpecified:
            default:
                return (" ");
        }
    }

    /**
     * The narrowing cast keeps only the low 32 bits, so a magnitude beyond the int range, such as
     * 2^32 + 1, arrives as 1 and picks that plural form.
     */
    public static String toReadableStringPlural(TimeUnitEnum unitEnum, Resources resources, long magnitude) {
        return toReadableStringPlural(unitEnum, resources, (int) magnitude);
    }

    /**
     * Unlike the long forms, MidnightCurrentDay and TimeBucket here use the days plural and
     * Seconds has its own plural; every constant has a case, so only NotSpecified falls back to a
     * single space.
     */
    public static String toReadableStringPlural(TimeUnitEnum unitEnum, Resources resources, int magnitude) {
        switch (unitEnum) {
            case TimeUnit_Days:
            case TimeUnit_MidnightCurrentDay:
            case TimeUnit_CalendarDays:
            case TimeUnit_WeekdaysStartMonday:
            case TimeUnit_TimeBucket:
                return resources.getQuantityString(R.plurals.pbp_timeUnit_days_plural, magnitude);

            case TimeUnit_Months:
                return resources.getQuantityString(R.plurals.pbp_timeUnit_months_plural, magnitude);

            case TimeUnit_Weeks:
            case TimeUnit_CalendarWeeks:
                return resources.getQuantityString(R.plurals.pbp_timeUnit_weeks_plural, magnitude);

            case TimeUnit_SingleHour:
            case TimeUnit_Hours:
                return resources.getQuantityString(R.plurals.pbp_timeUnit_hours_plural, magnitude);

            case TimeUnit_HalfHour:
                return resources.getQuantityString(R.plurals.pbp_timeUnit_halfHour_plural, magnitude);

            case TimeUnit_Minutes:
                return resources.getQuantityString(R.plurals.pbp_timeUnit_minutes_plural, magnitude);

            case TimeUnit_Seconds:
                return resources.getQuantityString(R.plurals.pbp_timeUnit_seconds_plural, magnitude);

            case TimeUnit_NotSpecified:
            default:
                return (" ");
        }
    }

    public static String toReadableStringPluralUppercase(TimeUnitEnum unitEnum, Resources resources, int magnitude) {
        // toUpperCase without a locale uses the JVM default locale, so casing follows device
        // settings; the single-space fallback comes back unchanged.
        return toReadableStringPlural(unitEnum, resources, magnitude).toUpperCase();
    }

    /** The largest of the named units (by rank); NotSpecified when there is none. */
    public static TimeUnitEnum getLargestTimeUnit(java.util.List<String> timeUnits) {
        // Rank is ordinal, i.e. declaration order, so SingleHour outranks Hours and TimeBucket
        // outranks Months. Example: ["Hours", "Days"] gives ordinals 4 and 6, so Days wins.
        // Unknown or null strings map to NotSpecified at ordinal 0 and never win; an empty list
        // returns NotSpecified. Reordering the constants changes the result.
        TimeUnitEnum max = TimeUnit_NotSpecified;
        for (String timeUnit : timeUnits) {
            TimeUnitEnum current = fromString(timeUnit);
            if (max.ordinal() < current.ordinal()) max = current;
        }
        return max;
    }

    /**
     * Long label in English whatever the device language, for analytics: "Days", "Hours", ...
     * Units without a label give " ", as the localized forms do.
     */
    public String toLongReadableStringEnglish() {
        // Returns fixed strings that need no Resources; the calendar and weekday variants share
        // the "Days" and "Weeks" labels, as in the localized long form.
        switch (this) {
            case TimeUnit_Days:
            case TimeUnit_CalendarDays:
            case TimeUnit_WeekdaysStartMonday:
                return "Days";
            case TimeUnit_Months:
                return "Months";
            case TimeUnit_Weeks:
            case TimeUnit_CalendarWeeks:
                return "Weeks";
            case TimeUnit_Hours:
                return "Hours";
            case TimeUnit_SingleHour:
                return "Single Hour";
            case TimeUnit_HalfHour:
                return "Half Hour";
            case TimeUnit_Minutes:
                return "Minutes";
            case TimeUnit_MidnightCurrentDay:
                return "Midnight Current Day";
            case TimeUnit_TimeBucket:
                return "Time Bucket";
            // Seconds and NotSpecified arrive here.
            default:
                return " ";
        }
    }
}
