package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.profile.INewProfileService

/** Written from the component, its only caller: the holder of the member's language update. */
class LocalizationUpdateViewModel(
    private val userAccountService: IUserAccountService,
    private val profileService: INewProfileService
) : ViewModel()
