/*
 * A two-dimensional offset with float x and y components.
 */
package com.raltetia.core.model.layout

data class Offset(
    val x: Float,
    val y: Float,
)
