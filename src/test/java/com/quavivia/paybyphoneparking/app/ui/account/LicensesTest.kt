package com.quavivia.paybyphoneparking.app.ui.account

import android.app.Activity
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.activities.OpenSourceLicensesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 22: the open source licences open under the caller's title, with the libraries' list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class LicensesTest {
    @Test
    fun theLicencesOpenUnderTheCallersTitle() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        OpenSourceLicensesActivity.startActivity(caller, "Open source licences")

        val licences = Robolectric.buildActivity(OpenSourceLicensesActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Open source licences", licences.findViewById<Toolbar>(R.id.toolbar)!!.title)
        assertTrue(licences.supportFragmentManager.findFragmentById(R.id.fragment_container) is LibsSupportFragment)
    }
}
