/*
 * Shares CardFormViewModel with the card number step through the parent fragment. It reads the
 * type and number that step stored in state, and publishes the result through the view model's cvv
 * and card values.
 */
package app.payment.card.cvv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.payment.card.CardFormViewModel
import app.payment.ui.setUiText
import ch.datatrans.payment.R
import ch.datatrans.payment.paymentmethods.Card

/**
 * The expiry and CVV step. A complete, unexpired date and a CVV of the card type's length hand
 * the card to the payment; anything else shows a hint.
 */
internal class CardInfoFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so both card steps see the same state and step values.
     */
    private val cardViewModel by viewModels<CardFormViewModel>({ requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dtpl_card_info_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val expiry = view.findViewById<EditText>(R.id.expiry)!!
        val cvv = view.findViewById<EditText>(R.id.cvv)!!
        val hint = view.findViewById<TextView>(R.id.info_hint)!!
        val confirm = view.findViewById<Button>(R.id.confirm_button)!!
        cardViewModel.text.observe(viewLifecycleOwner) { confirm.setUiText(it) }
        confirm.setOnClickListener {
            val state = cardViewModel.state
            // Without a type from the number step, a click does nothing and shows no hint.
            val type = state.type ?: return@setOnClickListener
            // Reuses the view model's shared expiry field and replaces its text on each click.
            val expiryField = cardViewModel.expiryField.apply { text = expiry.text.toString() }
            val cvvModel = CvvModel(cvv.text.toString(), type.cvvLength)
            when {
                // Expiry is checked first, so when both fields are wrong only the expiry hint
                // shows.
                !expiryField.isValid() -> hint.setText(R.string.datatrans_sdk_invalid_expiry_hint)
                !cvvModel.valid -> hint.setText(R.string.datatrans_sdk_invalid_cvv_hint)
                else -> {
                    hint.text = ""
                    cardViewModel.cvv.value = cvvModel.cvv
                    // month!! and year!! hold because isValid returns true only when both parsed.
                    cardViewModel.card.value = Card(type, state.number, expiryField.month!!, expiryField.year!!, cvvModel.cvv)
                }
            }
        }
    }
}
