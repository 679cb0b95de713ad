/*
 * Contract for the app-wide context that exposes repositories, services and a few session values;
 * AndroidClientContext implements it. Code that depends on this interface reaches the singleton's
 * services without knowing how they are built.
 */
package com.quavivia.paybyphoneparking.appservices.context;

import android.content.Context;

import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.ITranslatedStringsRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserAccountRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService;
import com.quavivia.paybyphoneparking.appservices.services.ICorporateAccountsService;
import com.quavivia.paybyphoneparking.appservices.services.IFPSService;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;
import com.quavivia.paybyphoneparking.appservices.services.IImageService;
import com.quavivia.paybyphoneparking.appservices.services.ILocationService;
import com.quavivia.paybyphoneparking.appservices.services.IOffStreetService;
import com.quavivia.paybyphoneparking.appservices.services.IParkingService;
import com.quavivia.paybyphoneparking.appservices.services.IPaymentService;
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService;
import com.quavivia.paybyphoneparking.appservices.services.IUserAccountService;
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags;

public interface IClientContext {

    /**
     * In AndroidClientContext this is the application context stored by the first init.
     */
    Context getClientContext();
    IUserDefaultsRepository getUserDefaultsRepository();
    IUserAccountRepository getUserAccountRepository();
    IUserAccountService getUserAccountService();
    ICredentialStoreRepository getCredentialStoreRepository();
    ITranslatedStringsRepository getTranslatedStringsRepository();
    IIdentityService getIdentityService();
    ILocationService getCurrentLocationService();
    IParkingService getParkingService();
    /**
     * In AndroidClientContext this can return null when FPS is not enabled for the current
     * location's country.
     */
    IFPSService getFPSService();
    IOffStreetService getOffStreetService();
    ISupportedCountryService getSupportedCountryService();
    /**
     * Built on first call in AndroidClientContext rather than during init.
     */
    ICorporateAccountsService getCorporateAccountsService();
    IImageService getImageService();
    IPaymentService getPaymentService();
    IAnalyticsService getAnalyticsService( );
    String getClientSession();
    /**
     * The session string is stored and returned as given, without checks.
     */
    void setClientSession(String clientSession);
    boolean shouldDisplayAppStoreRatingPopup( );
    void setShouldDisplayAppStoreRatingPopup( boolean flag );
    /**
     * Only a getter here; the flags are replaced on the concrete class, whose setter ignores null.
     */
    ApplicationFeatureFlags getApplicationFeatureFlags( );
    /**
     * Read-only here as well; the setter is on AndroidClientContext.
     */
    boolean getIsApplicationInMaintenanceMode( );
    /**
     * Sets both search values together; the two getters below read them back separately.
     */
    void setDeepLinkLocationForSearch (String zoneNumber, String stallAddressNumber);
    String getDeepLinkLocationForSearch ();
    String getDeepLinkStallForSearch ();

}
