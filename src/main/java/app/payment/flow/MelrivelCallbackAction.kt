package app.payment.flow

/**
 * Clears the dialog state and invokes the given callback.
 */
internal class MelrivelCallbackAction(
  private val melrivelViewModel: MelrivelViewModel,
  private val callback: () -> Unit
) : () -> Unit {
  override fun invoke() {
    // The dialog is cleared first, so a callback that sets a new dialog state keeps it.
    melrivelViewModel.dialogState.value = null
    callback.invoke()
  }
}
