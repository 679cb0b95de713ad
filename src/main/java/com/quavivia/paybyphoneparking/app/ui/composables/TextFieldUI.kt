/*
 * Small predicates that decide whether a text field shows an error.
 */
package com.quavivia.paybyphoneparking.app.ui.composables

import com.quavivia.paybyphoneparking.app.ui.composables.helpers.TextValidation
import com.quavivia.paybyphoneparking.app.ui.composables.helpers.Validator

fun isRequiredError(text: String, isRequired: Boolean) =
    isRequired && text.isEmpty()

/**
 * A null validation or a null validator gives null rather than false, so the result is no error.
 */
fun isValidationError(text: String, validation: TextValidation?) =
    (validation?.validator?.validate(text) == false)
