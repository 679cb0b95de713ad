package com.jalteren.sdk.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Helpers for parsing, formatting and rounding dates in JALTEREN formats.
 *
 */
public final class JalterenDateUtils {

    /**
     * The quoted 'Z' is only matched or printed as text and carries no zone, so every formatter
     * using these patterns sets UTC itself.
     */
    public static final String JALTEREN_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String JALTEREN_DATE_FORMAT_FRACTIONAL_SECONDS = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    /**
     * Jalteren time is always in UTC. DO NOT set this to anything other than UTC.
     */
    private static final String JALTEREN_DEFAULT_TIMEZONE = "UTC";

    /**
     * The unquoted Z writes a numeric offset such as +0530, which getCSTimeFormatFromMS then
     * splits with a colon.
     */
    private static final String JALTEREN_DATE_FORMAT_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String JALTEREN_TIME_FORMAT = "HH:mm:ssZZZZZ";

    private JalterenDateUtils() throws InstantiationException {
        throw new InstantiationException("Instances of this type are forbidden.");
    }

    public static Date getDateFromString(String jalterenTimeString) throws ParseException{
        return getDateFromString(jalterenTimeString, false);
    }

    /**
     * Parses a string to an object. Returns null if input jalterenTimeString is null.
     *
     * @param jalterenTimeString jalteren date string of format 'yyyy-MM-dd'T'HH:mm:ss'Z''
     * @return Date object of jalterenTimeString
     * @throws java.text.ParseException if jalterenTimeString cannot be parsed
     */
    public static Date getDateFromString(String jalterenTimeString, boolean millisecondSupport) throws ParseException {
        // Null or empty input returns null instead of throwing.
        if(TextUtils.isEmpty(jalterenTimeString)){
            return null;
        }
        // A new formatter per call avoids sharing a SimpleDateFormat across threads. The flag must
        // match the input: a string with milliseconds does not parse with the plain pattern, and
        // the reverse fails as well.
        DateFormat df = new SimpleDateFormat(millisecondSupport ? JALTEREN_DATE_FORMAT_FRACTIONAL_SECONDS : JALTEREN_DATE_FORMAT, Locale.US);
        // Without this, the literal 'Z' would be read in the device time zone.
        df.setTimeZone(TimeZone.getTimeZone(JalterenDateUtils.JALTEREN_DEFAULT_TIMEZONE));
        return df.parse(jalterenTimeString);
    }

    /**
     * Parses a date object to a string. Returns null if input date is null.
     *
     * @param utcDate a date object in UTC time.
     * @return date string of format 'yyyy-MM-dd'T'HH:mm:ss'Z''
     */
    public static String getStringFromDateUtc(Date utcDate){
        return getStringFromDateUtc(utcDate, false);
    }

    public static String getStringFromDateUtc(Date utcDate, boolean millisecondSupport) {
        if (utcDate == null) {
            return null;
        }
        // A null date returns null above. The flag chooses whether .SSS is written.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(millisecondSupport ? JALTEREN_DATE_FORMAT_FRACTIONAL_SECONDS : JALTEREN_DATE_FORMAT, Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(JalterenDateUtils.JALTEREN_DEFAULT_TIMEZONE));
        return simpleDateFormat.format(utcDate);
    }

    public static String getCSTimeFormatFromMS(long time) {
        // Formats in the device default time zone, so the offset is the local one. For example,
        // +0530 becomes +05:30.
        SimpleDateFormat sdf = new SimpleDateFormat(JALTEREN_DATE_FORMAT_TIMEZONE, Locale.US);
        String dateAsString = sdf.format(new Date(time));
        //Inserts ':' into time as shown in CS time format.
        //i.e. "-0800" takes the form of "-08:00"
        return dateAsString.substring(0, dateAsString.length() - 2) + ":" + dateAsString.substring(dateAsString.length() - 2);
    }

    @Deprecated
    public static Date parseTimeFromString(String timeString) throws ParseException {
        if (TextUtils.isEmpty(timeString)) {
            return null;
        }
        // Only the time of day is parsed, so the date fields are those of the epoch day.
        DateFormat format = new SimpleDateFormat(JALTEREN_TIME_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(JalterenDateUtils.JALTEREN_DEFAULT_TIMEZONE));
        return format.parse(timeString);
    }

    /**
     * Rounds a date up to nearest minute interval.
     *
     * @param time The time to round up
     * @param minutesInterval The time frame interval
     * @return A rounded time with seconds/milliseconds set to 0.
     */
    public static Date roundUp(Date time, int minutesInterval) {
        // Rounding is done in the device time zone. Seconds are dropped first, so 10:15:30 returns
        // 10:15. minutesInterval must be positive.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int minutesToAdd = calendar.get(Calendar.MINUTE);
        // The outer modulo leaves exact multiples alone. For example, with interval 15, 10:07
        // gives 10:15 and 10:15 stays 10:15. Minute 60 rolls into the next hour.
        calendar.set(Calendar.MINUTE, minutesToAdd + (minutesInterval - (minutesToAdd % minutesInterval)) % minutesInterval);
        return calendar.getTime();
    }

