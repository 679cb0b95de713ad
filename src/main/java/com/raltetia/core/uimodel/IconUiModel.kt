/*
 * Carries a nullable list of property blocks, a required list of text-styling blocks and an
 * accessibility-hidden flag.
 */
package com.raltetia.core.uimodel

internal data class IconUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val accessibilityHidden: Boolean,
) : BlockStateUiModel
