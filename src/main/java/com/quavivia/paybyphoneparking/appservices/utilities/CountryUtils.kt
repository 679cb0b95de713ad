/*
 * Converts country enum names to display labels, so "Country_UK" becomes "UK", and any unmatched
 * name yields "USA".
 */
@file:JvmName("CountryUtils")

package com.quavivia.paybyphoneparking.appservices.utilities

fun toDisplayString(countryEnum: String): String = when(countryEnum) {
    "Country_Canada" -> "Canada"
    "Country_France" -> "France"
    "Country_Belgium" -> "Belgium"
    "Country_Monaco" -> "Monaco"
    "Country_UK" -> "UK"
    "Country_Australia" -> "Australia"
    "Country_Switzerland" -> "Switzerland"
    else -> "USA"
}
