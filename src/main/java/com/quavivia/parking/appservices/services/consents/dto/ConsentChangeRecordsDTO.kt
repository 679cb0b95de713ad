/*
 * Bundles consent records with a collection method and country; the two strings may be null, the
 * list not.
 */
package com.quavivia.parking.appservices.services.consents.dto

import com.google.gson.annotations.SerializedName

data class ConsentChangeRecordsDTO(
        @SerializedName("collectionMethod")
        val collectionMethod: String?,
        @SerializedName("country")
        val country: String?,
        @SerializedName("consents")
        val consents: List<ConsentRecordDTO>
)
