/*
 * Carries one set of text styling values, all nullable except horizontalTextAlign. Equality,
 * hashing and string form are written by hand over all twelve fields in declaration order, so
 * instances built separately with the same values are equal and hash alike.
 */
package com.raltetia.core.model.layout

public class TextStylingPropertiesModel(
    public val textColor: ThemeColorModel?,
    public val fontSize: Float?,
    public val fontFamily: String?,
    public val fontWeight: FontWeightModel?,
    public val lineHeight: Float?,
    public val horizontalTextAlign: HorizontalTextAlign,
    public val baselineTextAlign: BaselineTextAlign?,
    public val fontStyle: FontStyleModel?,
    public val textTransform: TextTransform?,
    public val letterSpacing: Float?,
    public val textDecoration: TextDecorationModel?,
    public val lineLimit: Int?,
) {

    /**
     * Checks identity first, then compares field by field and stops at the first difference; a
     * null or non-instance other returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextStylingPropertiesModel) return false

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

    /**
     * Folds each field into a running value with the multiplier 31, using 0 for null, so a null
     * field still shifts the result. With only horizontalTextAlign set (hash h) and lineLimit 3,
     * the result is h·31^6 + 3, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = textColor?.hashCode() ?: 0
        result = 31 * result + (fontSize?.hashCode() ?: 0)
        result = 31 * result + (fontFamily?.hashCode() ?: 0)
        result = 31 * result + (fontWeight?.hashCode() ?: 0)
        result = 31 * result + (lineHeight?.hashCode() ?: 0)
        // horizontalTextAlign is non-nullable, so it needs no null fallback.
        result = 31 * result + horizontalTextAlign.hashCode()
        result = 31 * result + (baselineTextAlign?.hashCode() ?: 0)
        result = 31 * result + (fontStyle?.hashCode() ?: 0)
        result = 31 * result + (textTransform?.hashCode() ?: 0)
        result = 31 * result + (letterSpacing?.hashCode() ?: 0)
        result = 31 * result + (textDecoration?.hashCode() ?: 0)
        // An Int serves as its own hash, so the value is added directly.
        result = 31 * result + (lineLimit ?: 0)
        return result
    }

    /**
     * Lists every field by name in declaration order.
     */
    override fun toString(): String {
        return "TextStylingPropertiesModel(textColor=$textColor, " +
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
}
