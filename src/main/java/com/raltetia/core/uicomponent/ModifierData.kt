/*
 * Holds a component's sizing, spacing and styling values. Most arrive as Compose State objects and
 * are read through property delegates, so each read returns the state's current value. When read
 * during composition or layout, Compose records the read and redraws when the value changes.
 * Shadow, border, arrangements and intrinsic size are plain values fixed when the object is built.
 * Only code in this module can build one, because the constructor is internal.
 */
package com.raltetia.core.uicomponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import com.raltetia.core.uimodel.BorderUiModel
import com.raltetia.core.uimodel.ShadowUiModel

/**
 * Only the parameters declared as val are kept as plain properties; each State parameter is held
 * only by the delegate of the property with the same name.
 */
public class ModifierData internal constructor(
    margin: State<PaddingValues?>,
    offset: State<DpOffset>,
    minWidth: State<Dp>,
    minHeight: State<Dp>,
    maxWidth: State<Dp>,
    maxHeight: State<Dp>,
    fixWidth: State<Dp>,
    fixHeight: State<Dp>,
    percentageWidth: State<Float>,
    percentageHeight: State<Float>,
    width: State<Float>,
    height: State<Float>,
    @Suppress("PropertyNaming")
    public val shadow: ShadowUiModel?,
    public val border: BorderUiModel?,
    blurRadius: State<Float>,
    backgroundColor: State<Color>,
    padding: State<PaddingValues?>,
    rotation: State<Float>,
    public val horizontalArrangement: Arrangement.Horizontal,
    public val verticalArrangement: Arrangement.Vertical,
    alignmentBias: State<Float>,
    public val intrinsicSize: IntrinsicSize?
) {
    public val minWidth: Dp by minWidth

    public val minHeight: Dp by minHeight

    public val maxWidth: Dp by maxWidth

    public val maxHeight: Dp by maxHeight

    public val fixWidth: Dp by fixWidth

    public val fixHeight: Dp by fixHeight

    public val percentageWidth: Float by percentageWidth

    public val percentageHeight: Float by percentageHeight

    public val width: Float by width

    public val height: Float by height

    public val blurRadius: Float by blurRadius

    public val backgroundColor: Color by backgroundColor

    public val padding: PaddingValues? by padding

    private val rotation: Float by rotation

    /**
     * Gives the alignmentBias state under the name alignment, so callers read the current bias
     * value.
     */
    public val alignment: Float by alignmentBias

    public val margin: PaddingValues? by margin

    public val offset: DpOffset by offset
}
