package com.raltetia.core.model.layout

/**
 * A style a node moves to while its predicates hold.
 */
interface LayoutStyleTransitionModel
