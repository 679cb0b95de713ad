/*
 * Converts a list of network bottom sheet wrapper styles into the domain BottomSheetWrapper. Each
 * style block is split into a container part and a background part, one for each interaction
 * state.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BottomSheetWrapper
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.BottomSheetWrapperStyles

internal fun toBottomSheetWrapperModel(properties: List<BasicStateStylingBlock<BottomSheetWrapperStyles>>): BottomSheetWrapper {
    // Only containerProperties is read from this result. breakpointLength is the list size, so
    // three style blocks give a length of 3.
    val containerStateModel = transformContainerModel(
        breakpointLength = properties.size,
        containers = properties.map {
            // default is read directly, while the other states use safe calls. A missing pressed,
            // hovered, focussed or disabled block therefore gives null for that state.
            BasicStateStylingBlock(
                it.default.container,
                it.pressed?.container,
                it.hovered?.container,
                it.focussed?.container,
                it.disabled?.container
            )
        },
        backgrounds = properties.map {
            BasicStateStylingBlock(
                it.default.background,
                it.pressed?.background,
                it.hovered?.background,
                it.focussed?.background,
                it.disabled?.background
            )
        }
    )
    return BottomSheetWrapper(
        containerProperties = containerStateModel.containerProperties,
        background = properties.map {
            BasicStateStylingBlock(
                it.default.background,
                it.pressed?.background,
                it.hovered?.background,
                it.focussed?.background,
                it.disabled?.background
            )
        }.toBackgroundStateModel()
    )
}
