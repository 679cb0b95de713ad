/*
 * Link target decoded from the lowercase strings "internally", "externally" and "passthrough" into
 * its three constants.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class LinkOpenTarget {
    @SerialName("internally")
    Internally,
    @SerialName("externally")
    Externally,
    @SerialName("passthrough")
    Passthrough,
}
