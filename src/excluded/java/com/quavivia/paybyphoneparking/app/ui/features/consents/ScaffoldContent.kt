/*
 * Composes the notifications screen as a Material Scaffold with the activity's top bar, a snackbar
 * host and a body. The activity builds that body from the same scaffold state and coroutine scope.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils.SnackbarUtil

class ScaffoldContent(
    private val activity: NotificationsActivity,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The state and scope are remembered so they survive recomposition. They are passed to
        // content so the body can show snackbars on this scaffold's host.
        val state = rememberScaffoldState()
        val coroutineScope = rememberCoroutineScope()
        val snackBarHost = SnackbarUtil.snackBarHost()

        with(activity) {
            val bodyContent = content(state, coroutineScope)
            Scaffold(scaffoldState = state,
                topBar = { TopBar() },
                snackbarHost = snackBarHost,
                content = bodyContent)
        }
    }
}
