/*
 * Holds the predicates, duration and style of a conditional layout transition.
 */
package com.raltetia.core.model.layout

public class ConditionalStyleTransitionModel(
    private val predicates: List<PredicateModel>,
    public val duration: Int,
    public val style: TransitionStylingModel,
) : LayoutStyleTransitionModel
