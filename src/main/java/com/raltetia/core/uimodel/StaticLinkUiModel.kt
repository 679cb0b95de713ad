/*
 * Describes a link element built from per-state block lists for layout and button styling, one
 * transition setting, nested child models, a source string and a LinkTarget.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import com.raltetia.core.ui.LinkTarget

/**
 * The properties and buttonProperties lists may be null, but the arrangement and alignment lists
 * may not; children takes any UiModel.
 */
data class StaticLinkUiModel (
    override val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val buttonProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?,
    override val transitionProperty: ContainerPropertiesUiModel?,
    override val transitionDuration: Int,
    override val children: List<UiModel>,
    val src: String,
    val openTarget: LinkTarget
) : BlockStateUiModel, ButtonUiModelContract
