/*
 * Hosts the card form as a child screen and relays data between two view models. The
 * fragment-scoped CardFormViewModel holds the form. The shared PaymentFlowViewModel receives the
 * entered card and CVV and supplies card types and button text. onViewCreated wires the card side
 * first, which may show a child screen at once, and then the flow side.
 */
package app.payment.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.text.TextValue
import app.payment.card.cvv.CardInfoFragment
import app.payment.card.number.ConfirmFragment
import app.payment.ui.replaceFragment
import ch.datatrans.payment.R
import ch.datatrans.payment.paymentmethods.Card
import ch.datatrans.payment.paymentmethods.PaymentMethodType

internal class PaymentFlowFragment : Fragment() {

    /**
     * Scoped to the parent fragment when there is one, or else to the activity. When this fragment
     * is embedded by PaymentProcessFragment, it therefore shares that host's instance, and values
     * pass between the two through it.
     */
    private val flowViewModel by viewModels<PaymentFlowViewModel>({ parentFragment ?: requireActivity() })
    private val cardViewModel by viewModels<CardFormViewModel>()

    private fun observeFlowState() {
        flowViewModel.cardTypes.observe(viewLifecycleOwner, ::onCardTypesChanged)
        flowViewModel.text.observe(viewLifecycleOwner, ::onTextChanged)
    }

    private fun observeCardState() {
        val vm = cardViewModel
        // CVV-only mode has no steps to navigate, so the CVV screen is shown directly and steps
        // are never observed.
        if (!vm.cvvOnly) vm.steps.observe(viewLifecycleOwner, ::navigateToStep)
        else replaceFragment(childFragmentManager, CardInfoFragment())
        vm.card.observe(viewLifecycleOwner, ::onCardChanged)
        vm.cvv.observe(viewLifecycleOwner, ::onCvvChanged)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dtpl_flow_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCardState()
        observeFlowState()
    }

    /**
     * Each step event swaps the child screen: CARD_NUMBER shows ConfirmFragment and DATE_CVV shows
     * CardInfoFragment.
     */
    private fun navigateToStep(step: CardFormViewModel.CardInputStep) {
        replaceFragment(
            childFragmentManager, when (step) {
            CardFormViewModel.CardInputStep.CARD_NUMBER -> ConfirmFragment()
            CardFormViewModel.CardInputStep.DATE_CVV -> CardInfoFragment()
        })
    }

    private fun onCardChanged(card: Card) {
        flowViewModel.card.postValue(card)
    }

    private fun onCvvChanged(cvv: String) {
        flowViewModel.cvv.postValue(cvv)
    }

    /**
     * Card types from the host go through setCardTypes, so the form's logo list is rebuilt on
     * every change.
     */
    private fun onCardTypesChanged(cardTypes: List<PaymentMethodType>) {
        cardViewModel.setCardTypes(cardTypes)
    }

    private fun onTextChanged(text: TextValue) {
        cardViewModel.text.postValue(text)
    }

    companion object
}
