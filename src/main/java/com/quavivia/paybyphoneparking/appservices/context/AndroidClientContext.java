/*
 * Process-wide singleton that builds and hands out the app's repositories and services, wiring
 * each service to its gateways, ports and repositories. The first init call builds the whole
 * object graph once, using a null stored application context as the not-yet-built marker. Later
 * calls only rebuild the analytics stack with the new activity and carry the queued analytics
 * over. FPS, off-street and corporate accounts services are built lazily by their getters, and FPS
 * only when the current country's settings enable it. Init must run before any getter, because
 * every service field stays null until then.
 */
package com.quavivia.paybyphoneparking.appservices.context;

import android.content.Context;

import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity;
import com.quavivia.paybyphoneparking.appservices.dto.app.GooglePayContactInfoDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.gateways.CachedParkingGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.CorporateAccountsGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.FPSGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.GeoLocationsGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.GeopicsGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.GokceDataCollectionGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.GooglePayGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.IdentityGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.LocalNotificationsGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.OffStreetGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.ParkingGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.PaymentGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.SupportedCountryGateway;
import com.quavivia.paybyphoneparking.appservices.gateways.UserAccountGateway;
import com.quavivia.paybyphoneparking.appservices.notification.PbpNotificationManager;
import com.quavivia.paybyphoneparking.appservices.ports.AmplitudeAnalyticsPort;
import com.quavivia.paybyphoneparking.appservices.ports.AppsFlyerAnalyticsPort;
import com.quavivia.paybyphoneparking.appservices.ports.FirebaseAnalyticsPort;
import com.quavivia.paybyphoneparking.appservices.ports.GeopicsPort;
import com.quavivia.paybyphoneparking.appservices.ports.GokceDataCollectionPort;
import com.quavivia.paybyphoneparking.appservices.ports.LocalNotificationsPort;
import com.quavivia.paybyphoneparking.appservices.ports.SupportedCountryPort;
import com.quavivia.paybyphoneparking.appservices.providers.LocationProvider;
import com.quavivia.paybyphoneparking.appservices.repositories.AppUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.CredentialStoreRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.ITranslatedStringsRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserAccountRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.ImageRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.SupportedCountryRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.TranslatedStringsRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.UserAccountRepository;
import com.quavivia.paybyphoneparking.appservices.services.AvailabilityBoroughService;
import com.quavivia.paybyphoneparking.appservices.services.CorporateAccountsService;
import com.quavivia.paybyphoneparking.appservices.services.EntityProviderService;
import com.quavivia.paybyphoneparking.appservices.services.FPSService;
import com.quavivia.paybyphoneparking.appservices.services.GeoLocationsService;
import com.quavivia.paybyphoneparking.appservices.services.GokceDataCollectionService;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.ICorporateAccountsService;
import com.quavivia.paybyphoneparking.appservices.services.IDataCollectionService;
import com.quavivia.paybyphoneparking.appservices.services.IEntityProviderService;
import com.quavivia.paybyphoneparking.appservices.services.IFPSService;
import com.quavivia.paybyphoneparking.appservices.services.IGeoLocationsService;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;
import com.quavivia.paybyphoneparking.appservices.services.IImageService;
import com.quavivia.paybyphoneparking.appservices.services.ILocalNotificationsService;
import com.quavivia.paybyphoneparking.appservices.services.ILocationService;
import com.quavivia.paybyphoneparking.appservices.services.IOffStreetService;
import com.quavivia.paybyphoneparking.appservices.services.IParkingService;
import com.quavivia.paybyphoneparking.appservices.services.IPaymentService;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.paybyphoneparking.appservices.services.IUserAccountService;
import com.quavivia.paybyphoneparking.appservices.services.IdentityService;
import com.quavivia.paybyphoneparking.appservices.services.ImageService;
import com.quavivia.paybyphoneparking.appservices.services.LocalNotificationsService;
import com.quavivia.paybyphoneparking.appservices.services.LocationService;
import com.quavivia.paybyphoneparking.appservices.services.OffStreetService;
import com.quavivia.paybyphoneparking.appservices.services.ParkingService;
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.PaymentService;
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService;
import com.quavivia.paybyphoneparking.appservices.services.UserAccountService;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;

import java.util.List;

/**
 * Implements IClientContext, so code holding the interface reaches this same singleton's services.
 */
public class AndroidClientContext implements IClientContext {

    //region properties
    public static final AndroidClientContext INSTANCE = new AndroidClientContext();

