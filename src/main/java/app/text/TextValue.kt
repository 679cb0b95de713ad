package app.text

import android.content.Context

/**
 * A text shown in the payment screens, resolved against a context only when it is displayed.
 */
interface TextValue {
    fun resolve(context: Context): String
}
