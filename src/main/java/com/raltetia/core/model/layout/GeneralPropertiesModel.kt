/*
 * Groups the dimension, spacing, child and background properties; each defaults to null, so any
 * subset can be given.
 */
package com.raltetia.core.model.layout

data class GeneralPropertiesModel(
    val dimension: DimensionPropertiesModel? = null,
    val spacing: SpacingPropertiesModel? = null,
    val childPropertiesModel: ContainerChildPropertiesModel? = null,
    val background: BackgroundPropertiesModel? = null
)
