/*
 * Lists the transaction's saved payment methods, plus a trailing row for paying with a new method.
 * Because isSavedMethodsHidden is fixed to true, onResume always takes the amount-label branch and
 * never shows titleRes.
 */
package app.selection

import ch.datatrans.payment.R

internal class SavedMethodSelectionFragment : PaymentMethodSelectionFragment() {
    override val titleRes: Int = R.string.datatrans_sdk_saved_method_selection_title
    override val isSavedMethodsHidden = true

    override fun buildAdapter(): MethodListAdapter {
        val context = requireContext()
        val methods: List<SelectionItem> = selectionViewModel.buildItems(
            context = context,
            savedPaymentMethods = selectionViewModel.transactionModel.savedMethods
        )

        return MethodListAdapter(methods).apply {
            // This row clears the saved choice and preselects the new method only when exactly one
            // exists, otherwise null. It then pushes the model through updateTransaction rather
            // than firing a selection event.
            setOtherPaymentAction {
                selectionViewModel.transactionModel.apply {
                    selectSaved(null)
                    savedMethodSelected = false
                    selectedMethod = paymentMethods.singleOrNull()
                }
                paymentViewModel.updateTransaction(selectionViewModel.transactionModel)
            }
        }
    }

    companion object {
    }
}
