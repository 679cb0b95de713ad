package com.quavivia.parking.appservices.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** The colour [id] of the app's resources; 0 (transparent) without a context. */
fun color(context: Context?, @ColorRes id: Int): Int = context?.let { ContextCompat.getColor(it, id) } ?: 0

/** The drawable [id] of the app's resources; null without a context. */
fun drawable(context: Context?, @DrawableRes id: Int): Drawable? = context?.let { ContextCompat.getDrawable(it, id) }
