/*
 * Sets a view's background from a drawable resource id through the compat helpers, resolving the
 * drawable with the given context rather than the view's own.
 */
package com.quavivia.paybyphoneparking.app.ui.extensions

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

fun View.setBackgroundDrawableCompat(context: Context, drawableId: Int) {
    ViewCompat.setBackground(
        this,
        ContextCompat.getDrawable(
            context, drawableId
        ))
}
