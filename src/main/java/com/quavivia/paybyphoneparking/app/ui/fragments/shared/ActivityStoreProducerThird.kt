/*
 * Gives the host activity's ViewModel store, placing ViewModels fetched with it at activity scope
 * rather than fragment scope.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProducerThird(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
