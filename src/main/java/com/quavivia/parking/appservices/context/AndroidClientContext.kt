package com.quavivia.parking.appservices.context

import android.content.Context
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.IResourceProvider
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.ILocalNotificationsService
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.appservices.dto.app.GooglePayContactInfoDTO
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService

/**
 * Process-wide holder of the application context and the services the new layer shares.
 * [init] runs once from the Application; the services are set as they are built.
 */
object AndroidClientContext : IClientContext {

    override lateinit var appContext: Context
        private set

    override lateinit var networkSetup: NetworkSetup

    override lateinit var userAccountService: IUserAccountService

    override lateinit var credentialStoreRepository: ICredentialStoreRepository

    override var corporateAccountsService: com.quavivia.parking.appservices.services.corporate.ICorpAccountsService? = null
    override var paymentService: com.quavivia.parking.appservices.services.IPaymentService? = null
    override var imageService: com.quavivia.parking.appservices.services.images.IImageService? = null

    /** The app's Room database, set once when the Application builds it. */
    @JvmStatic
    lateinit var database: QuaviViaDatabase

    /** The device's and the accounts' remembered settings, set once when the Application builds them. */
    @JvmStatic
    lateinit var userDefaultsRepository: IUserDefaultsRepository

    @JvmStatic
    lateinit var analyticsService: IAnalyticsService

    @JvmStatic
    lateinit var supportedCountryService: ISupportedCountryService

    /** Where the user is, set once when the Application builds the location service. */
    @JvmStatic
    lateinit var currentLocationService: ILocationService

    /** The member profile service, for the view models built without the component. */
    @JvmStatic
    lateinit var profileServiceNew: INewProfileService
    /** The parking reminders, set once when the Application builds them (the alarm permission receiver reschedules them). */
    @JvmStatic
    lateinit var localNotificationsService: ILocalNotificationsService

    /** The parking service, set once when the Application builds it (the screens' transactions call it). */
    @JvmStatic
    lateinit var parkingService: IParkingService

    @JvmStatic
    var resourceProvider: IResourceProvider? = null

    /** The contact details Google Pay returned for the last payment (a guest's receipt email). */
    @JvmStatic
    val googlePayContactInfoDTO: GooglePayContactInfoDTO = GooglePayContactInfoDTO()

    @JvmStatic
    fun isAppContextInitialized(): Boolean = this::appContext.isInitialized

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }
}
