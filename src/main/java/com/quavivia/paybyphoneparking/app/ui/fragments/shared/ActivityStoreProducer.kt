/*
 * Yields the host activity's ViewModel store, so ViewModels obtained with it live at activity
 * scope.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
