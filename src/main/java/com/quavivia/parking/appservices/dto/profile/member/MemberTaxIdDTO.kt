/*
 * Pairs a country with a tax id for Gson; either may be null.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberTaxIdDTO(
        @SerializedName("country") val country: String?,
        @SerializedName("id") val id: String?)
