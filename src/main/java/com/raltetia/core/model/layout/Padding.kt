/*
 * Four-sided integer padding using start and end sides; each side defaults to zero.
 */
package com.raltetia.core.model.layout

data class Padding(
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0,
    val start: Int = 0,
)
