package com.quavivia.paybyphoneparking.app.ui.extensions

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

/**
 * Bitmaps from drawables that are not bitmaps themselves (vectors, shapes), e.g. for map overlays.
 */
object BitmapFactory {

    @JvmStatic
    fun decodeVectorResource(resources: Resources, @DrawableRes id: Int): Bitmap {
        val drawable = ResourcesCompat.getDrawable(resources, id, null)
            ?: throw Resources.NotFoundException("drawable $id")
        return createBitmapFromDrawable(drawable)
    }

    // A drawable without an intrinsic size (a plain colour, a shape) is drawn at 1x1.
    @JvmStatic
    fun createBitmapFromDrawable(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
