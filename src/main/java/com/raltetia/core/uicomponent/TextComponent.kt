/*
 * Text and icons both end in StyledText. StyledText resolves the style for the breakpoint and
 * pseudo state, turns the binding into a string, asks the font store for a family and draws a
 * BasicText. TextComponent passes the text model's properties and styling along with its component
 * state.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.raltetia.core.di.LocalFontFamilyStoreProvider
import com.raltetia.core.ui.BaseContract.Event
import com.raltetia.core.uimodel.BasicStateBlockUiModel
import com.raltetia.core.uimodel.BindDataUiModel
import com.raltetia.core.uimodel.BindStateUiModel
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.GeneralPropertiesUiModel
import com.raltetia.core.uimodel.IconUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.TextStylingUiModel
import com.raltetia.core.uimodel.TextUiModelContract
import com.raltetia.core.uimodel.getStateBlockElement

@Composable
internal fun TextComponent(
    textUiModel: TextUiModelContract,
    componentState: ComponentState,
    breakpointIndex: Int,
    pseudoState: PseudoState,
    onEventSent: (Event) -> Unit,
    modifier: Modifier = Modifier
) {
    StyledText(textUiModel.properties, textUiModel.styling, componentState, breakpointIndex, pseudoState, onEventSent, modifier)
}

@Composable
internal fun IconComponent(
    uiModel: IconUiModel,
    breakpointIndex: Int,
    pseudoState: PseudoState,
    onEventSent: (Event) -> Unit,
    modifier: Modifier = Modifier
) {
    // Icons pass no component state, so an offer position binding falls back to 0 and shows 1.
    // When the icon is hidden, the caller's modifier is wrapped in invisibleToUser semantics.
    StyledText(
        uiModel.properties,
        uiModel.styling,
        null,
        breakpointIndex,
        pseudoState,
        onEventSent,
        if (uiModel.accessibilityHidden) modifier.semantics { invisibleToUser() } else modifier
    )
}

/**
 * Shows the bound text in the style of the current breakpoint and interaction state. The offer
 * position binding reads the one-based position of the current offer. The style's font family
 * comes from the SDK's font store: a partner typeface, a bundled asset or a font downloaded at
 * init.
 */
@Composable
private fun StyledText(
    properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    componentState: ComponentState?,
    breakpointIndex: Int,
    pseudoState: PseudoState,
    onEventSent: (Event) -> Unit,
    modifier: Modifier
) {
    // Without a style for this breakpoint and state, nothing is drawn at all, not even empty text.
    val style = getStateBlockElement(pseudoState, breakpointIndex, styling) ?: return
    val general = getStateBlockElement(pseudoState, breakpointIndex, properties)
    // A Value shows its text as given; with current offer index 2, the position binding gives "3";
    // Undefined draws an empty string.
    val text = when (val bound = style.text) {
        is BindDataUiModel.Value -> bound.text
        is BindDataUiModel.State -> when (bound.state) {
            BindStateUiModel.OFFER_POSITION -> ((componentState?.getCurrentOffer() ?: 0) + 1).toString()
        }
        BindDataUiModel.Undefined -> ""
    }
    // Only a named family is looked up; a null name leaves fontFamily null, so the default family
    // applies. The store is given onEventSent, so the lookup can send events through it.
    val fontFamily = style.fontFamily?.let { name ->
        LocalFontFamilyStoreProvider.current.getFontFamilyOrTriggerEvent(
            name, LocalContext.current, LocalFontFamilyResolver.current, style.fontWeight, style.fontStyle, onEventSent
        )
    }
    // Text past maxLines ends in an ellipsis, and the general properties modifier is chained after
    // the caller's modifier.
    BasicText(
        text = text,
        modifier = modifier.then(general?.modifier ?: Modifier),
        style = TextStyle(
            color = style.textColor,
            fontSize = style.fontSize,
            fontWeight = style.fontWeight,
            fontStyle = style.fontStyle,
            fontFamily = fontFamily,
            letterSpacing = style.letterSpacing,
            baselineShift = style.baselineShift,
            textDecoration = style.textDecoration,
            textAlign = style.textAlign,
            lineHeight = style.lineHeight
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = style.maxLines
    )
}
