/*
 * Shows the card number input. Each text change rebuilds a CardNumber from the digits and the card
 * types that fit them, limited to cardTypes, and refreshes the logo, hint and confirm button.
 * Confirming stores the number and type in the shared state and moves the form to the DATE_CVV
 * step.
 */
package app.payment.card.number

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.payment.card.CardFormViewModel
import app.payment.card.CardNumber
import app.payment.card.CardType
import app.payment.ui.setUiText
import ch.datatrans.payment.R
import ch.datatrans.payment.paymentmethods.PaymentMethodType

/**
 * The card number step: the number is checked as it is typed (type, length, Luhn), and only a
 * valid number moves on to the expiry and CVV step.
 */
internal class ConfirmFragment : Fragment() {

    /**
     * Shares the parent fragment's CardFormViewModel with the expiry and CVV step.
     */
    private val cardViewModel by viewModels<CardFormViewModel>({ requireParentFragment() })

    private lateinit var numberInput: EditText
    private lateinit var hint: TextView
    private lateinit var logo: ImageView
    private lateinit var confirm: Button
    private var cardNumber = CardNumber.EMPTY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dtpl_card_number_fragment, container, false).apply {
            numberInput = findViewById(R.id.card_number)!!
            hint = findViewById(R.id.card_hint)!!
            logo = findViewById(R.id.card_logo)!!
            confirm = findViewById(R.id.confirm_button)!!
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        numberInput.setText(cardViewModel.state.number)
        // Called by hand because the watcher is added only after setText, so restoring the number
        // does not trigger it.
        update(cardViewModel.state.number)
        numberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = update(s.toString())
        })
        cardViewModel.text.observe(viewLifecycleOwner) { confirm.setUiText(it) }
        confirm.setOnClickListener { onConfirm() }
    }

    private fun update(input: String) {
        // Non-digits are dropped, so "4111 1111" is checked as "41111111".
        val digits = input.filter(Char::isDigit)
        cardNumber = CardNumber(digits, CardType(PaymentMethodType.possibleCardTypes(digits, cardViewModel.cardTypes)))
        logo.setImageResource(cardNumber.cardType.logos.first())
        // Shows an empty hint when the number has no hint resource.
        hint.text = cardNumber.hintRes?.let(::getString).orEmpty()
        // The button stays disabled until the current number is valid.
        confirm.isEnabled = cardNumber.isValid
    }

    private fun onConfirm() {
        // Checked again in case a click arrives for a number that is no longer valid.
        if (!cardNumber.isValid) return
        // copy keeps any other fields of the shared state.
        cardViewModel.state = cardViewModel.state.copy(number = cardNumber.number, type = cardNumber.cardType.paymentMethod)
        // Setting the step value moves the form on to the expiry and CVV screen.
        cardViewModel.steps.value = CardFormViewModel.CardInputStep.DATE_CVV
    }
}
