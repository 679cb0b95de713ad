/*
 * Request body sending a license plate and fine legal identifier as JSON.
 */
package com.quavivia.parking.appservices.dto.fps

import com.google.gson.annotations.SerializedName

data class FpsFineSearchBodyDTO(
    @SerializedName("licensePlate")
    val licensePlate: String,

    @SerializedName("fineLegalId")
    val fineLegalId: String
)
