/*
 * A LayoutModel subtype holding child layouts plus optional per-state properties, container
 * properties, breakpoints and a properties transition.
 */
package com.raltetia.core.model.layout

data class ZStackModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val groupDescendants: Boolean,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val propertiesTransition: LayoutStyleTransitionModel?,
    val children: List<LayoutModel>
) : LayoutModel()
