/*
 * Holds optional inline text styling for kotlinx.serialization; every property is nullable and
 * defaults to null, so a key missing from decoded input leaves that property null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class InlineTextStylingProperties(
    public val textColor: ThemeColor? = null,
    public val fontSize: Float? = null,
    public val fontFamily: String? = null,
    public val fontWeight: FontWeight? = null,
    public val baselineTextAlign: FontBaselineAlignment? = null,
    public val fontStyle: FontStyle? = null,
    public val textTransform: TextTransform? = null,
    public val letterSpacing: Float? = null,
    public val textDecoration: TextDecoration? = null,
)
