package app.dialog

/**
 * Model for an error that will be displayed to the user and will give the user the option of
 * either retrying or cancelling.
 *
 * @property title The resource id of the title to use for the error message.
 * @property message The resource id of the content to use for the error message.
 * @property retryAction The action to perform when the retry button is clicked.
 * @property cancelAction The action to perform when the cancel button is clicked.
 */
internal class RetryErrorModel(
    titleRes: Int,
    messageRes: Int,
    val retryAction: () -> Unit,
    val cancelAction: () -> Unit
) : ErrorModel(titleRes, messageRes)
