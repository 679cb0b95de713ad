/*
 * Tints a drawable with one color in a way that works on both older and newer Android versions.
 */
package com.quavivia.paybyphoneparking.appservices.extensions

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build

//*** Helper function to compatibly apply a color to a drawable
fun Drawable.compatSetColorFilter(color: Int) {
    // BlendModeColorFilter exists only from API 29 (Q), so older devices take the PorterDuff
    // overload; SRC_ATOP in both paints the color only where the drawable is opaque, keeping its
    // shape.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        setColorFilter(BlendModeColorFilter(color, BlendMode.SRC_ATOP))
    } else {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
