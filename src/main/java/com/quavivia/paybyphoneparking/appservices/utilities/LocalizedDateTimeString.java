package com.quavivia.paybyphoneparking.appservices.utilities;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats one end time in the default locale, with relative today/tomorrow wording where it
 * applies. endTime must be set through Builder before any getter is used.
 */
public class LocalizedDateTimeString {

    private Date endTime;

    private LocalizedDateTimeString(Date endTime) {
        super();
        this.endTime = endTime;
    }

    public String getExpiresAtDateTimeString() {
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        return dateFormat.format(endTime);
    }

    public String getExpiresAtDateStringLong() {
        return getExpiresAtDateString(DateFormat.LONG);
    }

    private String getExpiresAtDateString(int dateFormat) {
        DateFormat dateFormatInstance = DateFormat.getDateInstance(dateFormat, Locale.getDefault());
        return dateFormatInstance.format(endTime);
    }

    public String getExpiresAtTimeString() {
        DateFormat timeFormatInstance = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
        return timeFormatInstance.format(endTime);
    }

    /**
     * Returns "today" or "tomorrow" in lower case if the endTime date is today or tomorrow, else the short date string.
     *
     * @return returns "today" or "tomorrow" in lower case, else the short date string.
     */
    public String getRelativeExpiresAtDateString() {
        if (DateUtils.isToday(endTime)) {
            // Lower-cased so it reads naturally mid-sentence.
            return AndroidClientContext.INSTANCE.getClientContext().getResources().getString(R.string.pbp_confirmation_textview_expiry_today).toLowerCase();
        } else if (DateUtils.isTomorrow(endTime)) {
            return AndroidClientContext.INSTANCE.getClientContext().getResources().getString(R.string.pbp_confirmation_textview_expiry_tomorrow).toLowerCase();
        } else {
            DateFormat dateFormatInstance = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            return dateFormatInstance.format(endTime);
        }
    }


    /**
     * Returns string with today or tomorrow in it or just the date -
     * today at 12:00 PM | tomorrow at 12:00 PM | 02 April 12:00 PM
     *
     * @return returns string with today or tomorrow in it or just the date.
     */
    public String getRelativeExpiresAtDateTimeStringFull() {
        // Both halves make the same today/tomorrow check, so they always agree. For example,
        // "today at " plus "12:00 PM" gives "today at 12:00 PM".
        String today = getRelativeExpiresAtString();
        today += getRelativeExpiresAtDateTimeString();
        return today;
    }

    /**
     * Returns string with today or tomorrow in it or just empty.
     * "today at " | "tomorrow at" | ""
     *
     * @return returns string with today or tomorrow in it.
     */
    public String getRelativeExpiresAtString() {
        String today = "";

        if (DateUtils.isToday(endTime)) {
            // The trailing space separates this prefix from the time that is appended after it.
            today += AndroidClientContext.INSTANCE.getClientContext().getResources().getString(R.string.pbp_fps_pay_fps_today_at_text) + " ";
        } else if (DateUtils.isTomorrow(endTime)) {
            today += AndroidClientContext.INSTANCE.getClientContext().getResources().getString(R.string.pbp_fps_pay_fps_tomorrow_at_text) + " ";
        }

        return today;
    }

    /**
     * Returns a string that displays either a date and time or just the date time for todays/tomorrow's date.
     * 02 April 12:00 PM | 12:00 PM
     *
     * @return returns a string that displays either a date and time or just the date time
     */
    public String getRelativeExpiresAtDateTimeString() {

        // Any other day has no prefix to name it, so the full short date and time are used.
        if (!DateUtils.isToday(endTime) && !DateUtils.isTomorrow(endTime)) {
            return getExpiresAtDateTimeString();
        } else {
            DateFormat timeFormatInstance = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
            return timeFormatInstance.format(endTime);
        }
    }

    /**
     * This is the only way to create an instance, since the constructor is private.
     */
    public static class Builder {

        private Date endTime;

        public Builder() {
            super();
        }

        public Builder setEndTime(Date endTime) {
            this.endTime = endTime;
            return this;
        }

        /**
         * endTime may still be null here if setEndTime was never called.
         */
        public LocalizedDateTimeString build() {
            return new LocalizedDateTimeString(this.endTime);
        }
    }
}
