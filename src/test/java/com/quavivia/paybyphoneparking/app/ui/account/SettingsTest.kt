/*
 * Every check of persistence opens the app afresh through openLocationServices, and that second
 * open stands for the restart: it must show what the first one stored. The country test changes
 * the selection whatever the default is, by picking an entry whose code differs from the current
 * one. The permission test records the request through Robolectric, grants it on the shadow
 * application and then delivers the result to the activity by hand.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.TextView
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.AccountSettingsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.CountrySelectionDialog
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The parking country chosen in the account settings' location services is kept after a restart;
 * the location switch asks for the location permission and keeps the choice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class SettingsTest {
    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    /** From the app's start: home → account settings → location services. */
    private fun openLocationServices(): AccountSettingsActivity = openAccountSettings().also {
        it.findViewById<View>(R.id.layout_location)!!.performClick()
        settle()
    }

    /**
     * Reads the country name as the screen shows it, so the before and after values are compared
     * as displayed text.
     */
    private fun AccountSettingsActivity.country() = findViewById<TextView>(R.id.choose_region_textview_countryname)!!.text.toString()

    @Test
    fun theParkingCountryChosenInTheSettingsIsKeptAfterARestart() {
        val settings = openLocationServices()
        val before = settings.country()
        settings.findViewById<View>(R.id.location_services_choose_parking_region_layout)!!.performClick()
        settle()
        // single() requires exactly one CountrySelectionDialog to be open after the click has
        // settled.
        val list = settings.supportFragmentManager.fragments.filterIsInstance<CountrySelectionDialog>().single()
            .requireView().findViewById<ListView>(R.id.list)!!
        val current = SupportedCountryDTO.currentParkingRegionSelection()?.countryCode
        // Takes the last position whose country code differs from the current selection. If there
        // is no current selection, every entry differs and the last one is chosen. If every entry
        // matched, last would throw.
        val position = (0 until list.adapter.count).last { (list.adapter.getItem(it) as SupportedCountryDTO).countryCode != current }

        // The row view is built from the adapter and passed with its position and id, as the list
        // passes them to its click listener.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        settle()
        val chosen = settings.country()
        assertNotEquals(before, chosen)

        // A fresh open from the app's start must read back the country chosen above.
        assertEquals(chosen, openLocationServices().country())
    }

    @Test
    fun theLocationSwitchAsksForThePermissionAndKeepsTheChoice() {
        val settings = openLocationServices()
        settings.findViewById<CompoundButton>(R.id.location_services_switch)!!.performClick()
        settle()
        val asked = shadowOf(settings).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)

        // the user allows it
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // Granting on the shadow does not call the activity back, so the same request code and
        // permissions are delivered here with every result granted.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle()

        assertTrue(openLocationServices().findViewById<CompoundButton>(R.id.location_services_switch)!!.isChecked)
    }
}
