package app.payment.flow

/**
 * Clears the dialog state and sends the close event.
 */
internal class MelrivelStateClearAction(private val melrivelViewModel: MelrivelViewModel) : () -> Unit {
  override fun invoke() {
    // Same steps as MelrivelStateResetAction: clear the dialog, then send the close event that
    // dismisses the sheet.
    melrivelViewModel.dialogState.value = null
    melrivelViewModel.closeEvent.value = null
  }
}
