/*
 * Text alignment decoded from six lowercase JSON strings; start and end are separate constants
 * from left and right.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class FontJustification {
    @SerialName("left")
    Left,
    @SerialName("right")
    Right,
    @SerialName("center")
    Center,
    @SerialName("start")
    Start,
    @SerialName("end")
    End,
    @SerialName("justify")
    Justify,
}
