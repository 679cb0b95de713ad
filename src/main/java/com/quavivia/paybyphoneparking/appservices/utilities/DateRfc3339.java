package com.quavivia.paybyphoneparking.appservices.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class of static utility functions for constructing and converting RFC 3339
 * compliant date strings.
 */
public class DateRfc3339 {
    /**
     * Builds a date from the given components, either in UTC or in the
     * device's time zone.
     */
    public static Date dateWithYear(Integer year,
                                    Integer month,
                                    Integer day,
                                    Integer hour,
                                    Integer minutes, boolean isUtc) {
        // month is zero-based, as in Calendar (0 is January). set() leaves seconds and
        // milliseconds at the current time's values, so two calls with the same arguments can
        // return different instants.
        Calendar calendarWithYear = null;
        if (isUtc) {
            calendarWithYear = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        } else {
            calendarWithYear = Calendar.getInstance();
        }
        calendarWithYear.set(year, month, day, hour, minutes);
        return calendarWithYear.getTime();
    }

    public static Date plusMonths(Date date, Integer months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar clamps the day to the target month's length, so the 31st plus one month lands
        // on the last day of a shorter month. The arithmetic uses the device time zone.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    public static Date plusHours(Date date, Integer hours) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return calendar.getTime();
    }
    /**
     * Returns a date string in RFC 3339 compliant time format with UTC as the
     * time zone.
     * @param date The date to format.
     * @return RFC 3339 compliant date value with UTC as the time zone.
     */
    public static String rfc3339AsUtcTimeZoneForDate(Date date) {
        // Output has whole seconds only and always ends in the literal "-0000". Milliseconds are
        // dropped.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        // Force timezone identifier to UTC by submitting a time zone offset of zero.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss-0000");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Reads the number before the first colon of an offset such as "05:30". Any failure yields 0,
     * so a malformed offset acts as no offset.
     */
    private static int getOffsetHour(String rfc3339) {
        try {
            String[] values = rfc3339.split(":");
            return Integer.parseInt(values[0]);
        } catch (Exception e) {
            return 0;
        }

    }

    private static int getOffsetMinutes(String rfc3339) {
        try {
            String[] values = rfc3339.split(":");
            return Integer.parseInt(values[1]);
        } catch (Exception e) {
            return 0;
        }
    }
    /**
     * Strips a trailing "+hh:mm" or "-hh:mm", negating a plus offset and keeping a minus one, then
     * parses the rest. A stripped offset is applied, and then the device's raw offset and any
     * daylight saving are added. Any string containing "Z" skips offset handling. Returns null
     * when no pattern matches.
     */
    public static Date utcDateForRfc3339(String rfc3339) {
        //Possible formats.
        //Z -Zulu Time Z ocurres at the end of string
        //00:00 offset Time positive.  If contains + and ends with + number then remove
        //00:00 offset time negative
        int hh = 0;
        int mm = 0;
        boolean hasOffset = false;
        boolean isZuluTime = rfc3339.contains("Z");
        if (!isZuluTime)
        {
            try {
                if (rfc3339.contains("+")) {
                    String[] split = rfc3339.split("\\+");
                    rfc3339 = rfc3339.substring(0, rfc3339.lastIndexOf(split[split.length - 1]) - 1);
                    hh = - getOffsetHour(split[split.length - 1]);
                    mm = - getOffsetMinutes(split[split.length - 1]);
                } else {
                    String[] split = rfc3339.split("-");
                    rfc3339 = rfc3339.substring(0, rfc3339.lastIndexOf(split[split.length - 1]) - 1);
                    hh = getOffsetHour(split[split.length - 1]);
                    mm = getOffsetMinutes(split[split.length - 1]);
                }
                hasOffset = true;
            } catch (Exception e) {
                QuaviViaLogger.debugLog(e.getMessage());
            }
        }
        // Order matters. The millisecond pattern comes first, and the plain pattern comes last
        // because it would also accept a "Z" string while reading it in the device zone. parse()
        // reads only a prefix, so trailing characters are ignored.
        SimpleDateFormat[] rfc3339DateFormats = new SimpleDateFormat[] {
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        };
        rfc3339DateFormats[0].setTimeZone(TimeZone.getTimeZone("UTC"));
        rfc3339DateFormats[1].setTimeZone(TimeZone.getTimeZone("UTC"));
        for (SimpleDateFormat utcDateFormat:
             rfc3339DateFormats) {
            try {
                Date date = utcDateFormat.parse(rfc3339);
                // When no offset was stripped, the parsed date is returned
                // without the device-zone shift.
                if (hasOffset) {
                    Calendar cal = Calendar.getInstance();//get current time
                    TimeZone timeZone = cal.getTimeZone();
                    cal.setTime(date);
                    cal.add(Calendar.HOUR, hh);
                    cal.setTime(cal.getTime());
                    cal.add(Calendar.MINUTE, mm);
                    cal.setTime(cal.getTime());
                    cal.add(Calendar.MILLISECOND, timeZone.getRawOffset());
                    date = cal.getTime();
                    if (timeZone.useDaylightTime() && timeZone.inDaylightTime(date)) {
                        cal.setTime(date);
                        cal.add(Calendar.MILLISECOND, timeZone.getDSTSavings());
                        date = cal.getTime();
                    }
                }
                return date;
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /**
     * The UTC offset is always 0, so this adds the device offset at that instant. For example, on
     * a UTC+2 device the returned instant is two hours later.
     */
    public static Date utcDateToLocalDate(Date utcDate) {
        TimeZone tz = TimeZone.getTimeZone("UTC");//UTC time zone
        TimeZone tzd = TimeZone.getDefault();//device time zone
        long utcOffset = tz.getOffset(utcDate.getTime());//get the UTC diff
        //with the same logic get devices offset
        long defaultOffset = tzd.getOffset(utcDate.getTime());
        long epoch = ((utcDate.getTime() - (utcOffset - defaultOffset)));//get local time
        return new Date(epoch);
    }
}
