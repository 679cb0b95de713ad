/*
 * Checks under Robolectric that the app's own string and AppCompat's theme attributes both resolve
 * through their own R classes: it reads the app name, then wraps the application context in an
 * AppCompat light theme and reads one attribute and one styleable entry through it.
 */
package com.quavivia

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The resources apk that aapt links reaches Robolectric, with the libraries' resources under their own R ids. */
@RunWith(RobolectricTestRunner::class)
class ResourcesBuildTest {

    @Test
    fun appAndLibraryResourcesResolve() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("QuaviVia", context.getString(R.string.app_name))

        val themed = ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val value = TypedValue()
        // With resolveRefs true, resolveAttribute follows references to the final value and
        // returns false if the theme does not define colorPrimary.
        assertTrue(themed.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true))
        // The TypedArray is recycled inside also, after hasValue has been read, so run still hands
        // that Boolean to assertTrue.
        assertTrue(themed.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme)
            .run { hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar).also { recycle() } })
    }
}
