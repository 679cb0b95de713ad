/*
 * Inflates a message layout, picks its text from cannotExtendStatusEnum in onViewCreated, and
 * leaves closing to the listener: the OK button only calls unableToExtendHideModal, and the
 * fragment never removes itself.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.enumerations.CannotExtendStatusEnum

/** Tells the user why the session can't be extended; closing it hands back to the host. */
class ModalPopupUnableToExtendFragment : Fragment() {

    interface OnFragmentInteractionListener {
        fun unableToExtendHideModal()
    }

    var fragmentInteractionListener: OnFragmentInteractionListener? = null
    /**
     * Set before the view is created; it isn't saved, so a recreated fragment shows the
     * at-this-time message.
     */
    var cannotExtendStatusEnum: CannotExtendStatusEnum = CannotExtendStatusEnum.CannotExtendStatusEnum_CannotExtendAtThisTime

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_modal_unable_to_extend, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The when has no else, so each status constant needs a branch here; a new constant won't
        // compile until it gets its own message.
        view.findViewById<TextView>(R.id.textview_unable_to_extend_message)?.setText(
            when (cannotExtendStatusEnum) {
                CannotExtendStatusEnum.CannotExtendStatusEnum_CannotExtendAtThisTime -> R.string.pbp_unable_to_extend_at_this_time
                CannotExtendStatusEnum.CannotExtendStatusEnum_ParkingSessionExpired -> R.string.pbp_unable_to_extend_expired
                CannotExtendStatusEnum.CannotExtendStatusEnum_MaxStayReached -> R.string.pbp_unable_to_extend_max_stay
            }
        )
        view.findViewById<Button>(R.id.button_unable_to_extend_ok)?.setOnClickListener {
            fragmentInteractionListener?.unableToExtendHideModal()
        }
    }
}
