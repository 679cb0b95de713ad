/*
 * Holds rich text display data: per-state properties and text styling, plus link styling and
 * target.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.ui.LinkTarget

/**
 * Links get their own styling list, separate from body text.
 */
data class RichTextUiModel(
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val linkStyling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val linkTarget: LinkTarget
) : BlockStateUiModel, TextUiModelContract
