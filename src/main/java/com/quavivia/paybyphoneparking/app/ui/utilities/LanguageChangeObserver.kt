package com.quavivia.paybyphoneparking.app.ui.utilities

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Locale

/**
 * Watches the app's language across a screen's lifecycle: when the screen comes back with another
 * language than the one it last showed, [languageChangeCompletion] runs once for the change.
 */
class LanguageChangeObserver(private val languageChangeCompletion: () -> Unit) : DefaultLifecycleObserver {

    private var language: String = Locale.getDefault().toLanguageTag()

    override fun onResume(owner: LifecycleOwner) {
        val current = Locale.getDefault().toLanguageTag()
        if (current != language) {
            language = current
            languageChangeCompletion()
        }
    }
}
