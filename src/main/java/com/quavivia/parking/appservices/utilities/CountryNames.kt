package com.quavivia.parking.appservices.utilities

import java.util.Locale

/** The English name of the country with this ISO code, the same in every language; "" for none. */
fun toNonLocalizedCountryName(countryCode: String): String =
    if (countryCode.isEmpty()) "" else Locale("", countryCode).getDisplayCountry(Locale.ENGLISH)
