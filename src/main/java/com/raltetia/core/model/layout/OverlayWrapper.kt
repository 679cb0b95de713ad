/*
 * Styling for the overlay's wrapper: nullable background blocks and container properties.
 */
package com.raltetia.core.model.layout

data class OverlayWrapper(
    val background: List<StatelessStylingBlock<BackgroundPropertiesModel>>?,
    val containerProperties: List<ContainerPropertiesStateless>?,
)
