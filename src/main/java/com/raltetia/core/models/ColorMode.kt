package com.raltetia.core.models

/**
 * The colour scheme a partner asks for; none means the system setting decides.
 */
public enum class ColorMode {
    LIGHT,
    DARK,
}
