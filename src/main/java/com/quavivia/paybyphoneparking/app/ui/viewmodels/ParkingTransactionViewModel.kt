/*
 * Holds the services a parking transaction screen shares. They are set either all at once by the
 * secondary constructor or one by one after the empty primary constructor. Reading any of the four
 * lateinit fields before it is set throws UninitializedPropertyAccessException. consentService and
 * airshipTagManager stay null, and ioDispatcher stays Dispatchers.IO, until the full constructor
 * assigns them, because their setters are private.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The services a parking transaction screen shares. Built with all of them by the view model
 * component, or empty by its factory and then filled field by field by its members injector.
 */
class ParkingTransactionViewModel() : ViewModel() {

    lateinit var userAccountService: IUserAccountService
    lateinit var profileServiceNew: INewProfileService
    lateinit var analyticsService: IAnalyticsService
    lateinit var userDefaultsRepository: IUserDefaultsRepository
    /**
     * Nullable with a private setter: outside code can read it, but only code inside this class
     * can assign it.
     */
    var consentService: IConsentService? = null
        private set
    var airshipTagManager: AirshipTagManager? = null
        private set
    var ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        private set

    /**
     * Runs the empty constructor first, so the field defaults apply, then overwrites every field
     * with the arguments.
     */
    constructor(
        userAccountService: IUserAccountService,
        profileServiceNew: INewProfileService,
        analyticsService: IAnalyticsService,
        userDefaultsRepository: IUserDefaultsRepository,
        consentService: IConsentService,
        airshipTagManager: AirshipTagManager,
        ioDispatcher: CoroutineDispatcher,
    ) : this() {
        this.userAccountService = userAccountService
        this.profileServiceNew = profileServiceNew
        this.analyticsService = analyticsService
        this.userDefaultsRepository = userDefaultsRepository
        this.consentService = consentService
        this.airshipTagManager = airshipTagManager
        this.ioDispatcher = ioDispatcher
    }
}
