/*
 * Builds the error models shown for failures in the payment flow, each pairing a title and message
 * string resource with callbacks supplied by the caller. Dismissible variants take a single
 * dismiss action. The connection-retry and no-secure-connection variants return a RetryErrorModel
 * carrying separate retry and cancel actions. The class holds no state, so each call yields a new
 * model tied only to the lambdas passed in.
 */
package app.payment.ui

import app.dialog.DismissibleErrorModel
import app.dialog.ErrorModel
import app.dialog.RetryErrorModel

import ch.datatrans.payment.R

internal class ErrorDialogs {

    fun genericErrorDialog(dismissAction: () -> Unit): ErrorModel {
        return DismissibleErrorModel(
            titleRes = R.string.datatrans_sdk_error_title_generic,
            messageRes = R.string.datatrans_sdk_error_message_generic,
            dismissAction = dismissAction
        )
    }

    /**
     * Shares its message with connectionRetryDialog but offers dismissal only, with no retry
     * callback.
     */
    fun connectionErrorDialog(dismissAction: () -> Unit): ErrorModel {
        return DismissibleErrorModel(
            titleRes = R.string.datatrans_sdk_error_title_generic,
            messageRes = R.string.datatrans_sdk_error_message_connection_retry,
            dismissAction = dismissAction
        )
    }

    fun connectionRetryDialog(
        retryAction: () -> Unit,
        cancelAction: () -> Unit
    ): ErrorModel {
        return RetryErrorModel(
            titleRes = R.string.datatrans_sdk_error_title_generic,
            messageRes = R.string.datatrans_sdk_error_message_connection_retry,
            retryAction = retryAction,
            cancelAction = cancelAction
        )
    }

    fun authenticationFailedDialog(dismissAction: () -> Unit): ErrorModel {
        return DismissibleErrorModel(
            titleRes = R.string.datatrans_sdk_error_title_generic,
            messageRes = R.string.datatrans_sdk_error_message_authentication_failed,
            dismissAction = dismissAction
        )
    }

    /**
     * The only builder with its own title, paired with the short authentication-failed message.
     */
    fun registrationFailedDialog(dismissAction: () -> Unit): ErrorModel {
        return DismissibleErrorModel(
            titleRes = R.string.datatrans_sdk_error_title_registration_failed,
            messageRes = R.string.datatrans_sdk_error_message_authentication_failed_short,
            dismissAction = dismissAction
        )
    }

    fun noSecureConnectionDialog(
        retryAction: () -> Unit,
        cancelAction: () -> Unit
    ): ErrorModel {
        return RetryErrorModel(
            titleRes = R.string.datatrans_sdk_error_title_generic,
            messageRes = R.string.datatrans_sdk_error_message_no_secure_connection,
            retryAction = retryAction,
            cancelAction = cancelAction
        )
    }

    fun noSecureConnectionErrorDialog(dismissAction: () -> Unit): ErrorModel {
        return DismissibleErrorModel(
            titleRes = R.string.datatrans_sdk_error_title_generic,
            messageRes = R.string.datatrans_sdk_error_message_no_secure_connection,
            dismissAction = dismissAction
        )
    }
}
