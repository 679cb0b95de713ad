package app.text

import android.content.Context

/**
 * A text computed from the context, such as the display title of a saved payment method.
 */
class SavedMethodText(private val text: (Context) -> String) : TextValue {
    override fun resolve(context: Context): String = text(context)
}
