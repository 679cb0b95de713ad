package app.payment.flow

/**
 * Clears the dialog state and sends the close event.
 */
internal class MelrivelStateResetAction(private val melrivelViewModel: MelrivelViewModel) : () -> Unit {
  override fun invoke() {
    // The dialog is cleared first. The close event then makes the fragment dismiss the sheet.
    melrivelViewModel.dialogState.value = null
    melrivelViewModel.closeEvent.value = null
  }
}
