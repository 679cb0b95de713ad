/*
 * Two directions, written on the wire as "forward" and "backward".
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class ProgressionDirection {
    @SerialName("forward")
    Forward,
    @SerialName("backward")
    Backward,
}
