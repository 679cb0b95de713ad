/*
 * Declares one parameterless callback, showMessagesLabelIfNeeded, for implementers to supply.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingsessions

interface OnAdapterVisibilityChangedListener {
    fun showMessagesLabelIfNeeded()
}
