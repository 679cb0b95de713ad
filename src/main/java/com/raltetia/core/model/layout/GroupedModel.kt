/*
 * Container of child layouts whose breakpoints, order and children override the parent's members,
 * adding stateless styling, container properties, an optional style transition and required
 * settings.
 */
package com.raltetia.core.model.layout

data class GroupedModel(
    val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesStateless>?,
    val propertiesTransition: LayoutStyleTransitionModel?,
    val settings: GroupedSettingsModel,
    override val children: List<LayoutModel>
) : LayoutVariantContainerModel()
