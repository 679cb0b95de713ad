/*
 * Holds the code id returned when email verification starts, and records locally when the object
 * was built.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class MemberEmailInitiateVerifyDTO(
    @SerializedName("codeId") val codeId: String
) {
    @Expose(serialize = false, deserialize = false)
    private val requestedTime = System.currentTimeMillis()

    /**
     * True for under two minutes (120000 ms) after construction; recomputed on every read.
     */
    val isReusable get() = (System.currentTimeMillis() - requestedTime) < TimeUnit.MINUTES.toMillis(2)
}
