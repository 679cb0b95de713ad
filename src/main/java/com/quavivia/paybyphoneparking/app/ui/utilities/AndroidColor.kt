/*
 * Resolves colour resources to ARGB ints, either from a Context through ContextCompat, which uses
 * its theme, or from Resources with no theme.
 */
package com.quavivia.paybyphoneparking.app.ui.utilities

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

object AndroidColor {
    @JvmStatic
    fun getColor(context: Context, colorId: Int): Int = ContextCompat.getColor(context, colorId)

    /**
     * The theme passed is null, so the colour is resolved without theme attributes.
     */
    @JvmStatic
    fun getColor(resources: Resources, colorId: Int): Int = ResourcesCompat.getColor(resources, colorId, null)

    /** The colour as "#RRGGBB", for HTML text. */
    @JvmStatic
    fun getColorHexString(resources: Resources, colorId: Int): String =
        String.format("#%06X", 0xFFFFFF and getColor(resources, colorId))
}
