/*
 * Shows one lazy-list item holding an email field, filled with the given email and error, and
 * sends each edited value to the activity's account settings view model through changeEmail.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.quavivia.paybyphoneparking.app.ui.composables.EmailFieldUI
import com.quavivia.paybyphoneparking.app.ui.composables.UIAttributes

class EmailCardItem(
    private val email: String?,
    private val error: Throwable?,
    private val activity: NotificationsActivity,
): @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(lazyItemScope: LazyItemScope) {
        // The field stays enabled even when error is non-null, and the last argument passes every
        // new text to changeEmail unchecked.
        EmailFieldUI.show(
            uiAttributes = UIAttributes(text = email,
                hint = "email on notification"),
            isEnabled = true,
            error = error,
            { newEmail: String ->
                activity.accountSettingsViewModel.changeEmail(newEmail)
            })
    }
}
