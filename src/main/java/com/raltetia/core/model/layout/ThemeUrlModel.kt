package com.raltetia.core.model.layout

/**
 * A URL value containing light and optional dark theme variants.
 *
 * @property light The URL for light theme (required).
 * @property dark The URL for dark theme (optional; falls back to [light] if null).
 */
public class ThemeUrlModel(public val light: String, public val dark: String?) {
    /**
     * A null dark is not equal to a dark that repeats light.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeUrlModel) return false

        if (light != other.light) return false
        return dark == other.dark
    }

    /**
     * dark may be null; Kotlin's Any?.hashCode() then returns 0.
     */
    override fun hashCode(): Int {
        var result = light.hashCode()
        result = 31 * result + dark.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThemeUrlModel(light=$light, dark=$dark)"
    }
}
