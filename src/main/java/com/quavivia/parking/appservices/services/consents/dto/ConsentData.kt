/*
 * Wraps a contactMethods string list, which stays null when the JSON lacks it.
 */
package com.quavivia.parking.appservices.services.consents.dto

import com.google.gson.annotations.SerializedName

data class ConsentData(
    @SerializedName(value = "contactMethods")
    val contactMethods: List<String>?
)
