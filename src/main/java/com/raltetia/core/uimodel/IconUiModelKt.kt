/*
 * Converts an icon layout model into a UI model for the light or dark theme. Per-state container
 * properties become content properties, and text styling comes from the style list or, when that
 * list is empty, from one default state showing the name. When the first state's default
 * background has an image, the result is the icon wrapped in a box that carries that background.
 * Otherwise the bare icon model is returned.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.IconModel
import com.raltetia.core.model.layout.TextTransform

internal fun IconModel.toIconUiModel(
    isDarkModeEnabled: Boolean
): UiModel {
    val textTransform = TextTransform.None
    // When the first state has a background image, the background is cleared from every state; the image is drawn by the wrapping box instead
    val contentProperties = properties?.takeIf {
        // Only the first state's default is checked. Borders are paired with states by index, and
        // getOrNull leaves a state without a border when there are fewer border models than
        // states. For example, three states with one border model give states 1 and 2 no border.
        it.firstOrNull()?.default?.background?.backgroundImage != null
    }?.mapIndexed { index, blockStateContainer ->
        transformBlockStateContainerProperties(
            properties = blockStateContainer.copy(
                default = blockStateContainer.default?.copy(background = null),
                pressed = blockStateContainer.pressed?.copy(background = null),
                hovered = blockStateContainer.hovered?.copy(background = null),
                focussed = blockStateContainer.focussed?.copy(background = null),
                disabled = blockStateContainer.disabled?.copy(background = null)
            ),
            shadows = null,
            borderPropertiesModel = borderPropertiesModels?.getOrNull(index),
            blurs = null,
            isDarkModeEnabled = isDarkModeEnabled
        )
    } ?: properties?.mapIndexed { index, blockStateContainer ->
        transformBlockStateContainerProperties(
            properties = blockStateContainer,
            shadows = null,
            borderPropertiesModel = borderPropertiesModels?.getOrNull(index),
            blurs = null,
            isDarkModeEnabled = isDarkModeEnabled
        )
    }
    // An empty style list is treated like a missing one. A single default-only state is built with
    // unspecified color, size, line height and spacing, start alignment and no practical line
    // limit.
    val textProperties = style.takeIf { it.isNotEmpty() }?.map { blockStateTextProperty ->
        transformBlockStateTextProperties(name, blockStateTextProperty, isDarkModeEnabled)
    } ?: listOf(
        BasicStateBlockUiModel(
            default = TextStylingUiModel(
                text = getTransformText(name, textTransform),
                textColor = Color.Unspecified,
                fontSize = TextUnit.Unspecified,
                lineHeight = TextUnit.Unspecified,
                textAlign = TextAlign.Start,
                letterSpacing = TextUnit.Unspecified,
                maxLines = Int.MAX_VALUE
            )
        )
    )
    val iconUiModel = IconUiModel(
        properties = contentProperties,
        styling = textProperties,
        accessibilityHidden = accessibilityHidden
    )
    // This is the same test that chose contentProperties, so here contentProperties has at least
    // one entry. The box gets the first content default and the original background, which was not
    // cleared.
    return properties?.firstOrNull()?.default?.background?.backgroundImage?.let {
        iconUiModel.toBoxUiModel(
            contentProperties!![0].default!!,
            properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
            isDarkModeEnabled
        )
    } ?: iconUiModel
}
