package com.raltetia.data.impl.repository.mapper

import com.raltetia.core.model.databinding.BindData
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.TextModel
import com.raltetia.core.model.placement.OfferLayout
import com.raltetia.data.api.RoktDataBinding
import com.raltetia.network.model.LayoutSchemaModel

/**
 * Dispatches a schema node to its mapper. [contextKey] is the response key a creative response
 * passes down to its children so their bound values resolve against that response option; other
 * containers pass on the key they received.
 */
@Suppress("LongParameterList", "CyclomaticComplexMethod")
internal fun LayoutSchemaModel.toModel(
    breakpoints: Map<String, Int>?,
    offer: OfferLayout?,
    contextKey: String? = null,
    dataBinding: RoktDataBinding,
    layoutType: LayoutType,
): LayoutModel = when (this) {
    is LayoutSchemaModel.Column -> node.layoutSchemaChildrenToColumnModel(breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutSchemaModel.ScrollableColumn -> node.layoutSchemaChildrenToColumnModel(breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutSchemaModel.Row -> node.layoutSchemaChildrenToRowModel(breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutSchemaModel.ScrollableRow -> node.layoutSchemaChildrenToRowModel(breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutSchemaModel.ZStack -> node.layoutSchemaChildrenToZStackModel(breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutSchemaModel.When -> node.layoutSchemaChildrenToWhenModel(breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutSchemaModel.CreativeResponse -> node.toButtonModel(breakpoints, offer, dataBinding, layoutType)
    is LayoutSchemaModel.CloseButton -> node.toButtonModel(breakpoints, offer, dataBinding, layoutType)
    is LayoutSchemaModel.StaticLink -> node.toButtonModel(breakpoints, offer, dataBinding, layoutType)
    is LayoutSchemaModel.ProgressControl -> node.toButtonModel(breakpoints, offer, contextKey, dataBinding, layoutType)
    is LayoutSchemaModel.CarouselDistribution -> node.toCarouselModel(breakpoints, layoutType)
    is LayoutSchemaModel.OneByOneDistribution -> node.toOneByOneModel(breakpoints, layoutType)
    is LayoutSchemaModel.GroupedDistribution -> node.toGroupedModel(breakpoints, layoutType)
    is LayoutSchemaModel.ProgressIndicator -> node.toProgressIndicatorModel(breakpoints, offer, dataBinding, layoutType)
    is LayoutSchemaModel.BottomSheet -> node.layoutChildrenToBottomSheetModel(breakpoints, offer, dataBinding, layoutType)
    is LayoutSchemaModel.Overlay -> node.toOverlayModel(breakpoints, offer, dataBinding, layoutType)
    is LayoutSchemaModel.AccessibilityGrouped -> node.toAccessibilityGroupedModel(breakpoints, offer, dataBinding, layoutType)
    is LayoutSchemaModel.BasicText -> node.toTextModel(breakpoints, offer, contextKey, dataBinding)
    is LayoutSchemaModel.RichText -> node.toTextModel(breakpoints, offer, contextKey, dataBinding)
    is LayoutSchemaModel.StaticImage -> node.toImageModel(breakpoints)
    is LayoutSchemaModel.DataImage -> node.toImageModel(breakpoints, offer) ?: emptyTextModel(breakpoints)
    is LayoutSchemaModel.StaticIcon -> node.toIconModel(breakpoints)
    is LayoutSchemaModel.DataIcon -> node.toIconModel(breakpoints, offer) ?: emptyTextModel(breakpoints)
    is LayoutSchemaModel.SlideStateTrigger -> node.toTextModel(breakpoints)
}

// A data image or icon whose key the offer does not carry takes its place as empty text.
private fun emptyTextModel(breakpoints: Map<String, Int>?): LayoutModel = TextModel.Basic(
    properties = null,
    breakpoints = getBreakpoint(breakpoints),
    order = 0,
    style = emptyList(),
    text = BindData.Undefined,
)
