/*
 * A suspending action that shows errorStr as a snackbar on the given scaffold's snackbar host.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

class ShowConsentChangeErrorSnackBar(private val scaffoldState: ScaffoldState,
                                     private val errorStr: String): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // showSnackbar suspends until the snackbar is dismissed, and the scope argument is unused.
        scaffoldState.snackbarHostState.showSnackbar(errorStr)
    }
}
