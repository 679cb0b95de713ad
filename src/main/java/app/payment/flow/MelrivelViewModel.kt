/*
 * Drives a MELRIVEL payment from the view model side. On creation it launches
 * MelrivelAuthorizeTask or MelrivelRegistrationTask, depending on whether the transaction model
 * has a registration. The SDK then reports back through onResultAvailable, and each result becomes
 * either a LiveData event that the fragment observes or an error dialog in dialogState. That
 * dialog's dismiss callback sends the matching TransactionException through exceptionEvent.
 */
package app.payment.flow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.DismissibleErrorModel
import app.dialog.ErrorModel
import app.payment.request.TransactionModel
import app.payment.ui.PaymentDefaults
import app.livedata.EventLiveData
import ch.datatrans.payment.R
import ch.datatrans.payment.exception.AuthenticationException
import ch.datatrans.payment.exception.BackendException
import ch.datatrans.payment.exception.TechnicalException
import ch.datatrans.payment.exception.TransactionException
import ch.datatrans.payment.exception.MELRIVELNotInstalledException
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import ch.melrivel.payment.sdk.MelrivelPayResult
import ch.melrivel.payment.sdk.MelrivelPayResultHandler
import kotlinx.coroutines.launch

/**
 * Handles MELRIVEL payment results and exposes the resulting events to the fragment.
 */
internal class MelrivelViewModel(
  val transactionModel: TransactionModel
) : ViewModel(), MelrivelPayResultHandler {

  /**
   * One-off signals: the fragment maps each of these to an SDK call or to a PaymentViewModel
   * action.
   */
  val payWithCodeEvent = EventLiveData<String>()
  val registerUofEvent = EventLiveData<String>()
  val successEvent = EventLiveData<Unit>()
  val errorEvent = EventLiveData<Unit>()
  val closeEvent = EventLiveData<Unit>()
  val exceptionEvent = EventLiveData<TransactionException>()
  /**
   * Holds the error dialog currently shown; null means no dialog, and the fragment then clears the
   * sheet's error.
   */
  val dialogState = MutableLiveData<ErrorModel?>()

  /**
   * Kotlin initializes members in declaration order, so this block must stay below the LiveData
   * fields; otherwise the launched task could run before they exist.
   */
  init {
    initPaymentState()
  }

  /**
   * Both launchers wrap the callback in ConnectionRetryFlow inside viewModelScope, so the work is
   * cancelled when the view model is cleared. They differ only in the showProgress flag.
   */
  internal fun launchSilently(callback: suspend () -> Unit) {
    viewModelScope.launch(block = ConnectionRetryFlow(callback, this, showProgress = false))
  }

  internal fun launchCommand(callback: suspend () -> Unit) {
    viewModelScope.launch(block = ConnectionRetryFlow(callback, this, showProgress = true))
  }

  override fun onResultAvailable(result: MelrivelPayResult) {
    when (result) {
      MelrivelPayResult.TW_B_SUCCESS -> {
        val registration = transactionModel.registration
        // Without a registration the payment continues at once. With one, MelrivelSuccessCoroutine
        // runs first and shows progress.
        when (registration) {
          null -> successEvent.value = null
          else -> launchCommand(MelrivelSuccessCoroutine(this))
        }
      }
      MelrivelPayResult.TW_B_ERROR -> errorEvent.value = null
      // MELRIVELNotInstalledException is sent only when the user dismisses this dialog.
      MelrivelPayResult.TW_B_APP_NOT_INSTALLED -> dialogState.value =
        PaymentDefaults.defaults.run {
          DismissibleErrorModel(
            R.string.datatrans_sdk_error_title_generic,
            R.string.datatrans_sdk_error_message_melrivel_not_installed,
            dismissAction = {
              dialogState.value = null
              exceptionEvent.value = MELRIVELNotInstalledException()
            }
          )
        }
      else ->
        showError(TechnicalException("Invalid MELRIVEL error. Error code: ${result.ordinal}",
                                     null,
                                     PaymentMethodType.MELRIVEL,
                                     transactionModel.transactionId))
    }
  }

  /**
   * Called from init, and it can be called again to restart the flow. It uses the same
   * registration check as the success branch of onResultAvailable.
   */
  fun initPaymentState() {
    val registration = transactionModel.registration
    when (registration) {
      null -> launchSilently(MelrivelAuthorizeTask(this))
      else -> launchSilently(MelrivelRegistrationTask(this))
    }
  }

  /**
   * Does not send the exception right away: it only shows a dialog, and buildError runs later as
   * the dialog's callback, first clearing the dialog and then sending exceptionEvent.
   */
  internal fun showError(exception: Exception) {
    fun buildError() {
      dialogState.value = null

      // A TechnicalException is passed through unchanged. Anything else is wrapped in an
      // AuthenticationException. A BackendException keeps its own non-null transaction id;
      // otherwise the model's transactionId is used.
      exceptionEvent.value = when (exception) {
        is TechnicalException -> exception
        else -> {
          val exceptionTransactionId = (exception as? BackendException)?.transactionId
          AuthenticationException(exception,
                                  PaymentMethodType.MELRIVEL,
                                  exceptionTransactionId
                                    ?: transactionModel.transactionId)
        }
      }
    }

    val authorization = transactionModel.authorization
    // The alert variant depends only on whether the transaction model carries an authorization;
    // both variants get the same buildError callback.
    dialogState.value = when (authorization) {
      null -> PaymentDefaults.alertFactory.alertDefault(::buildError)
      else -> PaymentDefaults.alertFactory.alertWithAuth(::buildError)
    }
  }
}
