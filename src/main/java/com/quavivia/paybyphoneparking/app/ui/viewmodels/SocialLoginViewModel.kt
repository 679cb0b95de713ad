package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.profile.INewProfileService

/**
 * The view model of the social sign-in screens, as the component builds it. The social sign-in
 * providers are plain stand-ins (see SocialLogin) that never open a session, so no screen asks it
 * for a sign-in; the phone number and password way goes through LoginViewModel and
 * RegistrationViewModel.
 */
class SocialLoginViewModel(
    private val userAccountService: IUserAccountService,
    private val profileService: INewProfileService,
    private val consentService: IConsentService,
    private val currentLocationService: ILocationService,
) : ViewModel()
