/*
 * A modal whose two buttons only forward the user's choice to a view model shared with the host
 * activity, so whatever observes that view model, not this fragment, decides what happens next.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel
import dagger.hilt.android.AndroidEntryPoint

/** Tells the user the vehicle is already parked here and offers to extend that session instead. */
@AndroidEntryPoint
class ModalPopupAlreadyParkedFragment : Hilt_ModalPopupAlreadyParkedFragment() {

    /**
     * activityViewModels ties the instance to the host activity, so it outlives this fragment and
     * is shared with others in the same activity.
     */
    private val alreadyParkedViewModel: AlreadyParkedViewModel by activityViewModels()

    override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_modal_already_parked, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ?. calls skip wiring a button whose id is missing from the layout instead of
        // throwing.
        view.findViewById<Button>(R.id.button_already_parked_extend)?.setOnClickListener { alreadyParkedViewModel.onExtendConfirmed() }
        view.findViewById<Button>(R.id.button_already_parked_cancel)?.setOnClickListener { alreadyParkedViewModel.onExtendCancelled() }
    }
}
