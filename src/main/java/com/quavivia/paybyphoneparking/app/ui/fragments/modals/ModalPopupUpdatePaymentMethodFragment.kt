/*
 * Shows a refused-payment prompt in a plain Fragment rather than a dialog. The setters must run
 * before the view is built, because onViewCreated reads title and message once to fill the texts.
 * Both buttons only report to the host activity through OnFragmentInteractionListener. The
 * fragment never removes itself, so the host must hide it.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.quavivia.R

/**
 * The payment method was refused. Update opens the card form, cancel keeps the method; either way
 * the host hears the choice.
 */
class ModalPopupUpdatePaymentMethodFragment : Fragment() {

    /**
     * Implemented by the host activity: true means the user chose to update, false that they
     * cancelled.
     */
    interface OnFragmentInteractionListener {
        fun onHideUpdatePaymentMethodModal(updatePaymentMethod: Boolean)
    }

    /**
     * When null, the title view falls back to the default title string.
     */
    private var title: String? = null
    private var message: String? = null
    private var reason: String? = null
    private var listener: OnFragmentInteractionListener? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setReason(reason: String?) {
        this.reason = reason
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement the listener, this stays null and both buttons
        // do nothing.
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_modal_update_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textview_update_payment_method_title)?.text =
            title ?: getString(R.string.pbp_update_payment_method_title)
        // A null message shows as empty text.
        view.findViewById<TextView>(R.id.textview_update_payment_method_message)?.text = message.orEmpty()
        view.findViewById<Button>(R.id.button_update_payment_method_update)?.setOnClickListener { listener?.onHideUpdatePaymentMethodModal(true) }
        view.findViewById<Button>(R.id.button_update_payment_method_cancel)?.setOnClickListener { listener?.onHideUpdatePaymentMethodModal(false) }
    }
}
