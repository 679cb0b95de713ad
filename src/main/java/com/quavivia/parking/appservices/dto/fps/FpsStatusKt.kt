@file:JvmName("FpsStatusKt")

package com.quavivia.parking.appservices.dto.fps

import com.quavivia.paybyphoneparking.appservices.enumerations.FPSCapabilityEnum

/**
 * Whether this status lists the given capability among its available features.
 *
 */
fun FpsStatus.hasCapability(capabilityEnum: FPSCapabilityEnum): Boolean{
    // Returns false when features is empty.
    return this.features.any { it.feature == capabilityEnum }
}
