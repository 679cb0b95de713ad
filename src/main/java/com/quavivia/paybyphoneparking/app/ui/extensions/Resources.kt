package com.quavivia.paybyphoneparking.app.ui.extensions

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

fun Resources.getColorCompat(colorId: Int): Int = ResourcesCompat.getColor(this, colorId, null)

fun Resources.getDrawableCompat(drawableId: Int): Drawable? = ResourcesCompat.getDrawable(this, drawableId, null)
