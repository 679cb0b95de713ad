/*
 * The style applied during a transition: optional general properties and optional container
 * properties.
 */
package com.raltetia.core.model.layout

data class TransitionStylingModel(
    val property: GeneralPropertiesModel?,
    val containerProperty: ContainerPropertiesModel?,
)
