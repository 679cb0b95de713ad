/*
 * One restriction period as Gson reads it, with start and end times kept as nullable strings and
 * an optional maximum stay.
 */
package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName

data class RestrictionPeriodDTO(
    @SerializedName(value = "startTime")
    val startTime: String?,

    @SerializedName(value = "endTime")
    val endTime: String?,

    @SerializedName(value = "maxStay")
    val maxStay: DurationDTO?
)
