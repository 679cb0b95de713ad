package app.dialog

import app.text.ResourceText
import app.text.TextValue

/**
 * Base class for error models.
 *
 * May be one of the following:
 *
 * [DismissibleErrorModel]: The error message is displayed along with a dismiss action.
 *
 * [RetryErrorModel]: The error message is displayed along with a retry action and a cancel action.
 *
 * @property title Title resource ID for the error message.
 * @property message Text value for the content of the error message.
 */
internal abstract class ErrorModel(
    val title: Int,
    val message: TextValue
) {
    /**
     * Lets callers pass a message resource ID, which is wrapped in ResourceText so every model
     * holds a TextValue.
     */
    constructor(title: Int, message: Int) : this(title, ResourceText(message))
}
