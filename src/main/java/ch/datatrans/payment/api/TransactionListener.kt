package ch.datatrans.payment.api

import ch.datatrans.payment.exception.TransactionException

/** Hears how a started transaction ended; exactly one method is called, on the main thread. */
interface TransactionListener {
    fun onTransactionSuccess(result: TransactionSuccess)

    fun onTransactionError(exception: TransactionException)

    fun onTransactionCancel()
}
