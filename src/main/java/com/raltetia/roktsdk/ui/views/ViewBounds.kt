package com.raltetia.roktsdk.ui.views

import android.graphics.Rect
import android.view.View

/**
 * Checks of where a placement's view ended up: cut off by its parents, hidden, or laid out with
 * no size.
 */
internal fun isViewCutOff(view: View): Boolean {
    val visible = Rect()
    return view.isShown && view.getGlobalVisibleRect(visible) &&
        (visible.width() < view.width || visible.height() < view.height)
}

internal fun isEffectivelyVisible(view: View): Boolean =
    view.isShown && view.alpha > 0f && view.getGlobalVisibleRect(Rect())

internal fun isLayoutMisSized(view: View): Boolean = view.isLaidOut && (view.width == 0 || view.height == 0)
