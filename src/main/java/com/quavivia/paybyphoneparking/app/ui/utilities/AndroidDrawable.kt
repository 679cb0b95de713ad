/*
 * Loads a drawable resource through ContextCompat using the context's theme.
 */
package com.quavivia.paybyphoneparking.app.ui.utilities

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object AndroidDrawable {
    @JvmStatic
    fun getDrawable(context: Context, drawableId: Int): Drawable? = ContextCompat.getDrawable(context, drawableId)
}
