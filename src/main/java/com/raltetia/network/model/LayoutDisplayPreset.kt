/*
 * Lists the layout display presets; each @SerialName sets the encoded value, which matches the
 * private string stored on that constant.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LayoutDisplayPreset(private val string: String) {
    @SerialName("FULLSCREEN") FullScreen("FULLSCREEN"),
    @SerialName("EMBEDDED") Embedded("EMBEDDED"),
    @SerialName("BOTTOMSHEET") BottomSheet("BOTTOMSHEET"),
}
