/*
 * Bottom sheet node, generic over its child and predicate types. children is required, while
 * styles, wrapperStyles and allowBackdropToClose default to null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class BottomSheetModel<Children, Predicates>(
    val styles: LayoutStyle<BottomSheetElements, ConditionalStyleTransition<BottomSheetTransitions, Predicates>>? = null,
    val wrapperStyles: BottomSheetWrapperStyles? = null,
    val allowBackdropToClose: Boolean? = null,
    val children: List<Children>,
)
