package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import javax.inject.Inject

/**
 * Holds what the version check reads: the user defaults, set by injection after construction (so
 * not readable in the constructor).
 */
class CheckMinimumSupportedVersionViewModel @Inject constructor() : ViewModel() {
    @Inject lateinit var userDefaultsRepository: AppUserDefaultsRepository
}
