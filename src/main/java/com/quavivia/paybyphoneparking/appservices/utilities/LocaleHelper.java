/*
 * Reports whether the device uses a 24-hour clock, through Android's DateFormat on the client
 * context.
 */
package com.quavivia.paybyphoneparking.appservices.utilities;

import android.text.format.DateFormat;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;

public class LocaleHelper {

    public static boolean isUsing24HourClock(IClientContext context) {
        return DateFormat.is24HourFormat(context.getClientContext());
    }

}
