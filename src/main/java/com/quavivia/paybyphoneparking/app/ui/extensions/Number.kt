/*
 * Formats a Double with a fixed number of decimals using the given locale's separators.
 */
package com.quavivia.paybyphoneparking.app.ui.extensions

import java.util.Locale

fun Double.roundTo(decimalPlaces: Int, locale: Locale): String {
    return "%.${decimalPlaces}f".format(locale,
        this)
}
