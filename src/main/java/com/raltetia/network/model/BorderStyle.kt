/*
 * Border line style, decoded from the lowercase JSON strings "solid" or "dashed".
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class BorderStyle {
    @SerialName("solid")
    Solid,
    @SerialName("dashed")
    Dashed,
}
