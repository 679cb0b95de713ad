/*
 * A LayoutModel node that overrides breakpoints and order and holds child LayoutModel nodes, so
 * sheets can nest inside a layout tree. All of its other fields are nullable.
 */
package com.raltetia.core.model.layout

data class BottomSheetModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val settings: BottomSheetSettings?,
    val propertiesTransition: LayoutStyleTransitionModel?,
    val bottomSheetWrapper: BottomSheetWrapper?,
    val children: List<LayoutModel>
) : LayoutModel()
