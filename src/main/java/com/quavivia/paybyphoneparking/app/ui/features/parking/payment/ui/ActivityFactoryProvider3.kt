/*
 * Supplies the host activity's default view-model factory on each call; requireActivity throws if
 * the fragment is detached.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider3(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
