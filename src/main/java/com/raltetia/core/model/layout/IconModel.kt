/*
 * Describes an icon layout node with per-state general properties, text styling, optional borders,
 * an accessibility-hidden flag and a bound name value. It comes in two subclasses, Data and
 * Static, which take identical arguments and pass them straight to the base class.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.databinding.BindData

/**
 * Sealed, so Data and Static are the only direct subclasses; style is required, while properties,
 * breakpoints and borders may be null.
 */
sealed class IconModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
    val accessibilityHidden: Boolean,
    val name: BindData.Value
) : LayoutModel() {
    /**
     * Has the same fields as Static; only the type tells the two apart.
     */
    class Data(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        order: Int,
        style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
        accessibilityHidden: Boolean,
        name: BindData.Value
    ) : IconModel(properties, breakpoints, order, style, borderPropertiesModels, accessibilityHidden, name)

    class Static(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        order: Int,
        style: List<BasicStateBlockModel<TextStylingPropertiesModel>>,
        borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>?,
        accessibilityHidden: Boolean,
        name: BindData.Value
    ) : IconModel(properties, breakpoints, order, style, borderPropertiesModels, accessibilityHidden, name)
}
