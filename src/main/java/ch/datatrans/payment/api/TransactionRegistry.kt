package ch.datatrans.payment.api

import android.app.Activity
import android.content.Intent
import app.dialog.PaymentActivity
import app.payment.request.TransactionModel
import app.payment.ui.PaymentDefaults
import ch.datatrans.payment.exception.TransactionException

/**
 * Starts transactions. The SDK's own screens run in [PaymentActivity] over the calling activity;
 * the transaction's listener hears the outcome once, after which the transaction is forgotten.
 */
object TransactionRegistry {

    internal var current: TransactionModel? = null
        private set
    private var listener: TransactionListener? = null

    @JvmStatic
    fun startTransaction(activity: Activity, transaction: Transaction) {
        PaymentDefaults.appContext = activity.applicationContext
        listener = transaction.listener
        current = TransactionModel(transaction.mobileToken, transaction.options)
        activity.startActivity(Intent(activity, PaymentActivity::class.java))
    }

    internal fun success(result: TransactionSuccess) = finish { it.onTransactionSuccess(result) }

    internal fun error(exception: TransactionException) = finish { it.onTransactionError(exception) }

    internal fun cancel() = finish { it.onTransactionCancel() }

    private fun finish(report: (TransactionListener) -> Unit) {
        val target = listener
        listener = null
        current = null
        target?.let(report)
    }
}
