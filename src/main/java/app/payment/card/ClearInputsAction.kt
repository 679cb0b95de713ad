package app.payment.card

/**
 * View model action to clear inputs
 * @param viewModel view model to clear inputs
 */
internal class ClearInputsAction(val viewModel: PaymentViewModel) : () -> Unit {

    /**
     * Nulls both inputs rather than emptying them, and fits any () -> Unit callback.
     */
    override fun invoke() {
        viewModel.cardNumberInput.value = null
        viewModel.cvvInput.value = null
    }
}
