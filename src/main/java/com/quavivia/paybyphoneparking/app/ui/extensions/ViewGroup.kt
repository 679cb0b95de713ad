/*
 * Inflates a layout with this group as parent, by default without attaching it.
 */
package com.quavivia.paybyphoneparking.app.ui.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
