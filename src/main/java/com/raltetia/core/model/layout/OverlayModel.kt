/*
 * Overlay layout element with its own children, optional close settings and a separately styled
 * wrapper; it extends LayoutModel directly, so a check for LayoutVariantContainerModel does not
 * match it.
 */
package com.raltetia.core.model.layout

data class OverlayModel(
    val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesStateless>?,
    val settings: OverlaySettings?,
    val propertiesTransition: LayoutStyleTransitionModel?,
    val overlayWrapper: OverlayWrapper?,
    val children: List<LayoutModel>,
) : LayoutModel()
