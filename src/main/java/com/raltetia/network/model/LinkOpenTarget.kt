package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class LinkOpenTarget {
    @SerialName("Internally")
    Internally,
    @SerialName("Externally")
    Externally,
    @SerialName("Passthrough")
    Passthrough,
}
