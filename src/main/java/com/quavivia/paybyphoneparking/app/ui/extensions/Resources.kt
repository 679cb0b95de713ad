package com.quavivia.paybyphoneparking.app.ui.extensions

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.quavivia.R

fun Resources.getColorCompat(colorId: Int): Int = ResourcesCompat.getColor(this, colorId, null)

fun Resources.getDrawableCompat(drawableId: Int): Drawable? = ResourcesCompat.getDrawable(this, drawableId, null)

/** The picture of a business vehicle whose profile has no image of its own. */
fun defaultCorpProfileIcon(resources: Resources): Bitmap =
    resources.getDrawableCompat(R.drawable.ic_pbp_business_fleets)!!.toBitmap()
