/*
 * Builds a fresh one-button AlertDialog on each onCreateDialog; the fragment keeps no state of its
 * own.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quavivia.R

/** Tells the user that unpaid parking here leads to a post-parking fee (FPS). */
class ModalPopupFPSNotificationFragment : DialogFragment() {
    companion object {
        const val TAG = "ModalPopupFPSNotificationFragment"
    }

    /**
     * The OK button has a null listener, so tapping it only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.pbp_fps_notification_title)
            .setMessage(R.string.pbp_fps_notification_message)
            .setPositiveButton(R.string.pbp_ok, null)
            .create()
}
