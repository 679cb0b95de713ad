/*
 * Holds optional text styling values decoded from serialized data. Every property is nullable and
 * defaults to null, so an absent key leaves it unset. Equality, hashing and the string form are
 * written by hand over the same twelve properties in declaration order, so a property added or
 * removed must be updated in all three methods together.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
class TextStylingProperties(
    val textColor: ThemeColor? = null,
    val fontSize: Float? = null,
    val fontFamily: String? = null,
    val fontWeight: FontWeight? = null,
    val lineHeight: Float? = null,
    val horizontalTextAlign: FontJustification? = null,
    val baselineTextAlign: FontBaselineAlignment? = null,
    val fontStyle: FontStyle? = null,
    val textTransform: TextTransform? = null,
    val letterSpacing: Float? = null,
    val textDecoration: TextDecoration? = null,
    val lineLimit: Int? = null
) {

    /**
     * Equal only when the other object is a TextStylingProperties and all twelve properties match
     * pairwise, with two nulls counting as a match; the first mismatch returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStylingProperties) return false

        if (textColor != other.textColor) return false
        if (fontSize != other.fontSize) return false
        if (fontFamily != other.fontFamily) return false
        if (fontWeight != other.fontWeight) return false
        if (lineHeight != other.lineHeight) return false
        if (horizontalTextAlign != other.horizontalTextAlign) return false
        if (baselineTextAlign != other.baselineTextAlign) return false
        if (fontStyle != other.fontStyle) return false
        if (textTransform != other.textTransform) return false
        if (letterSpacing != other.letterSpacing) return false
        if (textDecoration != other.textDecoration) return false
        if (lineLimit != other.lineLimit) return false

        return true
    }

    @Suppress("MagicNumber")
    override fun hashCode(): Int {
        // Folds the properties in declaration order, multiplying the running value by 31 before
        // adding each hash and using 0 for null; for example, all null gives 0, and only lineLimit
        // = 5 gives 5.
        var result = textColor?.hashCode() ?: 0
        result = 31 * result + (fontSize?.hashCode() ?: 0)
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + (fontWeight?.hashCode() ?: 0)
        result = 31 * result + (lineHeight?.hashCode() ?: 0)
        result = 31 * result + (horizontalTextAlign?.hashCode() ?: 0)
        result = 31 * result + (baselineTextAlign?.hashCode() ?: 0)
        result = 31 * result + (fontStyle?.hashCode() ?: 0)
        result = 31 * result + (textTransform?.hashCode() ?: 0)
        result = 31 * result + (letterSpacing?.hashCode() ?: 0)
        result = 31 * result + (textDecoration?.hashCode() ?: 0)
        result = 31 * result + (lineLimit?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints each property as name=value, showing unset ones as null.
     */
    override fun toString(): String = "TextStylingProperties(" +
        "textColor=$textColor, " +
        "fontSize=$fontSize, " +
        "fontFamily=$fontFamily, " +
        "fontWeight=$fontWeight, " +
        "lineHeight=$lineHeight, " +
        "horizontalTextAlign=$horizontalTextAlign, " +
        "baselineTextAlign=$baselineTextAlign, " +
        "fontStyle=$fontStyle, " +
        "textTransform=$textTransform, " +
        "letterSpacing=$letterSpacing, " +
        "textDecoration=$textDecoration, " +
        "lineLimit=$lineLimit)"
}
