package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class MemberInitiateVerifyDTO(
    @SerializedName("codeId")
    val codeId: String
) {

    /**
     * Stamped when the object is created; the Expose flags keep it out of JSON when Gson honours
     * them.
     */
    @field:Expose(deserialize = false, serialize = false)
    private val requestedTime = System.currentTimeMillis()

    // The code can be reused for two minutes after it was requested.
    fun isReusable(): Boolean {
        val diff = System.currentTimeMillis() - requestedTime
        return diff < TimeUnit.MINUTES.toMillis(2L)
    }
}
