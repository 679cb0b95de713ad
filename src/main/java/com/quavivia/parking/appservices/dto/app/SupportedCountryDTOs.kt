@file:JvmName("SupportedCountryDTOs")

package com.quavivia.parking.appservices.dto.app

import android.content.Context
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO

/**
 * The country's name in the user's language: the string resource named by countryLocalizedName,
 * or "" when the app has no such string.
 */
fun SupportedCountryDTO.getCountryLocalizedNameOrEmptyFromResources(context: Context): String {
    val name = countryLocalizedName.orEmpty()
    if (name.isEmpty()) return ""
    val id = context.resources.getIdentifier(name, "string", context.packageName)
    return if (id != 0) context.getString(id) else ""
}

/** Whether parking in the country with this code needs the driver's home address. */
fun String.isHomeAddressRequired(): Boolean =
    com.quavivia.parking.appservices.context.AndroidClientContext.supportedCountryService.getSettingsFor(this)?.homeAddressRequirement == com.quavivia.parking.appservices.enumerations.RequirementEnum.Must
