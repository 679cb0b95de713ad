/*
 * Reads the stored language code from a private shared preferences file.
 */
package app.payment.ui

import android.content.Context
import android.content.SharedPreferences

private const val DTPL_LANG = "language"

/**
 * For reading the chosen language.
 */
internal class LanguagePreferences(context: Context) {

    private val appContext: Context
    private val prefs: SharedPreferences
    private val prefsEditor: SharedPreferences.Editor

    init {
        this.appContext = context
        this.prefs = this.appContext.getSharedPreferences("ch.datatrans.shared_preferences", Context.MODE_PRIVATE)
        this.prefsEditor = prefs.edit()
    }

    fun getLanguage(): String? {
        // Returns null when no language was saved; a non-string value under this key makes
        // getString throw ClassCastException.
        return prefs.getString(DTPL_LANG, null)
    }
}
