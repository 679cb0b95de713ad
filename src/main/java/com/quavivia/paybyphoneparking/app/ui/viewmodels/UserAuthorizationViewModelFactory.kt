/*
 * Builds UserAuthorizationViewModel instances for a saved-state owner, handing each one the
 * account and analytics services the factory was given.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.IUserAccountService

class UserAuthorizationViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val userAccountService: IUserAccountService,
    private val analyticsService: IAnalyticsService,
    defaultArgs: Bundle? = null,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    /**
     * Ignores key, modelClass and the SavedStateHandle; every request returns a new view model
     * wired to the same two services, cast to T.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return UserAuthorizationViewModel(userAccountService, analyticsService) as T
    }
}
