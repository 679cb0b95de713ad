/*
 * Gson request body carrying only a phone operator, which cannot be null.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberPhoneUpdateOperatorDto (
        @SerializedName("operator") val operator: String
)
