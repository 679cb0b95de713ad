package app.payment.flow

import app.payment.ui.PaymentDefaults
import app.dialog.RetryErrorModel
import app.transaction.network.ApiException
import ch.datatrans.payment.R
import javax.net.ssl.SSLException

// Runs the block and turns a failure into a dialog: TLS errors offer a fallback,
// API errors a retry or reload, anything else is shown as an error.
internal suspend fun MelrivelViewModel.connectionRetryFlow(
    block: suspend () -> Unit,
    canRetry: Boolean,
) {
    // Catch clauses are tried in order, so the broad Exception handler must stay last or it would
    // take TLS and API errors before their dialogs.
    try {
        block()
    } catch (e: SSLException) {
        dialogState.value = PaymentDefaults.AlertFactory.fallbackDialog(
            fallback = { launchSilently(block) },
            stateClearer = MelrivelStateClearAction(this),
        )
    } catch (e: ApiException) {
        // Both retry and reload run the same block again from the start.
        dialogState.value = if (canRetry) {
            RetryErrorModel(
                titleRes = R.string.datatrans_sdk_error_title_generic,
                messageRes = R.string.datatrans_sdk_error_message_connection_retry,
                retryAction = MelrivelCallbackAction(
                    melrivelViewModel = this,
                    callback = { launchCommand(block) },
                ),
                cancelAction = MelrivelStateClearAction(this),
            )
        } else {
            PaymentDefaults.AlertFactory.reloadDialog(
                retry = { launchSilently(block) },
                stateReset = MelrivelStateResetAction(this),
            )
        }
    } catch (e: Exception) {
        showError(e)
    }
}

/**
 * The coroutine that runs [callback] in [connectionRetryFlow]: a command the user started
 * ([showProgress]) may offer a retry, a silent one offers a reload.
 */
@Suppress("FunctionName")
internal fun ConnectionRetryFlow(
    callback: suspend () -> Unit,
    viewModel: MelrivelViewModel,
    showProgress: Boolean,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { viewModel.connectionRetryFlow(callback, showProgress) }
