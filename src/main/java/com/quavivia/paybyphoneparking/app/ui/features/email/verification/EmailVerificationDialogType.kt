package com.quavivia.paybyphoneparking.app.ui.features.email.verification

/**
 * The dialogs of the email verification flow; each wraps the email action its dialog offers
 * (an address field for NEW_EMAIL and CHANGE_EMAIL, none for NONE).
 */
enum class EmailVerificationDialogType(val action: EmailVerificationDialogAction) {
    ENTER_EMAIL_ADDRESS(EmailVerificationDialogAction.NEW_EMAIL),
    CHANGE_EMAIL_ADDRESS(EmailVerificationDialogAction.CHANGE_EMAIL),
    EXIT_VERIFICATION_SCREEN(EmailVerificationDialogAction.NONE),
    EXPIRED_CODE(EmailVerificationDialogAction.NONE),
    ATTEMPT_LIMIT_REACHED(EmailVerificationDialogAction.NONE);
}
