package com.raltetia.core.model.layout

/**
 * A color value containing light and optional dark theme variants.
 *
 * @property light The color value for light theme.
 * @property dark The color value for dark theme (optional; falls back to [light] if null).
 */
public class ThemeColorModel(public val light: String? = null, public val dark: String? = null) {
    /**
     * Both variants must match; a null dark is not equal to a dark that repeats light.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeColorModel) return false

        if (light != other.light) return false
        return dark == other.dark
    }

    /**
     * Kotlin's Any?.hashCode() returns 0 for null, so either color may be absent.
     */
    override fun hashCode(): Int {
        var result = light.hashCode()
        result = 31 * result + dark.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThemeColorModel(light=$light, dark=$dark)"
    }
}
