package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class BooleanWhenCondition {
    @SerialName("Is")
    Is,
    @SerialName("IsNot")
    IsNot,
}
