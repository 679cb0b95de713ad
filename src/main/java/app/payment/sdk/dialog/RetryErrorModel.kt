package app.payment.sdk.dialog

import app.dialog.ErrorModel

/** An error whose only action is to retry; Back or cancel leaves the sheet. */
internal class RetryErrorModel(
    titleId: Int,
    messageId: Int,
    val retry: () -> Unit,
) : ErrorModel(titleId, messageId)
