package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class OrderableWhenCondition {
    @SerialName("Is")
    Is,
    @SerialName("IsNot")
    IsNot,
    @SerialName("IsBelow")
    IsBelow,
    @SerialName("IsAbove")
    IsAbove,
}
