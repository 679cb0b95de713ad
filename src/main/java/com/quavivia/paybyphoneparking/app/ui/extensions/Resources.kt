package com.quavivia.paybyphoneparking.app.ui.extensions

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

fun Resources.getColorCompat(@ColorRes id: Int): Int = ResourcesCompat.getColor(this, id, null)
