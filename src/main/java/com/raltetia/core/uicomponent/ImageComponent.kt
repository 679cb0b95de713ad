/*
 * Draws the image at the model's URL with Coil's AsyncImage, using the image loader supplied
 * through LocalRoktImageLoader. It picks the style block for the current breakpoint and pseudo
 * state and applies that block's modifier. If the URL is empty it returns without drawing
 * anything. Once a load fails, the image is removed for the rest of this composition.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.raltetia.core.uicomponent.image.LocalRoktImageLoader
import com.raltetia.core.uimodel.ImageUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.getStateBlockElement

@Composable
@Suppress("ModifierMissing")
public fun ImageComponent(
    uiModel: ImageUiModel,
    breakpointIndex: Int,
    pseudoState: PseudoState,
    modifier: Modifier = Modifier
) {
    // Clamps the breakpoint to the available properties: with three entries (last index 2), an
    // index of 5 becomes 2. With an empty list any index of 0 or more becomes 0, and with a null
    // list any index above 0 does too.
    val updatedIndex = if (breakpointIndex <= (uiModel.properties?.lastIndex ?: 0)) {
        breakpointIndex
    } else if (uiModel.properties.isNullOrEmpty()) {
        0
    } else {
        uiModel.properties?.lastIndex
    } ?: 0
    val stateBlock = getStateBlockElement(pseudoState, updatedIndex, uiModel.properties)

    // if the url is empty, we don't want to render anything
    if (uiModel.url.isEmpty()) {
        return
    }

    // Because the flag is remembered, a failed load stays hidden across recompositions instead of
    // being requested again.
    var error by remember {
        mutableStateOf(false)
    }
    if (!error) {
        AsyncImage(
            model =
            ImageRequest.Builder(LocalContext.current)
                .data(uiModel.url)
                .crossfade(true)
                .build(),
            contentDescription = uiModel.alt,
            imageLoader = LocalRoktImageLoader.current,
            modifier = modifier
                .then(stateBlock?.modifier ?: Modifier)
                .then(
                    Modifier
                        .semantics {
                            // The image role is added after the style block's modifier, so the
                            // element is always announced as an image.
                            role = Role.Image
                        }
                ),
            onError = {
                error = true
            },
            alignment = uiModel.alignment,
            contentScale = uiModel.scale
        )
    }
}
