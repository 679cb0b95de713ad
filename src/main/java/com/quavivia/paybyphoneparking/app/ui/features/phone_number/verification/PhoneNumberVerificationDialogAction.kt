/*
 * Lists what a verification dialog lets the user do with the phone number, with editable and
 * read-only variants of each case.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

enum class PhoneNumberVerificationDialogAction {
    NONE,
    EDITABLE_VERIFY_PHONE_NUMBER,
    READ_ONLY_VERIFY_PHONE_NUMBER,
    EDITABLE_CHANGE_PHONE_NUMBER,
    READ_ONLY_CHANGE_PHONE_NUMBER,
    EDITABLE_ATTEMPT_LIMIT_REACHED,
    READ_ONLY_ATTEMPT_LIMIT_REACHED,
    EDITABLE_EXPIRED_CODE,
    READ_ONLY_EXPIRED_CODE,
    EDITABLE_PHONE_NUMBER
    ;

    /**
     * True for the five EDITABLE_ values only; every READ_ONLY_ value and NONE give false.
     */
    val isEditablePhoneNumberAction
        get() = this == EDITABLE_VERIFY_PHONE_NUMBER ||
                this == EDITABLE_CHANGE_PHONE_NUMBER ||
                this == EDITABLE_EXPIRED_CODE ||
                this == EDITABLE_ATTEMPT_LIMIT_REACHED ||
                this == EDITABLE_PHONE_NUMBER

    val isPhoneNumberAction
        get() = this != NONE
}
