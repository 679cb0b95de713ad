/*
 * Checks that AppUserDefaultsRepository values written through one instance are read back by a new
 * instance on the same application context. It also checks when the SMS reminder is offered.
 */
package com.quavivia.parking.appservices.repositories

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** User defaults are kept across repository instances, and the SMS reminder is offered at most three times. */
@RunWith(RobolectricTestRunner::class)
class AppUserDefaultsRepositoryTest {

    /**
     * Each call builds a new repository and initializes it before use.
     */
    private fun repository() = AppUserDefaultsRepository(ApplicationProvider.getApplicationContext<Context>()).apply { initialize() }

    @Test
    fun keepsTheUserDefaults() {
        repository().apply {
            storeLastUsedLicensePlate("u1", "AB123")
            storeAlwaysHideVehicleSelection("u1", true)
            setHasDeniedCameraPermission(true)
        }
        val kept = repository()
        assertEquals("AB123", kept.lastUsedLicensePlate("u1"))
        assertTrue(kept.getAlwaysHideVehicleSelection("u1"))
        assertFalse(kept.getAlwaysHideVehicleSelection("u2"))
        assertTrue(kept.hasDeniedCameraPermission)

        // Nothing has been recorded yet, so the reminder is offered.
        assertTrue(kept.isSmsReminderShownAtLeastNinetyDaysAgoAndUnderThrice())
        kept.updateReminderShownDateAndCount(System.currentTimeMillis())
        // Shown just now, so the reminder is not due.
        assertFalse(kept.isSmsReminderShownAtLeastNinetyDaysAgoAndUnderThrice())
        // Two more showings dated 0 lie far in the past, but they bring the count to three, so the
        // reminder is still not offered.
        repeat(2) { kept.updateReminderShownDateAndCount(0L) }
        assertFalse(kept.isSmsReminderShownAtLeastNinetyDaysAgoAndUnderThrice())
    }
}