    /**
     * Set on the first init from getApplicationContext() and doubles as the built marker: init
     * builds the services only while this is null.
     */
    private Context appContext;
    /* Context for the entire app, singleton lifecycle (only goes away when app is terminated). WARNING: Do not hold ref to Activity or UI element. */
    private GooglePayContactInfoDTO googlePayContactInfoDTO;
    /**
     * Deep link search values; setDeepLinkLocationForSearch writes both together, and they stay
     * until the next call overwrites them.
     */
    private String deepLinkLocationForSearch;
    private String deepLinkStallForSearch;

    // region gateways
    private IUserDefaultsRepository userDefaultsRepository;
    private IUserAccountRepository userAccountRepository;
    private ICredentialStoreRepository credentialStoreRepository;
    private ITranslatedStringsRepository translatedStringsRepository;
    //endregion gateways

    //region services
    private IUserAccountService userAccountService;
    /**
     * Typed as the interface but cast to EntityProviderService when init builds the identity
     * gateway, so it must stay that concrete class.
     */
    private IEntityProviderService entityProviderService;
    /**
     * Cast to IdentityService when init builds the user account gateway, so it must stay that
     * concrete class.
     */
    private IIdentityService identityService;
    /**
     * Replaced on every init call; the previous instance's queued analytics list is handed to the
     * new one.
     */
    private IAnalyticsService analyticsService;
    private IPaymentService paymentService;
    private ILocationService currentLocationService;
    private IParkingService parkingService;
    /**
     * Stays null until the current country's settings have FPS enabled; once built it is kept.
     */
    private IFPSService fpsService;
    /**
     * Built on first need by initOffStreetService, which both init and the getter call.
     */
    private IOffStreetService offStreetService;
    private ISupportedCountryService supportedCountryService;
    private IGeoLocationsService geoLocationsService;
    private IDataCollectionService dataCollectionService;
    /**
     * Not built by init; created on the first getCorporateAccountsService call.
     */
    private ICorporateAccountsService corporateAccountsService;
    private IImageService imageService;
    private ILocalNotificationsService localNotificationsService;
    private AvailabilityBoroughService availabilityBoroughService;

    //endregion services

    private String clientSession;
    /**
     * Reset to false by the first init; changed only through setShouldDisplayAppStoreRatingPopup.
     */
    private boolean displayAppStoreRatingPopup;
    private ApplicationFeatureFlags applicationFeatureFlags;
    /**
     * Java's default false applies until setIsApplicationInMaintenanceMode is called.
     */
    private boolean isAppInMaintenanceMode;

    //endregion properties


    //region constructor


    /* Singleton: use AndroidClientContext.INSTANCE.init(context, activity) instead of creating another instance. */
    private AndroidClientContext() {
    }

    //endregion constructor


    // region init


