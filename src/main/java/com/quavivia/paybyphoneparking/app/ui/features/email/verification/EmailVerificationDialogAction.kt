/*
 * Lists dialog actions; every value except NONE counts as an email action.
 */
package com.quavivia.paybyphoneparking.app.ui.features.email.verification

enum class EmailVerificationDialogAction {
    NONE,
    NEW_EMAIL,
    CHANGE_EMAIL;

    fun isEmailAction(): Boolean =
        if (this == NONE)
            false
        else
            true
}
