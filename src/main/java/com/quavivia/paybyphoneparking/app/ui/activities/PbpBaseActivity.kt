/*
 * The injected services below are lateinit fields, filled by the Hilt base before the screen uses
 * them. The location listener starts in onResume and stops in onPause, so position updates arrive
 * only while the screen is in front. Phone number verification is delegated to one
 * PhoneNumberVerificationDelegateImpl per screen, which the init block points back at the screen.
 * Its result launcher calls back into the screen when the verification screen closes.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.content.Intent
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.quavivia.parking.appservices.location.ReverseGeocoder
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.appservices.providers.ILocationProvider
import com.quavivia.parking.appservices.repositories.EntityRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.ILocalNotificationsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.PaymentService
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.consents.ConsentService
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService
import com.quavivia.parking.appservices.services.geolocation.IGeoLocationsService
import com.quavivia.parking.appservices.services.images.IImageService
import com.quavivia.paybyphoneparking.appservices.services.LocationService
import com.quavivia.parking.appservices.services.profile.NewProfileService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.utilities.DeepLinkReader
import kotlinx.coroutines.CoroutineDispatcher
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.app.ui.interfaces.IToolbarTitleListener
import com.quavivia.paybyphoneparking.app.ui.activities.extensions.areBothLocationServiceAndDeviceLocationEnabled
import com.quavivia.paybyphoneparking.app.ui.activities.extensions.isHighAccuracyLocationServiceRequired
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDelegate
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDelegateImpl
import javax.inject.Inject

/**
 * Base of the app's screens: the services every screen uses, injected by Hilt_PbpBaseActivity, and
 * the hooks that the screen extensions fill (toolbar title, geo picture). While a screen shows, it
 * listens for the device's position where the user lets the app use it.
 */
abstract class PbpBaseActivity : Hilt_PbpBaseActivity(),
    PhoneNumberVerificationDelegate by PhoneNumberVerificationDelegateImpl() {
    /**
     * Runs in the constructor, before injection and before onCreate, so the delegate is tied to
     * this screen before anything else can call it.
     */
    init {
        setPhoneNumberVerificationDelegate(this)
    }

    /**
     * Each of these fields stays unset until injection; reading one earlier throws.
     */
    @Inject lateinit var networkSetup: NetworkSetup
    @Inject lateinit var locationProvider: ILocationProvider
    @Inject lateinit var currentLocationService: LocationService
    @Inject lateinit var supportedCountryService: SupportedCountryService
    @Inject lateinit var corporateAccountsService: CorporateAccountsService
    @Inject lateinit var cacheService: CacheService
    @Inject lateinit var consentService: ConsentService
    @Inject lateinit var geoLocationsService: IGeoLocationsService
    @Inject lateinit var userAccountService: UserAccountService
    @Inject lateinit var profileService: NewProfileService
    @Inject lateinit var imageService: IImageService
    @Inject lateinit var analyticsService: IAnalyticsService
    @Inject lateinit var paymentService: PaymentService
    @Inject lateinit var parkingService: IParkingService
    @Inject lateinit var entityRepository: EntityRepository
    @Inject lateinit var reverseGeocoder: ReverseGeocoder
    @Inject lateinit var localNotificationsService: ILocalNotificationsService
    @Inject lateinit var deepLinkReader: DeepLinkReader
    @Inject lateinit var airshipTagManager: AirshipTagManager
    /**
     * mainDispatcher and ioDispatcher share one type. Which dispatcher each field holds depends
     * only on the provider the injector is given for it.
     */
    @Inject lateinit var mainDispatcher: CoroutineDispatcher
    @Inject lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * A getter on the AndroidClientContext object, so every read returns that one shared instance.
     */
    val clientContext get() = AndroidClientContext

    /**
     * Read through clientContext on each access, not cached in the screen.
     */
    val userDefaultsRepository get() = clientContext.userDefaultsRepository

    /** Receives the geo picture's name; the screens with a toolbar set it. */
    var toolbarTitleListener: IToolbarTitleListener? = null

    /** Shows the geo picture; the screens with a header image set it. */
    var geoPicParallaxImageView: ImageView? = null

    /** Starts phone number verification; once it closes, [onPhoneNumberVerificationFinished] runs. */
    open val phoneNumberVerificationActivityResultReceiver: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onPhoneNumberVerificationFinished() }

    /**
     * super runs first, then listening starts. This runs on every return to the front, so
     * listening restarts after each pause.
     */
    override fun onResume() {
        super.onResume()
        startListeningForCurrentLocation()
    }

    /**
     * Listening stops before super.onPause, pairing with the start in onResume, so the service is
     * not left listening for a screen that is no longer in front.
     */
    override fun onPause() {
        currentLocationService.stopListeningForCurrentLocation()
        super.onPause()
    }

    /** Each position found becomes the current location; the first one is looked up even in the stored country. */
    fun startListeningForCurrentLocation() {
        // Nothing starts when either the location service or the device location is off; the next
        // onResume checks again.
        if (!areBothLocationServiceAndDeviceLocationEnabled()) return
        // The accuracy mode is set before the listener starts, so it applies to this start.
        currentLocationService.isUseHighAccuracy = isHighAccuracyLocationServiceRequired()
        // The third callback argument is ignored, and a result missing either the position or the
        // country code is dropped.
        currentLocationService.startListeningForCurrentLocationIfEnabledWithParams { location, countryCode, _ ->
            if (location != null && countryCode != null) {
                // The third argument is true only while no current location is stored. On the
                // first position, currentLocationDTO is null and true is passed; every later
                // position passes false. The completion lambda is empty.
                currentLocationService.setCurrentLocationDTO(location, countryCode, currentLocationService.currentLocationDTO == null) {}
            }
        }
    }
}
