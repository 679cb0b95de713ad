package com.quavivia.paybyphoneparking.app.ui.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository

/** Written from the component, its only caller: the holder of the stored feature flags for a screen. */
class ApplicationFeatureFlagsViewModel(
    private val appContext: Context,
    private val userDefaultsRepository: IUserDefaultsRepository
) : ViewModel()
