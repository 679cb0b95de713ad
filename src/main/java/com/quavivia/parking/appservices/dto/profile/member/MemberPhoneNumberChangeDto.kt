/*
 * Gson request body holding a phone number to change to and an operator that may be null.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberPhoneNumberChangeDto(
        @SerializedName("number") val number: String,
        @SerializedName("operator") val operator: String?)
