/*
 * Container layout element holding child layout models, with stateless styling, container
 * properties, a required transition and an optional style-property transition.
 */
package com.raltetia.core.model.layout

data class OneByOneModel(
    val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesStateless>?,
    val propertiesTransition: LayoutStyleTransitionModel?,
    val transition: TransitionModel,
    override val children: List<LayoutModel>,
) : LayoutVariantContainerModel()