    /* Builds the services once per process; the analytics service is rebuilt on every call and keeps the previously queued analytics. */
    public synchronized AndroidClientContext init(Context appContext, PbpBaseActivity lifecycleMonitorActivity) {
        // Only the first call builds the graph; later calls go straight to the analytics rebuild.
        // The method is synchronized, so two concurrent first calls cannot both pass this check.
        if (this.appContext == null) {
            // Stores the application-level context rather than the Context argument itself.
            this.appContext = appContext.getApplicationContext();
            this.googlePayContactInfoDTO = new GooglePayContactInfoDTO();
            // Must come before the feature flags are read below and before the location, image,
            // payment and notification services that take it.
            this.userDefaultsRepository = new AppUserDefaultsRepository(this);
            this.userAccountRepository = new UserAccountRepository();
            SupportedCountryPort supportedCountryPort = new SupportedCountryPort();
            SupportedCountryGateway supportedCountryGateway = new SupportedCountryGateway(supportedCountryPort);
            SupportedCountryRepository supportedCountryRepository = new SupportedCountryRepository();
            // Built early because the payment and parking services and initFpsService all need it.
            this.supportedCountryService = new SupportedCountryService(supportedCountryGateway, supportedCountryRepository);
            // Initial flags come from stored user defaults; setApplicationFeatureFlags can replace
            // them later.
            this.applicationFeatureFlags = userDefaultsRepository.getApplicationFeatureFlags();
            this.credentialStoreRepository = new CredentialStoreRepository(this);
            // The entity provider must exist before the identity service, whose gateway is built
            // over it.
            this.entityProviderService = new EntityProviderService(this, this.userAccountRepository);
            this.identityService = new IdentityService(this, new IdentityGateway(this, (EntityProviderService)this.entityProviderService), this.credentialStoreRepository);
            // Needs identityService and credentialStoreRepository from the lines above; the user
            // account service is in turn passed to payment, parking and analytics.
            this.userAccountService = new UserAccountService(this, this.credentialStoreRepository, this.userAccountRepository, new UserAccountGateway(this, (IdentityService)this.identityService, this.entityProviderService), this.identityService, userDefaultsRepository);
            // Must be built before initFpsService, which reads the current location's country
            // code.
            this.currentLocationService = new LocationService(new LocationProvider(this.appContext), this.userDefaultsRepository);
            GooglePayGateway googlePayGateway = new GooglePayGateway();
            // These getters already return the fields set earlier in this same call.
            PaymentGateway paymentGateway = new PaymentGateway(this, this.getIdentityService(), this.getEntityProviderService());
            this.paymentService = new PaymentService(paymentGateway, this.getUserAccountService(), this.getCredentialStoreRepository(), this.getUserDefaultsRepository(), googlePayGateway, this.supportedCountryService);
            ParkingGateway parkingGateway = new ParkingGateway(this, this.identityService, this.entityProviderService);
            // Parking calls go through a caching wrapper around the plain parking gateway.
            CachedParkingGateway cachedParkingGateway = new CachedParkingGateway(parkingGateway);
            this.parkingService = new ParkingService(this, cachedParkingGateway, this.userAccountService, this.entityProviderService, this.supportedCountryService);
            ImageRepository imageRepository = new ImageRepository();
            GeopicsPort geopicsPort = new GeopicsPort();
            GeopicsGateway geopicsGateway = new GeopicsGateway(geopicsPort);
            this.imageService = new ImageService(geopicsGateway, imageRepository, this.userDefaultsRepository);
            // INSTANCE is this same object, since the constructor is private and only the static
            // field creates one.
            this.translatedStringsRepository = new TranslatedStringsRepository(INSTANCE);
            LocalNotificationsPort localNotificationsPort = new LocalNotificationsPort(this.userDefaultsRepository);
            LocalNotificationsGateway localNotificationsGateway = new LocalNotificationsGateway(localNotificationsPort);
            this.localNotificationsService = new LocalNotificationsService(localNotificationsGateway);
            GokceDataCollectionPort gokceDataCollectionPort = new GokceDataCollectionPort();
            GokceDataCollectionGateway gokceDataCollectionGateway = new GokceDataCollectionGateway(gokceDataCollectionPort);
            this.dataCollectionService = new GokceDataCollectionService(gokceDataCollectionGateway);
            this.displayAppStoreRatingPopup = false;
            // Tries to build FPS now; if the country has no settings or FPS is off, it stays null
            // and the getter tries again later.
            initFpsService();
            initOffStreetService();
            GeoLocationsGateway geoLocationsGateway = new GeoLocationsGateway( this );
            this.geoLocationsService = new GeoLocationsService( geoLocationsGateway );
            this.availabilityBoroughService = new AvailabilityBoroughService();
        }
        // From here on runs on every init call, so the analytics ports are rebuilt with the
        // activity just passed in.
        AppsFlyerAnalyticsPort appsFlyerPort = new AppsFlyerAnalyticsPort(this.appContext, lifecycleMonitorActivity);
        PbpNotificationManager notificationManager = new PbpNotificationManager();
        FirebaseAnalyticsPort firebaseAnalyticsPort = new FirebaseAnalyticsPort(this);
        AmplitudeAnalyticsPort amplitudeAnalyticsPort = new AmplitudeAnalyticsPort(this);
        QuaviViaAnalyticsGateway analyticsGateway = new QuaviViaAnalyticsGateway(firebaseAnalyticsPort, appsFlyerPort, notificationManager, amplitudeAnalyticsPort);
        // Raw list of queued analytics; it stays null on the first call, when no analytics service
        // exists yet.
        List backup = null;
        if (this.analyticsService != null)
        {
            backup = this.analyticsService.getQueuedAnalyticsList();
        }
        // Example: if the old service held three queued entries, the new service is constructed
        // with those three.
        this.analyticsService = new QuaviViaAnalyticsService(analyticsGateway, this.userAccountService, backup);
        // Returns this so a getter can be chained onto init.
        return this;
    }

    //endregion init


    //region private Methods

    public AvailabilityBoroughService getAvailabilityBoroughService() {
        return this.availabilityBoroughService;
    }

    private void initFpsService() {
        // The country comes from the current location details, so the FPS decision follows the
        // device's location at call time.
        String countryCode = currentLocationService.getCurrentLocationDetails().getCountryCode();
        SupportedCountryDTO settings = null;
        if( supportedCountryService != null )
        {
            settings = supportedCountryService.getSettingsFor(countryCode);
        }
        // No settings for the country: fpsService is left as it is, possibly null.
        if( settings == null ) { return; }
        // Built at most once. Example: FPS enabled and fpsService null builds it. FPS disabled
        // leaves the field untouched, so a service built earlier is still returned after the
        // country changes.
        if( settings.isFpsEnabled() && fpsService == null )
        {
            FPSGateway gateway = new FPSGateway(identityService, entityProviderService, this);
            fpsService = new FPSService(gateway);
        }
    }

