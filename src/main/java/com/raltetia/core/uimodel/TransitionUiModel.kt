/*
 * Holds separate durations, delays and AnimationType values for entering and exiting.
 */
package com.raltetia.core.uimodel

data class TransitionUiModel(
    val enterDuration: Int,
    val exitDuration: Int,
    val enterDelay: Int,
    val exitDelay: Int,
    val enterAnimationType: AnimationType,
    val exitAnimationType: AnimationType
)
