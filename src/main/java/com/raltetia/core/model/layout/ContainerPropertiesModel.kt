/*
 * Container styling resolved for one state; each field is nullable, and a null field means that
 * property is not set.
 */
package com.raltetia.core.model.layout

data class ContainerPropertiesModel(
    val alignment: FlexAlignmentModel?,
    val justification: FlexJustificationModel?,
    val border: BorderPropertiesModel?,
    val shadow: ContainerShadowModel?,
    val overflow: ContainerOverflowModel?,
    val gap: Float?,
    val blur: Float?,
)
