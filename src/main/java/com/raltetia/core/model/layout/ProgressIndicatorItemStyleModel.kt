/*
 * Style of one indicator item; every part is optional except the text model.
 */
package com.raltetia.core.model.layout

data class ProgressIndicatorItemStyleModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val propertiesTransition: LayoutStyleTransitionModel?,
    val text: TextModel
)
