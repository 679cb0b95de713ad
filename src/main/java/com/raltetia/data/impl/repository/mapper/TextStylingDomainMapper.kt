/*
 * Converts network text styles into core text styling models, one state block per breakpoint. The
 * list mapper walks the breakpoints in order and keeps a running merged default. It merges each
 * breakpoint's default onto that running default with additiveDeepCopy, then merges each present
 * state onto the new default. Each result is finally translated field by field by
 * toTextStylingPropertiesModel, where every enum field maps one-to-one onto its core counterpart.
 */
package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.layout.BaselineTextAlign
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.FontStyleModel
import com.raltetia.core.model.layout.FontWeightModel
import com.raltetia.core.model.layout.HorizontalTextAlign
import com.raltetia.core.model.layout.TextDecorationModel
import com.raltetia.core.model.layout.TextStylingPropertiesModel
import com.raltetia.network.model.BasicStateStylingBlock
import com.raltetia.network.model.FontBaselineAlignment
import com.raltetia.network.model.FontJustification
import com.raltetia.network.model.FontStyle
import com.raltetia.network.model.FontWeight
import com.raltetia.network.model.TextDecoration
import com.raltetia.network.model.TextStylingProperties
import com.raltetia.network.model.TextTransform

/**
 * Text styles are additive across breakpoints, like borders: a field missing at a breakpoint keeps
 * the previous breakpoint's value, and a state carries the merged default's fields it leaves unset.
 */
internal fun List<BasicStateStylingBlock<out TextStylingProperties?>>.toTextStylingPropertiesStateBlock(): List<BasicStateBlockModel<TextStylingPropertiesModel>> {
    // Holds the merged default of all breakpoints seen so far; it starts as null, so the first
    // breakpoint's default is taken as it stands.
    var default: TextStylingProperties? = null
    // map runs in list order and the lambda updates default, so each breakpoint depends on the
    // ones before it; the result has one block per input block.
    return map { block ->
        default = block.default.additiveDeepCopy(default)
        // Example: breakpoint 0 sets fontSize 14 and a text color; breakpoint 1 sets only
        // fontWeight W700, and its pressed state sets another color. Breakpoint 1's default
        // becomes 14, the first color and W700, and its pressed becomes 14, the new color and
        // W700. A state merges only onto the current default, never onto an earlier breakpoint's
        // state.
        BasicStateBlockModel(
            default = default.toTextStylingPropertiesModel(),
            pressed = block.pressed?.additiveDeepCopy(default)?.toTextStylingPropertiesModel(),
            hovered = block.hovered?.additiveDeepCopy(default)?.toTextStylingPropertiesModel(),
            focussed = block.focussed?.additiveDeepCopy(default)?.toTextStylingPropertiesModel(),
            disabled = block.disabled?.additiveDeepCopy(default)?.toTextStylingPropertiesModel(),
        )
    }
}

/**
 * Fields are copied as they are or through their enum counterpart, and a null receiver or field
 * stays null. With no style at all, every field is null and only the alignment is set, to Start.
 */
internal fun TextStylingProperties?.toTextStylingPropertiesModel(): TextStylingPropertiesModel =
    TextStylingPropertiesModel(
        textColor = this?.textColor?.toThemeColorModel(),
        fontSize = this?.fontSize,
        fontFamily = this?.fontFamily,
        fontWeight = when (this?.fontWeight) {
            null -> null
            FontWeight.W100 -> FontWeightModel.W100
            FontWeight.W200 -> FontWeightModel.W200
            FontWeight.W300 -> FontWeightModel.W300
            FontWeight.W400 -> FontWeightModel.W400
            FontWeight.W500 -> FontWeightModel.W500
            FontWeight.W600 -> FontWeightModel.W600
            FontWeight.W700 -> FontWeightModel.W700
            FontWeight.W800 -> FontWeightModel.W800
            FontWeight.W900 -> FontWeightModel.W900
        },
        lineHeight = this?.lineHeight,
        // An unset alignment reads as Start.
        horizontalTextAlign = when (this?.horizontalTextAlign) {
            null, FontJustification.Start -> HorizontalTextAlign.Start
            FontJustification.Left -> HorizontalTextAlign.Left
            FontJustification.Right -> HorizontalTextAlign.Right
            FontJustification.Center -> HorizontalTextAlign.Center
            FontJustification.End -> HorizontalTextAlign.End
            FontJustification.Justify -> HorizontalTextAlign.Justify
        },
        baselineTextAlign = when (this?.baselineTextAlign) {
            // Unlike the horizontal alignment, an unset baseline alignment stays null instead of
            // taking a default.
            null -> null
            FontBaselineAlignment.Super -> BaselineTextAlign.Super
            FontBaselineAlignment.Sub -> BaselineTextAlign.Sub
            FontBaselineAlignment.Baseline -> BaselineTextAlign.Baseline
        },
        fontStyle = when (this?.fontStyle) {
            null -> null
            FontStyle.Normal -> FontStyleModel.Normal
            FontStyle.Italic -> FontStyleModel.Italic
        },
        textTransform = when (this?.textTransform) {
            null -> null
            TextTransform.Capitalize -> com.raltetia.core.model.layout.TextTransform.Capitalize
            TextTransform.Uppercase -> com.raltetia.core.model.layout.TextTransform.UpperCase
            TextTransform.Lowercase -> com.raltetia.core.model.layout.TextTransform.Lowercase
            TextTransform.None -> com.raltetia.core.model.layout.TextTransform.None
        },
        letterSpacing = this?.letterSpacing,
        textDecoration = when (this?.textDecoration) {
            null -> null
            TextDecoration.None -> TextDecorationModel.None
            TextDecoration.Underline -> TextDecorationModel.Underline
            TextDecoration.StrikeThrough -> TextDecorationModel.StrikeThrough
        },
        lineLimit = this?.lineLimit,
    )

// Field-by-field merge: the receiver wins, [other] fills the gaps; null only when both are null.
internal fun TextStylingProperties?.additiveDeepCopy(other: TextStylingProperties?): TextStylingProperties? =
    if (this == null && other == null) null else TextStylingProperties(
        textColor = this?.textColor ?: other?.textColor,
        fontSize = this?.fontSize ?: other?.fontSize,
        fontFamily = this?.fontFamily ?: other?.fontFamily,
        fontWeight = this?.fontWeight ?: other?.fontWeight,
        lineHeight = this?.lineHeight ?: other?.lineHeight,
        horizontalTextAlign = this?.horizontalTextAlign ?: other?.horizontalTextAlign,
        baselineTextAlign = this?.baselineTextAlign ?: other?.baselineTextAlign,
        fontStyle = this?.fontStyle ?: other?.fontStyle,
        textTransform = this?.textTransform ?: other?.textTransform,
        letterSpacing = this?.letterSpacing ?: other?.letterSpacing,
        textDecoration = this?.textDecoration ?: other?.textDecoration,
        lineLimit = this?.lineLimit ?: other?.lineLimit,
    )
