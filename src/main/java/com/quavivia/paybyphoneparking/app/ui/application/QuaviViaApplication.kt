package com.quavivia.paybyphoneparking.app.ui.application

import android.app.Activity
import android.os.Bundle
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.di.FlavorDependenciesHolder
import com.quavivia.parking.appservices.di.ServiceDependenciesHolder
import com.quavivia.parking.appservices.experimentation.ExperimentationService
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.ReCaptchaClientProvider
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.services.rokt.RoktExecutor
import com.quavivia.parking.appservices.services.rokt.RoktUtil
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
        // The server the process is given (the start command passes the local server's URL) becomes
        // the environment setting that NetworkSetup reads, before any service is built.
        System.getProperty(NetworkSetup.KEY_ENVIRONMENT)?.let { NetworkSetup.setEnvironment(this, it) }
        // The older screens and services build theirs in the older client context (some of the
        // new services read the older user defaults through it as they are built).
        com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE.init(this, null)
        super.onCreate()
        // The user defaults open their preference files before any screen reads them.
        userDefaultsRepository.initialize()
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
            AndroidClientContext.currentLocationService = locationService
            AndroidClientContext.profileServiceNew = profileService
            AndroidClientContext.parkingService = parkingService
            AndroidClientContext.localNotificationsService = localNotificationsService
            AndroidClientContext.corporateAccountsService = corpAccountsService
            AndroidClientContext.paymentService = paymentService
            AndroidClientContext.imageService = imageService
        }
        // The offers SDK starts with an activity: the first screen the app shows starts it.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (RoktUtil.roktSdkInitialized) return
                val version = packageManager.getPackageInfo(packageName, 0).versionName ?: ""
                RoktExecutor.initRokt(activity, getString(R.string.rokt_tag_id), version)
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
