package com.raltetia.core.uimodel

/**
 * How a conditional element enters or leaves.
 */
enum class AnimationType {
    FadeInOutWithTween,
}
