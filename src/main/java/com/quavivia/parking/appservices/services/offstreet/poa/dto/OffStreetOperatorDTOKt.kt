/*
 * Picks one display name from an operator's localized-name entries.
 */
@file:JvmName("OffStreetOperatorDTOKt")

package com.quavivia.parking.appservices.services.offstreet.poa.dto

import com.quavivia.parking.appservices.extensions.debug

fun List<OffStreetOperatorDTO.OffStreetOperatorLocaleNameDTO>?.firstLocalizedNameOrEmpty():String {
    // Takes the first entry whatever its language; a null list, an empty list or a null name all
    // yield "".
    val localizedName = this?.firstOrNull()?.localizedName.orEmpty()
    debug("localizedName: $localizedName")
    return localizedName
}
