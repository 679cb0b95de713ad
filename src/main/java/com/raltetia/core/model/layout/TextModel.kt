/*
 * Describes a text layout node with bound text, optional general properties and breakpoints, an
 * order, and state-keyed style blocks. The sealed base holds every shared field and has exactly
 * two subclasses, so a when over it is exhaustive.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.databinding.BindData

sealed class TextModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
    val linkBehavior: LinkOpenTarget?,
    val text: BindData,
) : LayoutModel() {
    /**
     * Always passes null for linkBehavior, so only Rich can carry one.
     */
    class Basic(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        order: Int,
        style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        text: BindData,
    ) : TextModel(
        properties = properties,
        breakpoints = breakpoints,
        order = order,
        style = style,
        text = text,
        linkBehavior = null,
    )

    /**
     * Adds linkStyle, kept only here rather than in the base class, beside a nullable
     * linkBehavior.
     */
    class Rich(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        order: Int,
        style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        linkBehavior: LinkOpenTarget?,
        val linkStyle: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        text: BindData,
    ) : TextModel(
        properties = properties,
        breakpoints = breakpoints,
        order = order,
        style = style,
        linkBehavior = linkBehavior,
        text = text,
    )
}
