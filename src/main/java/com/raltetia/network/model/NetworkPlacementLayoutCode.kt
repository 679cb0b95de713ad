/*
 * Placement layout decoded from four strings identical to the constant names, such as
 * "BottomSheetLayout" into BottomSheetLayout.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
enum class NetworkPlacementLayoutCode {
    @SerialName("LightBoxLayout")
    LightBoxLayout,
    @SerialName("EmbeddedLayout")
    EmbeddedLayout,
    @SerialName("OverlayLayout")
    OverlayLayout,
    @SerialName("BottomSheetLayout")
    BottomSheetLayout,
}
