/*
 * Declares the property set shared by button UI models: state-keyed styling, arrangement and
 * alignment lists, child models, and an optional transition target with its duration.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Contract defining the shared properties for button UI models
 */
internal interface ButtonUiModelContract {
    val properties: List<BasicStateBlockUiModel<GeneralPropertiesUiModel>>?
    val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>
    val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>
    val buttonProperties: List<BasicStateBlockUiModel<ContainerPropertiesUiModel>>?
    val children: List<UiModel>
    val transitionProperty: ContainerPropertiesUiModel?
    val transitionDuration: Int
}
