/*
 * Text model that pairs nullable per-state property blocks with required per-state styling blocks.
 */
package com.raltetia.core.uimodel

data class BasicTextUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
) : BlockStateUiModel,
    TextUiModelContract
