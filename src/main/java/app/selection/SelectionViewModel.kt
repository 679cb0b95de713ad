/*
 * Builds list rows for saved methods and for new payment methods. Each row's action writes the
 * choice into transactionModel and then fires selectionEvents with null, so listeners read the
 * model rather than the event. New-method lists leave out credit-card types and expand BONCARD
 * into one row per configured boncard type. buildItemsWithCard then puts back a single generic
 * card row.
 */
package app.selection

import android.content.Context
import androidx.lifecycle.ViewModel
import app.payment.ui.getDisplayTitle
import app.payment.request.TransactionModel
import ch.datatrans.payment.R
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import ch.datatrans.payment.paymentmethods.SavedPaymentMethod
import ch.datatrans.payment.paymentmethods.boncard.BoncardConfig
import app.livedata.EventLiveData
import app.text.ResourceText
import app.text.SavedMethodText

internal class SelectionViewModel(
    val transactionModel: TransactionModel
) : ViewModel() {
    /**
     * Set to null after each row's action has updated transactionModel.
     */
    val selectionEvents: EventLiveData<Unit?> = EventLiveData()

    fun buildItems(context: Context, savedPaymentMethods: List<SavedPaymentMethod>): List<SelectionItem> {
        // When only credit cards are allowed, a saved method is kept only if its type is a credit
        // card or uses a fake alias.
        val methods = asSavedMethods(savedPaymentMethods).let { list ->
            if (transactionModel.config.creditCardsOnly) {
                list.filter {
                    it.type.isCreditCard || it.type.usesFakeAlias
                }
            } else list
        }
        // The title is resolved later through the SavedMethodText lambda, while the logo and
        // accessibility text are read from context now.
        return methods.map { method ->
            MethodItem(
                name = SavedMethodText { method.getDisplayTitle(it) },
                iconRes = method.getLogo(context),
                description = method.getAccessibilityTitle(context),
                selectionAction = {
                    transactionModel.selectSaved(method)
                    transactionModel.savedMethodSelected = true
                    selectionEvents.value = null
                }
            )
        }
    }

    private fun asSavedMethods(list: List<SavedPaymentMethod>): List<SavedPaymentMethod> {
        return list
    }

    fun buildPaymentMethodItems(paymentMethods: List<PaymentMethodType>): List<SelectionItem> {
        return buildList<SelectionItem> {
            // Card types are skipped here, and buildItemsWithCard adds one shared row for them.
            paymentMethods.filterNot { it.isCreditCard }.forEach { type ->
                if (type == PaymentMethodType.BONCARD) {
                    // For boncard we expand to the individual boncard items.
                    val config = transactionModel.config.boncardConfig ?: BoncardConfig()
                    // A null boncardConfig falls back to the BoncardConfig() defaults. Each row
                    // sets both selectedMethod (BONCARD) and the specific boncardType.
                    config.boncardTypes.forEach { boncardType ->
                        add(
                            MethodItem(
                                name = ResourceText(boncardType.titleId),
                                iconRes = boncardType.logo,
                                selectionAction = {
                                    transactionModel.selectedMethod = type
                                    transactionModel.selectedBoncardType = boncardType
                                    selectionEvents.value = null
                                }
                            ))
                    }
                } else {
                    // Every other type gets one row, in input order.
                    add(
                        MethodItem(
                            name = type.getDisplayTitle(),
                            iconRes = type.logo,
                            selectionAction = {
                                transactionModel.selectedMethod = type
                                selectionEvents.value = null
                            }
                        )
                    )
                }
            }
        }
    }

    /**
     * We add an item for the generic credit card entry which allows to pick any type of credit card only in the next
     * step.
     */
    fun buildItemsWithCard(paymentMethods: List<PaymentMethodType>): List<SelectionItem> {
        val list = buildPaymentMethodItems(paymentMethods).toMutableList()
        // The generic card row goes after the rows built from the methods before the first card,
        // where a BONCARD may have become several rows. Example: [A, card, card] gives rows [A],
        // index 1, and the result [A, generic card].
        val cardIndex = paymentMethods.indexOfFirst { it.isCreditCard }

        // A list with no card type gets no generic row.
        if (cardIndex >= 0) {
            // The insert index rebuilds the rows for the prefix so that BONCARD expansion is
            // counted. For example, [BONCARD with two types, card] gives 2 prefix rows, so the
            // card row lands at index 2. Its action always selects the first card type,
            // paymentMethods[cardIndex].
            list.add(
                buildPaymentMethodItems(paymentMethods.take(cardIndex)).size, MethodItem(
                    name = ResourceText(transactionModel.config.creditCardType.labelRes),
                    iconRes = R.drawable.dtpl_generic_credit_card,
                    selectionAction = {
                        transactionModel.selectedMethod = paymentMethods[cardIndex]
                        selectionEvents.value = null
                    }
                )
            )
        }

        return list
    }
}
