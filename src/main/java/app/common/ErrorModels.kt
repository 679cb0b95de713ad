/*
 * Builds the error dialog models for the payment method screens. Each one pairs a title string
 * resource with a message string resource. Dismissible models carry one dismiss callback, and
 * retry models carry a retry and a cancel callback.
 */
package app.common

import app.dialog.DismissibleErrorModel
import app.dialog.ErrorModel
import app.dialog.RetryErrorModel
import ch.datatrans.payment.R

/* Error dialogs of the payment method screens. */

internal fun createNotSupportedErrorModel(dismiss: () -> Unit): ErrorModel =
    DismissibleErrorModel(R.string.datatrans_sdk_error_title_registration_failed,
        R.string.datatrans_sdk_error_message_not_supported, dismiss)

/**
 * Same generic title and callbacks as createRetryErrorModel; only the message differs, here naming
 * the missing secure connection.
 */
internal fun createConnectionErrorModel(retry: () -> Unit, cancel: () -> Unit): ErrorModel =
    RetryErrorModel(R.string.datatrans_sdk_error_title_generic,
        R.string.datatrans_sdk_error_message_no_secure_connection, retry, cancel)

internal fun createRetryErrorModel(retry: () -> Unit, cancel: () -> Unit): ErrorModel =
    RetryErrorModel(R.string.datatrans_sdk_error_title_generic,
        R.string.datatrans_sdk_error_message_connection_retry, retry, cancel)

/**
 * The generic fallback with only a dismiss callback, so the user cannot retry from it.
 */
internal fun createErrorModel(dismiss: () -> Unit): ErrorModel =
    DismissibleErrorModel(R.string.datatrans_sdk_error_title_generic,
        R.string.datatrans_sdk_error_message_generic, dismiss)

/** Shown when the payment can still be finished another way: the user is told this one ended. */
internal fun createAbortErrorModel(dismiss: () -> Unit): ErrorModel =
    DismissibleErrorModel(R.string.datatrans_sdk_error_title_generic,
        R.string.datatrans_sdk_error_message_aborted, dismiss)
