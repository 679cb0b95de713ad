/*
 * Shows a fine's receipt and offers it to any app that accepts plain text. The receipt is built
 * from the payment id and paid-at text passed in the arguments, plus the member's cached e-mail.
 * newInstance puts both values into the arguments. onViewCreated relies on userAccountService,
 * which the root class injects during onAttach, before the view exists.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.fps.FPSPayment
import com.quavivia.parking.appservices.services.UserAccountService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Written from its injector: the receipt of a fine paid, with the member's e-mail, which the
 * member can send on with any app that takes text.
 */
@AndroidEntryPoint
class FPSReceiptPreviewFragment : Hilt_FPSReceiptPreviewFragment() {

    @Inject lateinit var userAccountService: UserAccountService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_fps_receipt_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Missing arguments or a null cached account become empty strings in the formatted text
        // rather than causing a failure.
        val receipt = getString(
            R.string.pbp_fps_receipt,
            args.getString(ARG_PAYMENT_ID).orEmpty(),
            args.getString(ARG_PAID_AT).orEmpty(),
            userAccountService.getUserAccount_fromLocalCache()?.email.orEmpty()
        )
        view.findViewById<TextView>(R.id.fps_receipt_textview)!!.text = receipt
        view.findViewById<Button>(R.id.fps_receipt_share_button)!!.setOnClickListener {
            // createChooser shows the app picker every time, even when one app is set as the
            // default for sending text.
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, receipt)
            startActivity(Intent.createChooser(send, getString(R.string.pbp_fps_receipt_share)))
        }
    }

    companion object {
        private const val ARG_PAYMENT_ID = "ARG_PAYMENT_ID"
        private const val ARG_PAID_AT = "ARG_PAID_AT"

        fun newInstance(payment: FPSPayment) = FPSReceiptPreviewFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PAYMENT_ID, payment.paymentId)
                // lastModifiedDatetimeAsString is used as the paid-at time.
                putString(ARG_PAID_AT, payment.lastModifiedDatetimeAsString)
            }
        }
    }
}
