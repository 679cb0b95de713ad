/*
 * Gives ViewModel creation extras from the caller's producer when one is set, otherwise the host
 * activity's defaults.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducerSecond(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Calling this before attachment throws from requireActivity.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
