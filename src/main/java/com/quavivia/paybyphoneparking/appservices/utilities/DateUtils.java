/*
 * Static date helpers built on Calendar in the device's default time zone. They cover day
 * arithmetic, same-day and later-than checks, card expiry day counts, splitting a duration into
 * parts, and several display formatters. The display methods pick a 24-hour or 12-hour
 * SimpleDateFormat pattern from LocaleHelper.isUsing24HourClock. The relative display methods then
 * compare the date with today and with dateTomorrow() to choose a string resource label or a
 * month-day suffix. Today and tomorrow come from the current clock at each call.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.DaysHoursMinutesDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Class of static utility functions for use with common date operations.
 */
public class DateUtils {
    /**
     * Days from date to the first instant of the month after the card's expiry month, rounded up,
     * as PaymentAccount.howManyDaysUntilExpiry counts them; 0 when both fields are blank.
     */
    public static int howManyDaysUntilExpiry(Date date, String expiryMonth, String expiryYear) {
        // Both fields blank returns 0. A single blank or non-numeric field makes Integer.valueOf
        // throw NumberFormatException.
        if ("".equals(expiryMonth) && "".equals(expiryYear))
            return 0;
        // The expiry month is 1-based, but Calendar months are 0-based, hence the -1. Adding one
        // month moves to hour 0, minute 0, local time, on the first day of the next month. For
        // example, month 12 of year Y gives January 1 of Y+1.
        Date expiryBoundaryDate = DateRfc3339.plusMonths(DateRfc3339.dateWithYear(Integer.valueOf(expiryYear),
                Integer.valueOf(expiryMonth) - 1, 1, 0, 0, false), 1);
        long differenceInSeconds = (expiryBoundaryDate.getTime() - date.getTime()) / 1000;
        // Float division followed by ceil rounds a partial day up. For example, 36 hours (129600
        // s) gives 1.5, which becomes 2. Past boundaries give zero or negative counts.
        return (int) Math.ceil(differenceInSeconds / 86400.0f);
    }

    public static Date dateWithDaysFromNow(Date date, Integer days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding Calendar.DATE rolls over month and year ends and counts local calendar days.
        // Across a daylight saving change it keeps the wall-clock time rather than adding exactly
        // 24 hours per day.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    public static Date dateTomorrow() {
        return dateWithDaysFromNow(new Date(), 1);
    }

    public static boolean isToday(Date date) {
        Date today = new Date();
        return isEqualToDateIgnoringTime(today,date);
    }

    public static boolean isTomorrow(Date date) {
        Date tomorrow = dateTomorrow();
        return isEqualToDateIgnoringTime(tomorrow,date);
    }

