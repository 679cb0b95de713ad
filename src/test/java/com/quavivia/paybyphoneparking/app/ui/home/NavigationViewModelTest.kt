package com.quavivia.paybyphoneparking.app.ui.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel.FooterState
import com.quavivia.paybyphoneparking.app.ui.features.home.NavigationViewModel.Tabs
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home footer follows the region's feature flags: tabs with the footer flag, else the map handle. */
@RunWith(RobolectricTestRunner::class)
class NavigationViewModelTest {
    private val maps = "00777E69-99B2-46AC-8287-1C0EF808A44D"

    /** The footer once the region's flags (by their server ids) are loaded for the US. */
    private fun footerFor(vararg flagIds: String): FooterState {
        AndroidClientContext.INSTANCE.init(ApplicationProvider.getApplicationContext<Context>(), null)
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON(
            flagIds.joinToString(",", "[", "]") { """{"featureFlagId":"$it","countryWhiteList":"US"}""" })
        return NavigationViewModel().apply { onRegionUpdated() }.footerState.value
    }

    /** The sandbox keeps the client context for the next classes: no flag stays on. */
    @After
    fun clearFlags() {
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON("[]")
    }

    @Test
    fun footerTabsOrMapHandleByRegionFlags() {
        assertEquals(FooterState.ShowNavFooter(setOf(Tabs.Home, Tabs.Map)),
            footerFor("NAVIGATION_FOOTER", maps))
        assertEquals(FooterState.ShowMapHandle, footerFor(maps))
    }
}
