/*
 * Carries a duration as a quantity plus a TimeUnitEnum, read and written by Gson under those keys.
 */
package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum

data class DurationDTO (
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("timeUnit") val timeUnit: TimeUnitEnum
)
