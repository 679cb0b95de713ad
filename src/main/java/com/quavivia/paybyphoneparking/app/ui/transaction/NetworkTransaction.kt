package com.quavivia.paybyphoneparking.app.ui.transaction

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.exceptions.QuaviViaException

/**
 * One call to the server that a screen runs as a unit. [transactionMain] answers the result, or
 * null with the failure kept in [savedException].
 */
abstract class NetworkTransaction<T> {

    var savedException: QuaviViaException? = null

    /** The services the transaction calls. */
    protected val clientContext: AndroidClientContext
        get() = AndroidClientContext

    abstract suspend fun transactionMain(): T
}