    /**
     * Rounds a date down to nearest minute interval.
     *
     * @param time The time to round down
     * @param minutesInterval The time frame interval
     * @return A rounded time with seconds/milliseconds set to 0.
     */
    public static Date roundDown(Date time, int minutesInterval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int minutesToSubtract = calendar.get(Calendar.MINUTE);
        // For example, with interval 15, 10:07 gives 10:00. With an interval that does not divide
        // 60, the grid restarts each hour.
        calendar.set(Calendar.MINUTE, minutesToSubtract - (minutesToSubtract % minutesInterval));
        return calendar.getTime();
    }

    /**
     * Rounds a date to the nearest minute interval.
     *
     * @param time The time to round
     * @param minutesInterval The time frame interval
     * @return A rounded time with seconds/milliseconds set to 0.
     */
    public static Date round(Date time, int minutesInterval) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // For example, with interval 15, 10:07 gives 10:00 and 10:08 gives 10:15. An exact half
        // rounds up: with interval 10, minute 5 adds 5.
        int minute = calendar.get(Calendar.MINUTE) % minutesInterval;
        double center = minutesInterval / 2.0;
        int minutesToAdd = (minute < center) ? -minute : minutesInterval - minute;
        // add carries into the hour and day, unlike set.
        calendar.add(Calendar.MINUTE, minutesToAdd);

        return calendar.getTime();
    }

    /**
     * Returns current date/time in UTC. Local time is obtained and maps that hr/min etc. to a utc calendar.
     *
     * @return The current date/time in {@link TimeZone} UTC
     */
    public static Calendar getNowAsUtc() {
        Calendar now = Calendar.getInstance();
        // Copies the local wall-clock fields into a UTC calendar. The instant differs from now by
        // the local offset unless the device is on UTC, and the milliseconds are the UTC
        // calendar's own.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone(JalterenDateUtils.JALTEREN_DEFAULT_TIMEZONE));
        utc.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
        return utc;
    }

    /**
     * Gets the start of the day (SOD) by setting the hour, minute, seconds and milliseconds to zero for the given date.
     *
     * @param date The date to get the SOD for.
     * @return The SOD for the given date parameter.
     */
    public static Date convertDateToSOD(final Date date) {
        // The day boundary is taken in the device time zone.
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(date);
        startCal.set(Calendar.HOUR_OF_DAY, 0);
        startCal.set(Calendar.MINUTE, 0);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        return startCal.getTime();
    }

    /**
     * Gets the end of the day (EOD) by setting the time to 23:59:59.999 for the given date.
     *
     * @param date The date to get the EOD for.
     * @return The EOD for the given date parameter.
     */
    public static Date convertDateToEOD(final Date date) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(date);
        startCal.set(Calendar.HOUR_OF_DAY, 23);
        startCal.set(Calendar.MINUTE, 59);
        startCal.set(Calendar.SECOND, 59);
        startCal.set(Calendar.MILLISECOND, 999);
        return startCal.getTime();
    }


    /**
     * Gets the offset in terms of days between two date objects.
     *
     * @param startDate The start date
     * @param endDate The end date
     * @return The number of days between the start date and end date.
     */
    public static int getDayOffset(final Date startDate, final Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        // toDays truncates toward zero: 36 h gives 1 and -36 h gives -1. A 23-hour day across a
        // daylight-saving change counts as 0.
        return (int)TimeUnit.MILLISECONDS.toDays(diff);
    }

    /**
     * Gets all the days of the month that encompass the given parameters.
     * <p>It starts by taking the {@code startDate} declared as DOM/MM/YYYY, it proceeds to convert this date into a start of day
     * (hr, min, sec and milliseconds as zero) then incrementally increase the current date by 1 till current date is after {@code endDate}.</p>
     *
     * @param startDate The start date
     * @param endDate The end date
     * @return A list of days that comprise the range of dates.
     */
    public static List<Date> getEncompassingDates(final Date startDate, final Date endDate) {
        List<Date> resultingDates = new ArrayList<>();
        Calendar startCal = Calendar.getInstance();
        // Yields one midnight per day, from the start day through the end day inclusive. An end
        // day before the start day gives an empty list.
        startCal.setTime(JalterenDateUtils.convertDateToSOD(startDate));
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(JalterenDateUtils.convertDateToEOD(endDate));
        while (startCal.before(endCal)) {
            resultingDates.add(startCal.getTime());
            startCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return resultingDates;
    }

    /**
     * Indicates whether {@code firstDate} has the same YEAR and DAY_OF_YEAR as {@code secondDate}.
     *
     * @param firstDate The first date to compare.
     * @param secondDate The second date to compare.
     * @return True is {@code firstDate} has the same YEAR and DAY_OF_YEAR as {@code secondDate} otherwise false;
     */
    public static boolean isSameDay(final Date firstDate, final Date secondDate) {
        final Calendar firstCal = Calendar.getInstance();
        final Calendar secondCal = Calendar.getInstance();
        firstCal.setTime(firstDate);
        secondCal.setTime(secondDate);
        // Both dates are read in the device time zone, so the same instant can be a different day
        // elsewhere.
        return (firstCal.get(Calendar.YEAR) == secondCal.get(Calendar.YEAR) && firstCal.get(Calendar.DAY_OF_YEAR) == secondCal.get(Calendar.DAY_OF_YEAR));
    }
}
