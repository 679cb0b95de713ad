/*
 * Signal type decoded from "SignalResponse" or "SignalGatedResponse", strings identical to the
 * constant names.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class NetworkSignalType {
    @SerialName("SignalResponse")
    SignalResponse,
    @SerialName("SignalGatedResponse")
    SignalGatedResponse,
}
