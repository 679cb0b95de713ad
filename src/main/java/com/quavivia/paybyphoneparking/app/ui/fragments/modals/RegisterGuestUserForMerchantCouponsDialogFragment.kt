/*
 * Builds a two-button AlertDialog. The register button calls onShowRegisterUserOption on the host
 * activity, and the cancel button only closes the dialog.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.quavivia.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Written from its callers: tells a guest that parking coupons need an account, and offers the
 * host to open registration.
 */
@AndroidEntryPoint
class RegisterGuestUserForMerchantCouponsDialogFragment : Hilt_RegisterGuestUserForMerchantCouponsDialogFragment() {

    /**
     * Implemented by the host activity; its method is called only from the positive button.
     */
    interface OnFragmentInteractionListener {
        fun onShowRegisterUserOption()
    }

    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement the listener; the register button then only closes
        // the dialog.
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.pbp_coupons_register_guest_title)
            .setMessage(R.string.pbp_coupons_register_guest_message)
            .setPositiveButton(R.string.pbp_coupons_register_guest_register) { _, _ -> listener?.onShowRegisterUserOption() }
            .setNegativeButton(R.string.pbp_coupons_register_guest_cancel, null)
            .create()

    companion object {
        // Tag under which callers can show this dialog and look it up again.
        const val TAG = "RegisterGuestUserForMerchantCouponsDialogFragment"
    }
}
