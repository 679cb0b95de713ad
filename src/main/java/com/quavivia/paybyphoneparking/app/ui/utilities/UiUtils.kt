package com.quavivia.paybyphoneparking.app.ui.utilities

import android.content.Context
import android.content.res.Configuration

/**
 * Helpers for the app's screens.
 */
object UiUtils {

    object ThemeUtil {
        @JvmStatic
        fun isInDarkMode(context: Context): Boolean =
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }
}
