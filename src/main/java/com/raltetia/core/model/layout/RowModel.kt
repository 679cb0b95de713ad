/*
 * Row layout node holding a list of child LayoutModels, with optional styling and a flag for
 * grouping descendants. breakpoints and order override LayoutModel.
 */
package com.raltetia.core.model.layout

data class RowModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val groupDescendants: Boolean,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val propertiesTransition: LayoutStyleTransitionModel?,
    val children: List<LayoutModel>
) : LayoutModel()
