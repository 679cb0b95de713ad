/*
 * Inflates the security-code layout, fits the field's length to the card type from the fragment's
 * arguments, and checks the entry when pay is tapped. The answer goes back through the
 * activity-scoped ConfirmParkingDetailsViewModel rather than a listener: the code string on pay,
 * null on cancel.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.utilities.CvvUtility
import dagger.hilt.android.AndroidEntryPoint

/** Asks for the card's security code before paying; a valid code goes to the view model, cancel sends none. */
@AndroidEntryPoint
class ModalPopupCVVFragment : Hilt_ModalPopupCVVFragment() {

    /**
     * Scoped to the host activity, so it is the same instance other fragments of that activity
     * get.
     */
    private val viewModel: ConfirmParkingDetailsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_modal_cvv, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The card type comes from the "KEY_CARD_TYPE" string argument; with no arguments or no
        // such key, an empty string is passed in place of null.
        val cardType = CreditCardTypeEnum.fromAPIString(arguments?.getString("KEY_CARD_TYPE").orEmpty())
        val cvv = view.findViewById<EditText>(R.id.edittext_cvv)!!
        val error = view.findViewById<TextView>(R.id.textview_cvv_error)!!
        CvvUtility.setCvvEditTextLength(cvv, cardType)
        view.findViewById<Button>(R.id.button_cvv_pay)?.setOnClickListener {
            val value = cvv.text.toString()
            // An invalid code keeps the modal open with the format error shown; only a code that
            // passes isValidCvv for this card type is sent on.
            if (CvvUtility.isValidCvv(value, cardType)) viewModel.dismissCvvWithResult(value)
            else error.setText(R.string.PBP_API_FailureReason_CvvInvalidFormat)
        }
        view.findViewById<Button>(R.id.button_cvv_cancel)?.setOnClickListener { viewModel.dismissCvvWithResult(null) }
    }
}
