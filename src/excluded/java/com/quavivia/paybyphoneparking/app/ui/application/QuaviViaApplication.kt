package com.quavivia.paybyphoneparking.app.ui.application

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder
import com.quavivia.parking.appservices.experimentation.ExperimentationService
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.appservices.services.LocationService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import javax.inject.Inject

/**
 * The app's Application, named in the manifest. Hilt_QuaviViaApplication builds the singleton
 * component and injects these fields; injecting the two holders sets the services going.
 */
class QuaviViaApplication : Hilt_QuaviViaApplication() {
    companion object {
        lateinit var INSTANCE: QuaviViaApplication
            private set
    }

    @Inject lateinit var serviceDependenciesHolder: ServiceDependenciesHolder
    @Inject lateinit var flavorDependenciesHolder: FlavorDependenciesHolder
    @Inject lateinit var locationService: LocationService
    @Inject lateinit var reCaptchaClientProvider: ReCaptchaClientProvider
    @Inject lateinit var experimentationService: ExperimentationService
    @Inject lateinit var airshipTagManager: AirshipTagManager
    @Inject lateinit var analyticsService: IAnalyticsService
    @Inject lateinit var userAccountService: UserAccountService
    @Inject lateinit var userDefaultsRepository: AppUserDefaultsRepository

    override fun onCreate() {
        INSTANCE = this
        // The services read the application context through AndroidClientContext, so it is set
        // before the component is built and the fields are injected.
        AndroidClientContext.init(this)
        super.onCreate()
        // The older callers reach the same services through the client context.
        with(serviceDependenciesHolder) {
            // Calls that need a bearer token take it from the identity service.
            networkSetup.accessTokenProvider = { identityService.getOrRefreshAccessTokenSynchronized()?.accessToken }
            AndroidClientContext.networkSetup = networkSetup
            AndroidClientContext.database = database
            AndroidClientContext.userDefaultsRepository = userDefaultsRepository
            AndroidClientContext.credentialStoreRepository = credentialStoreRepository
            AndroidClientContext.userAccountService = userAccountService
            AndroidClientContext.analyticsService = analyticsService
            AndroidClientContext.supportedCountryService = supportedCountryService
            AndroidClientContext.localNotificationsService = localNotificationsService
        }
    }
}
