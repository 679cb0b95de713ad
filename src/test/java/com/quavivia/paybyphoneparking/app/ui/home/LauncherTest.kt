/*
 * Starts the app the way the home-screen launcher would and checks which screen it hands over to,
 * then reads the permissions the manifest requests. The launch helper resolves the launcher intent
 * to whichever activity the manifest declares, runs that activity through its lifecycle, and
 * returns the intent it started next. Calling it twice in one test depends on state left behind by
 * the first launch. The permission test only checks that the listed permissions are among those
 * declared, so extra declarations do not fail it.
 */
package com.quavivia.paybyphoneparking.app.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.activities.MainActivity
import com.quavivia.paybyphoneparking.app.ui.activities.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The manifest's launcher shows a new user the welcome once, then opens the home directly; the manifest asks for the permissions the app uses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class LauncherTest {
    private fun launch(): Intent {
        val app = ApplicationProvider.getApplicationContext<QuaviViaApplication>()
        // The package filter limits resolution to this app's own launcher entry, so no other
        // installed package can answer ACTION_MAIN with CATEGORY_LAUNCHER.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The class name comes from the manifest instead of being written here, so the test
        // follows whatever entry activity is declared; the !! fails the test when no launcher
        // entry exists.
        val name = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.name
        // Class.forName returns an untyped class, so the cast is unchecked; setup() drives the
        // activity to resumed, which gives it the chance to start its successor.
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(name) as Class<android.app.Activity>, launcher).setup().get()
        // Null when the launched activity started nothing, which makes the callers' !! fail.
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun welcomeOnceThenHome() {
        assertEquals(OnboardingActivity::class.java.name, launch().component!!.className)
        // The same launch done a second time must skip the welcome and go straight to the home.
        assertEquals(MainActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun theManifestAsksForThePermissionsTheAppUses() {
        val app = ApplicationProvider.getApplicationContext<QuaviViaApplication>()
        // Without GET_PERMISSIONS the returned package info carries no requested permissions, and
        // the !! would fail.
        val declared = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        assertTrue(declared.containsAll(listOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.NFC, Manifest.permission.SCHEDULE_EXACT_ALARM)))
    }
}
