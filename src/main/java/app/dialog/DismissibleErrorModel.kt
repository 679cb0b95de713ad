package app.dialog

import app.text.ResourceText
import app.text.TextValue

/**
 * Model for an error that will be displayed to the user together with a dismiss action.
 *
 * @property title The resource id of the title to use for the error message.
 * @property message The text value of the content to use for the error message.
 * @property dismissAction The action to perform when the dismiss button is clicked.
 */
internal class DismissibleErrorModel(
    title: Int,
    message: TextValue,
    val dismissAction: () -> Unit
) : ErrorModel(title, message) {
    /**
     * Takes a message resource ID instead of a TextValue and wraps it in ResourceText before
     * calling the primary constructor.
     */
    constructor(titleRes: Int, messageRes: Int, dismissAction: () -> Unit) : this(
        titleRes,
        ResourceText(messageRes),
        dismissAction
    )
}
