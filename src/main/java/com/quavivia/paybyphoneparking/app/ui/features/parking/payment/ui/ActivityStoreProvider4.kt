/*
 * Returns the host activity's view-model store, so view models built from it live at activity
 * scope.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider4(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