    private void initOffStreetService() {
        // Build-once; unlike FPS there is no country check.
        if( offStreetService == null )
        {
            OffStreetGateway gateway = new OffStreetGateway(identityService, entityProviderService, this);
            offStreetService = new OffStreetService(gateway);
        }

    }

    //endregion private Methods

    //region public Methods


    @Override
    public IFPSService getFPSService() {
        // Retries the build on each call, so this returns null while the current country has no
        // settings or FPS is disabled.
        initFpsService();
        return fpsService;
    }

    @Override
    public IOffStreetService getOffStreetService() {
        // Builds the service on this call if init has not already done so.
        initOffStreetService();
        return offStreetService;
    }

    public IGeoLocationsService getGeoLocationsService() {
        return geoLocationsService;
    }

    @Override
    public ISupportedCountryService getSupportedCountryService() {
        return supportedCountryService;
    }

    public IDataCollectionService getDataCollectionService() {return this.dataCollectionService; }

    @Override
    public IImageService getImageService() {return this.imageService;}

    @Override
    public ICorporateAccountsService getCorporateAccountsService() {
        // Built lazily from the identity service and user defaults that init sets, so init must
        // run first.
        if( corporateAccountsService == null )
        {
            CorporateAccountsGateway gateway = new CorporateAccountsGateway(identityService, this);
            corporateAccountsService = new CorporateAccountsService(this, userDefaultsRepository, gateway);
        }
        return corporateAccountsService;
    }

    public ILocalNotificationsService getLocalNotificationsService() {return this.localNotificationsService;}

    @Override
    public IPaymentService getPaymentService() {return this.paymentService;}

    @Override
    public Context getClientContext() {
        return this.appContext;
    }

    public GooglePayContactInfoDTO getGooglePayContactInfoDTO() {
        return this.googlePayContactInfoDTO;
    }

    @Override
    public IUserDefaultsRepository getUserDefaultsRepository() {
        return this.userDefaultsRepository;
    }

    @Override
    public IUserAccountRepository getUserAccountRepository() {
        return this.userAccountRepository;
    }

    @Override
    public IUserAccountService getUserAccountService() {
        return this.userAccountService;
    }

    @Override
    public ICredentialStoreRepository getCredentialStoreRepository() {return this.credentialStoreRepository;}

    @Override
    public ITranslatedStringsRepository getTranslatedStringsRepository() {return this.translatedStringsRepository;}

    /**
     * Protected and not part of IClientContext; init uses it to wire the payment gateway.
     */
    protected IEntityProviderService getEntityProviderService() {return entityProviderService;}

    @Override
    public IIdentityService getIdentityService() {
        return this.identityService;
    }

    @Override
    public ILocationService getCurrentLocationService() {
        return this.currentLocationService;
    }

    @Override
    public IParkingService getParkingService() {return this.parkingService;}

    @Override
    public IAnalyticsService getAnalyticsService( ) { return analyticsService; }


    @Override
    public String getClientSession() {
        return clientSession;
    }

    @Override
    public void setClientSession(String baggage) {
        // Stored as given, null included.
        clientSession = baggage;
    }

    @Override
    public boolean shouldDisplayAppStoreRatingPopup() {
        return this.displayAppStoreRatingPopup;
    }

    @Override
    public void setShouldDisplayAppStoreRatingPopup( boolean displayAppStoreRatingPopup ) {
        this.displayAppStoreRatingPopup = displayAppStoreRatingPopup;
    }

    @Override
    public ApplicationFeatureFlags getApplicationFeatureFlags( ) {
        return this.applicationFeatureFlags;
    }

    public void setApplicationFeatureFlags( ApplicationFeatureFlags newApplicationFeatureFlags ) {

        // a null value keeps the current flags

        if( newApplicationFeatureFlags != null ) {
            this.applicationFeatureFlags = newApplicationFeatureFlags;
        }
    }

    public void setIsApplicationInMaintenanceMode( boolean isInMaintenanceMode ) {
        this.isAppInMaintenanceMode = isInMaintenanceMode;
    }

    @Override
    public boolean getIsApplicationInMaintenanceMode( ) {
        return this.isAppInMaintenanceMode;
    }

    /**
     * Sets both values in one call; passing null for either clears that one.
     */
    @Override
    public void setDeepLinkLocationForSearch (String zoneNumber, String stallAddressNumber)
    {
        this.deepLinkLocationForSearch = zoneNumber;
        this.deepLinkStallForSearch = stallAddressNumber;
    }

    @Override
    public String getDeepLinkLocationForSearch () { return this.deepLinkLocationForSearch; }

    @Override
    public String getDeepLinkStallForSearch () { return this.deepLinkStallForSearch; }


    //endregion public Methods

}