    /**
     * Compares YEAR and DAY_OF_YEAR in the default zone, so "same day" means the same local
     * calendar day.
     */
    public static boolean isEqualToDateIgnoringTime(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(date1);
        calendar2.setTime(date2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
     }

    public static boolean isLaterThanDate(Date sourceDate, Date compareToDate) {
        // Strictly later. Equal instants return false.
        return sourceDate.compareTo(compareToDate) > 0;
    }

    /**
     * A null date gives an empty string. A tomorrow date gets the tomorrow label. A later date
     * gets a ", MMMM d" suffix. Today or earlier gets the time alone.
     */
    public static String timeDisplayForParkingRestriction(IClientContext ctx, Date date) {
        if (date == null) {
            return "";
        }

        String time = null;
        if (LocaleHelper.isUsing24HourClock(ctx)) {
            SimpleDateFormat timeFormatWith24Hr = new SimpleDateFormat("HH:mm");
            time = timeFormatWith24Hr.format(date);
        } else {
            java.text.SimpleDateFormat timeFormatWith12Hr = new java.text.SimpleDateFormat("hh:mm a");
            time = timeFormatWith12Hr.format(date);
        }

        // Drops one leading zero, so "09:05" shows as "9:05" and "00:30" as "0:30".
        if (time.startsWith("0")) {
            time = time.substring(1);
        }

        String day = "";
        Date tomorrow = dateTomorrow();
        if (isTomorrow(date)) {
            day = ctx.getClientContext().getResources().getString(R.string.pbp_parkingSession_tomorrow);
        } else if (isLaterThanDate(date,tomorrow)) {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(", MMMM d");
            day = dateFormat.format(date);
        }
        // The space is always there, so a time with no day part ends with a trailing space.
        return String.format("%s %s", time, day);
    }

    /**
     * There is no null check, so date must be non-null. Unlike the restriction display, today gets
     * its own label.
     */
    public static String timeDisplayForPbpReceipt(IClientContext ctx, Date date) {
        String time = null;
        if (LocaleHelper.isUsing24HourClock(ctx)) {
            SimpleDateFormat timeFormatWith24Hr = new SimpleDateFormat("HH:mm");
            time = timeFormatWith24Hr.format(date);
        } else {
            java.text.SimpleDateFormat timeFormatWith12Hr = new java.text.SimpleDateFormat("hh:mm a");
            time = timeFormatWith12Hr.format(date);
        }

        if (time.startsWith("0")) {
            time = time.substring(1);
        }

        String day = "";
        Date tomorrow = dateTomorrow();
        if (isToday(date)) {
            day = ctx.getClientContext().getResources().getString(R.string.pbp_parkingSession_today);
        } else if (isTomorrow(date)) {
            day = ctx.getClientContext().getResources().getString(R.string.pbp_parkingSession_tomorrow);
        } else if (isLaterThanDate(date,tomorrow)) {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(", MMMM d");
            day = dateFormat.format(date);
        }
        return String.format("%s %s", time, day);
    }

    /**
     * A month here is a fixed 31 days. For example, 40 days 3 h 5 min 7 s splits into months 1,
     * days 9, hours 3, minutes 5, seconds 7. Either date null gives all zeros. An end before the
     * start gives negative parts, because the divisions truncate toward zero.
     */
    public static DaysHoursMinutesDTO getDaysHoursMinutesFromStartEndDates(Date startDate, Date endDate) {
        long months = 0;
        long days = 0;
        long hours = 0;
        long minutes = 0;

        if (startDate == null || endDate == null ) {
            return new DaysHoursMinutesDTO(months, days, hours, minutes, 0);
        }

        long secondsDiff = (endDate.getTime() - startDate.getTime()) / 1000;

        months = secondsDiff / (86400 * 31);
        secondsDiff = secondsDiff - (86400 * 31 * months);
        days = secondsDiff / 86400;
        secondsDiff = secondsDiff - (86400 * days);
        hours = secondsDiff / 3600;
        secondsDiff = secondsDiff - (3600 * hours);
        minutes = secondsDiff / 60;
        secondsDiff = secondsDiff - (60 * minutes);

        return new DaysHoursMinutesDTO(months, days, hours, minutes, secondsDiff);
    }

    /**
     * Always an absolute day/month/year plus time, whatever the current day is.
     */
    public static String timeDisplayForPbpParkingHistoryDateAndTime(IClientContext ctx, Date date)
    {
        String day;

        java.text.SimpleDateFormat dateFormat;
        if (LocaleHelper.isUsing24HourClock(ctx)) {
            dateFormat = new java.text.SimpleDateFormat("dd/MM/yy HH:mm");
        }
        else
        {
            dateFormat = new java.text.SimpleDateFormat("dd/MM/yy hh:mm a");
        }

        day = dateFormat.format(date);

        return String.format("%s", day);
    }

    /**
     * Here the label comes before the time. Dates after tomorrow return the full dd/MM/yy pattern
     * with no label. Earlier dates give the time with a leading space.
     */
    public static String timeDisplayForFPSNextFpsAtDateTime(IClientContext ctx, Date date)
    {
        boolean using24HourClock = LocaleHelper.isUsing24HourClock(ctx);
        String time = null;
        if (using24HourClock) {
            SimpleDateFormat timeFormatWith24Hr = new SimpleDateFormat("HH:mm");
            time = timeFormatWith24Hr.format(date);
        } else {
            java.text.SimpleDateFormat timeFormatWith12Hr = new java.text.SimpleDateFormat("hh:mm a");
            time = timeFormatWith12Hr.format(date);
        }

        if (time.startsWith("0")) {
            time = time.substring(1);
        }

        String day = "";
        Date tomorrow = dateTomorrow();
        if (isToday(date)) {
            day = ctx.getClientContext().getResources().getString(R.string.pbp_fps_pay_fps_today_at_text);
        } else if (isTomorrow(date)) {
            day = ctx.getClientContext().getResources().getString(R.string.pbp_fps_pay_fps_tomorrow_at_text);
        } else if (isLaterThanDate(date,tomorrow)) {
            java.text.SimpleDateFormat dateFormat;
            if (using24HourClock) {
                dateFormat = new java.text.SimpleDateFormat("dd/MM/yy HH:mm");
            }
            else
            {
                dateFormat = new SimpleDateFormat("dd/MM/yy hh:mm a");
            }

            return dateFormat.format(date);
        }

        return String.format("%s %s", day, time);
    }

    /**
     * The 24-hour setting selects month-first MM/dd/yyyy; otherwise day-first dd/MM/yyyy is used.
     */
    public static String timeDisplayForFPSReducedAmountDate(AndroidClientContext ctx, Date date)
    {
        java.text.SimpleDateFormat dateFormat;
        if (LocaleHelper.isUsing24HourClock(ctx)) {
           dateFormat = new java.text.SimpleDateFormat("MM/dd/yyyy");
        }
        else
        {
            dateFormat = new java.text.SimpleDateFormat("dd/MM/yyyy");
        }

        return dateFormat.format(date);
    }

    /** The time [amount] of [unit] after [date]. */
    public static Date plus(Date date, java.util.concurrent.TimeUnit unit, long amount) {
        // Adds a fixed number of milliseconds, so unlike the Calendar-based methods there is no
        // daylight saving adjustment.
        return new Date(date.getTime() + unit.toMillis(amount));
    }
}
