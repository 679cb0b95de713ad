/*
 * Converts a BottomSheetModel into a BottomSheetUiModel for one theme, and isDarkModeEnabled picks
 * each themed colour and URL. Per-state lists are built by index over `properties`, and each entry
 * is paired with the containerProperties entry at the same index. Single values are read from the
 * first entry only. Missing input falls back to defaults: a transparent sheet background, a
 * Fit/TopStart image, Auto overflow and a transition duration of zero.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.getUiThemeUrl

internal fun BottomSheetModel.toBottomSheetUiModel(
    isDarkModeEnabled: Boolean,
): BottomSheetUiModel {
    // Null when `properties` is null. If containerProperties is shorter, getOrNull yields null
    // borders and blurs for the extra states. Shadows are never passed.
    val propertiesState = properties?.mapIndexed { index, blockState ->
        transformBlockStateContainerProperties(
            properties = blockState,
            shadows = null,
            borderPropertiesModel = containerProperties?.getOrNull(index)?.borderPropertiesModels,
            blurs = containerProperties?.getOrNull(index)?.blurs,
            isDarkModeEnabled = isDarkModeEnabled,
        )
    }

    // Backdrop behind the sheet: wrapper background colour, otherwise unspecified
    val backDropBackgroundColor =
        bottomSheetWrapper?.background?.getOrNull(0)?.default?.backgroundColor?.getUiThemeColor(isDarkModeEnabled)
            ?.getColor() ?: Color.Unspecified

    // Compose sheet corner radius. Prefer container border radius on first container.
    val borderRadius = containerProperties?.getOrNull(0)?.borderPropertiesModels?.default?.borderRadius?.toInt()

    // False when either settings or the flag is absent.
    val allowBackdropToClose = settings?.allowBackdropToClose ?: false

    // The right-hand `children` is still the receiver's list, because the local name only shadows
    // it after this line.
    val children = children.map { it.toUiModel(isDarkModeEnabled) }

    // Uses the same index pairing as propertiesState, so both lists match `properties` in length,
    // or both are null.
    val bottomSheetProperties = properties?.mapIndexed { index, blockState ->
        transformBlockStateColumnPropertiesNew(
            properties = blockState,
            containerProperties = containerProperties?.getOrNull(index),
        )
    }

    // Reads only the first state's default background image. The ImageUiModel's first argument is
    // always null here.
    val backgroundImageUiModel = this.properties?.firstOrNull()?.default?.background?.backgroundImage?.let { image ->
        ImageUiModel(
            null,
            image.url.getUiThemeUrl(isDarkModeEnabled),
            scale = image.scaleType?.toContentScale() ?: ContentScale.Fit,
            alignment = image.position?.toAlignment() ?: Alignment.TopStart,
        )
    }

    // The fallback is Transparent, whereas the backdrop falls back to Unspecified.
    val backgroundColor = this.properties?.firstOrNull()?.default?.background?.backgroundColor
        ?.getUiThemeColor(isDarkModeEnabled)?.getColor() ?: Color.Transparent
    // Gives one overflow per container state. takeIf turns an empty list into null, so a null or
    // empty containerProperties ends up as [Auto].
    val overflowWithOverrides = this.containerProperties?.map { state ->
        transformOverflow(state.overflow?.default)
    }?.takeIf { it.isNotEmpty() }
    val finalOverflowWithOverrides = overflowWithOverrides ?: listOf(OverflowUiModel.Auto)

    // Get bottom sheet transition properties
    val bottomSheetContainerTransition = (propertiesTransition as? ConditionalStyleTransitionModel)?.style

    // Non-null only when propertiesTransition is a ConditionalStyleTransitionModel with a style.
    // Otherwise the transition is null and the duration below is 0.
    val conditionalStyleTransitionPropertiesForBottomSheet =
        bottomSheetContainerTransition?.let { transformColumnPropertiesNew(it.property, it.containerProperty) }

    return BottomSheetUiModel(
        properties = propertiesState,
        backDropBackgroundColor = backDropBackgroundColor,
        borderRadius = borderRadius,
        allowBackdropToClose = allowBackdropToClose,
        children = children,
        bottomSheetProperties = bottomSheetProperties,
        backgroundImageUiModel = backgroundImageUiModel,
        backgroundColor = backgroundColor,
        overflow = finalOverflowWithOverrides,
        transitionProperty = conditionalStyleTransitionPropertiesForBottomSheet,
        transitionDuration = (propertiesTransition as? ConditionalStyleTransitionModel)?.duration ?: 0,
    )
}
