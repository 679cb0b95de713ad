/*
 * Adds one ChooseDurationFragment to the given container, returning early if the fragment manager
 * already lists one. commit() only schedules the add, so two calls made before it runs can both
 * pass the check.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration

import androidx.fragment.app.FragmentManager
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui.ChooseDurationFragment

class ChooseDurationFragmentAdder(
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) {
    suspend operator fun invoke() {
        if (fragmentManager.fragments.filterIsInstance<ChooseDurationFragment>()
                .isNotEmpty()
        ) return
        fragmentManager.beginTransaction().add(containerId, ChooseDurationFragment())
            .commit()
    }
}
