/*
 * Each call yields the host activity's default ViewModel factory, and requireActivity throws if no
 * activity is attached yet.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducerThird(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
