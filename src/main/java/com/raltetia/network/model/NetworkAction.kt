/*
 * Response action decoded from the exact strings "Url" and "CaptureOnly", which match the constant
 * names.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class NetworkAction {
    @SerialName("Url")
    Url,
    @SerialName("CaptureOnly")
    CaptureOnly,
}
