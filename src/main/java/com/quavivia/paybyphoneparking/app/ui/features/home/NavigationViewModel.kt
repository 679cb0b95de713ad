package com.quavivia.paybyphoneparking.app.ui.features.home

import androidx.lifecycle.ViewModel
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.utilities.isFeatureEnabled
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NavigationViewModel : ViewModel() {

    // Current state of the navigation footer
    sealed interface FooterState {
        /**
         * Initial value, kept until onRegionUpdated runs for the first time.
         */
        data object Empty : FooterState
        data object ShowMapHandle : FooterState
        /**
         * Data class equality means that assigning the same tab set again is not re-emitted by the
         * StateFlow.
         */
        data class  ShowNavFooter(val tabs: Set<Tabs>) : FooterState
    }

    // Navigation tabs
    enum class Tabs {
        Home,
        Map,
        MyCars
    }

    // Management of StateFlow for state of the navigation footer
    private val _footerState = MutableStateFlow<FooterState>(FooterState.Empty)
    /**
     * Read-only view for observers; only onRegionUpdated writes the state.
     */
    val footerState: StateFlow<FooterState> = _footerState.asStateFlow()

    // Change the state of the navigation footer when the region updates depending on supported feature flags.
    fun onRegionUpdated() {
        // NAVIGATION_FOOTER is checked first, so MAPS alone yields the map handle rather than a
        // footer.
        _footerState.value =
            if (!isFeatureEnabled(ApplicationFeatureFlags.FlagType.NAVIGATION_FOOTER)) {
                // Without the footer, show only the map handle when maps are enabled
                if (isFeatureEnabled(ApplicationFeatureFlags.FlagType.MAPS)) {
                    FooterState.ShowMapHandle
                } else {
                    FooterState.Empty
                }
            } else {
                // Gather the enabled tabs
                val tabs = mutableSetOf<Tabs>().apply {
                    // Home is always present, and mutableSetOf keeps insertion order: Home, Map,
                    // MyCars.
                    add(Tabs.Home)

                    if (isFeatureEnabled(ApplicationFeatureFlags.FlagType.MAPS)) {
                        add(Tabs.Map)
                    }

                    if (isFeatureEnabled(ApplicationFeatureFlags.FlagType.NAVIGATION_FOOTER_MY_CARS)) {
                        add(Tabs.MyCars)
                    }
                }

                // A size of 1 means only Home; a single-tab footer is hidden, and no map handle is
                // shown because MAPS is off.
                if (tabs.size == 1) {
                    FooterState.Empty
                } else {
                    FooterState.ShowNavFooter(tabs)
                }
            }
    }
}
