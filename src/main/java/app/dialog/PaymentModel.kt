package app.dialog

import app.payment.request.TransactionModel
import ch.datatrans.payment.paymentmethods.PaymentMethodType

/** The transaction as the payment method screens get it from the host. */
internal class PaymentModel(val transactionModel: TransactionModel) {
    val paymentMethodType: PaymentMethodType? get() = transactionModel.selectedMethod

    fun transactionModel(): TransactionModel = transactionModel

    fun getTransactionGraph(): TransactionModel = transactionModel
}
