/*
 * Serializable font entry with a private constructor and copy; absent fields decode to Normal
 * style, weight "0" and a null PostScript name.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
@ConsistentCopyVisibility
data class NetworkFontItem private constructor(
    val fontName: String,
    val fontUrl: String,
    val fontStyle: NetworkFontItemStyle? = NetworkFontItemStyle.Normal,
    val fontWeight: String = "0",
    val fontPostScriptName: String? = null
)
