/*
 * Fills the choose duration screen's container with two child fragments, the header and the pager,
 * each placed in its own slot of the container layout.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavivia.R
import dagger.hilt.android.AndroidEntryPoint

/** The choose duration screen's body: the header above the duration pager. */
@AndroidEntryPoint
class ChooseDurationFragment : Hilt_ChooseDurationFragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_choose_duration_container, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation: after recreation the child fragment manager restores both
        // children, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.fragment_container_choose_duration_header, ChooseDurationHeaderFragment())
                .add(R.id.fragment_container_choose_duration_pager, ChooseDurationPagerFragment())
                .commit()
        }
    }
}
