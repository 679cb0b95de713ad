/*
 * Single callback receiving a Widget weakly referenced, so get() may return null once collected.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions

import com.raltetia.roktsdk.Widget
import java.lang.ref.WeakReference

interface OnBindRoktAdViewFinalListener {
    fun bindRoktAdViewFinal(roktWidget: WeakReference<Widget>)
}
