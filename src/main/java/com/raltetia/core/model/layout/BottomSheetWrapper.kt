/*
 * Holds nullable, state-keyed background lists. Its container properties are private, so outside
 * code cannot read them as a property.
 */
package com.raltetia.core.model.layout

data class BottomSheetWrapper(
    val background: List<BasicStateBlockModel<BackgroundPropertiesModel>>?,
    private val containerProperties: List<ContainerPropertiesBlockState>?
)
