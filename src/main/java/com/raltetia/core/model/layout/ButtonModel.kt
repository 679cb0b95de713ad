/*
 * Defines the button nodes of the layout tree as a sealed family of four variants. Every variant
 * forwards the same six layout fields unchanged to the shared base, and adds only the data its own
 * action needs. Code that walks a LayoutModel tree can therefore match exhaustively on Response,
 * Close, StaticLink and ProgressControl.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.placement.ResponseOption

/**
 * The shared base holds styling, per-breakpoint values, order, container styling and an optional
 * transition. children is non-null, so a button without content carries an empty list. No equals
 * or hashCode is declared at this level.
 */
public sealed class ButtonModel(
    public val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    public val containerProperties: List<ContainerPropertiesBlockState>?,
    public val propertiesTransition: LayoutStyleTransitionModel?,
    public val children: List<LayoutModel>,
) : LayoutModel() {

    /**
     * Both extra fields are nullable, so a response button may carry neither a response option nor
     * an open target, and consumers must handle both being null.
     */
    public class Response(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        order: Int,
        containerProperties: List<ContainerPropertiesBlockState>?,
        propertiesTransition: LayoutStyleTransitionModel?,
        children: List<LayoutModel>,
        public val responseOption: ResponseOption?,
        public val openTarget: LinkOpenTarget?,
    ) : ButtonModel(
        properties = properties,
        breakpoints = breakpoints,
        order = order,
        containerProperties = containerProperties,
        propertiesTransition = propertiesTransition,
        children = children,
    )

    /**
     * Adds no fields to the base, so the variant type alone identifies the close action.
     */
    public class Close(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        order: Int,
        containerProperties: List<ContainerPropertiesBlockState>?,
        propertiesTransition: LayoutStyleTransitionModel?,
        children: List<LayoutModel>,
    ) : ButtonModel(
        properties = properties,
        breakpoints = breakpoints,
        order = order,
        containerProperties = containerProperties,
        propertiesTransition = propertiesTransition,
        children = children,
    )

    /**
     * Unlike Response, src and openTarget are both required here, so a static link always has a
     * source string and a target.
     */
    public class StaticLink(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        order: Int,
        containerProperties: List<ContainerPropertiesBlockState>?,
        propertiesTransition: LayoutStyleTransitionModel?,
        children: List<LayoutModel>,
        public val src: String,
        public val openTarget: LinkOpenTarget,
    ) : ButtonModel(
        properties = properties,
        breakpoints = breakpoints,
        order = order,
        containerProperties = containerProperties,
        propertiesTransition = propertiesTransition,
        children = children,
    )

    /**
     * Adds a required direction, the only field beyond the shared base.
     */
    public class ProgressControl(
        properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
        breakpoints: Map<BreakPointModel, Int>?,
        order: Int,
        containerProperties: List<ContainerPropertiesBlockState>?,
        propertiesTransition: LayoutStyleTransitionModel?,
        children: List<LayoutModel>,
        public val direction: ProgressionDirectionModel,
    ) : ButtonModel(
        properties = properties,
        breakpoints = breakpoints,
        order = order,
        containerProperties = containerProperties,
        propertiesTransition = propertiesTransition,
        children = children,
    )
}
