package com.raltetia.core.model.layout

/**
 * Plain class, not data class, so equality compares references rather than fields.
 */
class LayoutContainerModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    val breakpoints: Map<BreakPointModel, Int>?,
    val containerProperties: List<ContainerPropertiesBlockState>,
    // all types of Children are here
    val children: List<LayoutModel>,
)
