/*
 * Provides ViewModel creation extras, using the supplied producer if non-null and the host
 * activity's default extras otherwise.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducerThird(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Throws via requireActivity when no activity is attached.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
