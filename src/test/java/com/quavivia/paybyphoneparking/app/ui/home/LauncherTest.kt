package com.quavivia.paybyphoneparking.app.ui.home

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.activities.MainActivity
import com.quavivia.paybyphoneparking.app.ui.activities.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The manifest's launcher shows a new user the welcome once, then opens the home directly. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class LauncherTest {
    private fun launch(): Intent {
        val app = ApplicationProvider.getApplicationContext<QuaviViaApplication>()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val name = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(name) as Class<android.app.Activity>, launcher).setup().get()
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun welcomeOnceThenHome() {
        assertEquals(OnboardingActivity::class.java.name, launch().component!!.className)
        assertEquals(MainActivity::class.java.name, launch().component!!.className)
    }
}
