/*
 * Turns corporate (business) profile features on or off with a feature flag, which is checked for
 * the user's current city and country. When on, it loads corporate profiles and payment accounts
 * from the gateway and uses them to tag vehicles and payment accounts with the profile they belong
 * to. Profiles are cached in the profiles list and reloaded only when a caller passes refresh =
 * true; a refresh also records in user defaults whether any profile exists. The lookups and copy
 * functions read that cache, and the copy functions return lambdas that change the given vehicles
 * or payment accounts in place and return the same collection.
 */
package com.quavivia.paybyphoneparking.appservices.services

import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount
import com.quavivia.paybyphoneparking.appservices.dto.app.corporate.CorporatePaymentAccountDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.corporate.CorporateProfileDTO
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.gateways.ICorporateAccountsGateway
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

class CorporateAccountsService(
    private val clientContext: IClientContext,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val corporateAccountsGateway: ICorporateAccountsGateway
) : ICorporateAccountsService {

    /**
     * Cache shared by every lookup; it stays empty until the first getProfiles(true) call, and
     * getProfiles returns this list instance itself, so holders of it see its contents change on
     * the next refresh.
     */
    private val profiles = mutableListOf<CorporateProfileDTO>()

    @Throws(QuaviViaException::class)
    override fun getProfile(corporateClientId: String, refresh: Boolean): CorporateProfileDTO? {
        // When the flag is off, checkEnabled also sets the business-profile setting to false, and
        // null is returned without touching the cache or the gateway.
        if (!checkEnabled()) return null

        val corporateProfiles = getProfiles(refresh)

        var corporateProfile: CorporateProfileDTO? = null

        // Take the first profile with the matching client ID
        run {
            // If several cached profiles share the client ID, the earliest in cache order is
            // returned; if none match, the result stays null.
            corporateProfiles.forEach {
                if (corporateClientId == it.corporateClientId) {
                    corporateProfile = it

                    // Leave the run block, like a break
                    return@run
                }
            }
        }

        QuaviViaLogger.debugLog("CORP_ACCOUNTS", "getProfile: $corporateProfile")

        return corporateProfile
    }

    @Throws(QuaviViaException::class)
    override fun getProfiles(refresh: Boolean): List<CorporateProfileDTO> {
        // A disabled check returns a new empty list and leaves the cache as it was.
        if (!checkEnabled()) return listOf()

        // With refresh false the cached list is returned as is, which is empty if no refresh has
        // happened yet.
        if (refresh) {
            /**
             * Client Caching
             *
             * Profiles are kept in memory and only reloaded from the gateway
             * when a refresh is requested.
             */
            val corporateProfileDTOS = corporateAccountsGateway.getProfiles()

            // A QuaviViaException from the gateway leaves before this point, so the cache and the
            // business-profile setting keep their previous values.
            QuaviViaLogger.debugLog("CORP_ACCOUNTS", "getProfiles - size: ${corporateProfileDTOS.size}")

            // Set corporate mode
            userDefaultsRepository.isBusinessProfileEnabled = corporateProfileDTOS.isNotEmpty()
            QuaviViaLogger.debugLog("CORP_ACCOUNTS", "getProfiles - isBusinessProfileEnabled: ${userDefaultsRepository.isBusinessProfileEnabled}")

            // Set Profiles
            profiles.clear()
            // Contents are replaced in the same list instance, so the cache holds exactly the last
            // gateway result; for example, three fetched profiles replace a previous five.
            profiles.addAll(corporateProfileDTOS)
        }

        return profiles
    }

    override fun getProfileShortName(
        refresh: Boolean,
        corporateClientId: String): String {
        if (!checkEnabled()) return ""

        var title = ""

        // Unlike getProfile, a QuaviViaException from a refresh is logged and swallowed here, so
        // the caller always gets a String: the short name, or empty when disabled, unmatched,
        // failed, or when the short name is null.
        try {
            val corporateProfiles = getProfiles(refresh)

            // Take the first profile with the matching client ID
            var corporateProfile: CorporateProfileDTO? = null
            run {
                corporateProfiles.forEach {
                    if (it.corporateClientId == corporateClientId) {
                        corporateProfile = it

                        // Leave the run block, like a break
                        return@run
                    }
                }
            }

            title = corporateProfile?.shortName ?: ""
        } catch (e: QuaviViaException) {
            QuaviViaLogger.printStackTrace(e)
            QuaviViaLogger.debugLog("CORP_ACCOUNTS", "getProfileShortName - e: ${e.localizedMessage}")
        }

        return title
    }

    @Throws(QuaviViaException::class)
    override fun getVehicleCopyFunction(refresh: Boolean): ((vehiclesAll: MutableSet<Vehicle>) -> MutableSet<Vehicle>) {
        // A QuaviViaException from this refresh reaches the caller, while errors inside the
        // returned function are caught within it.
        val corporateProfiles = getProfiles(refresh)
        return getVehicleCopyFunction(refresh, corporateProfiles)
    }

    override fun getVehicleCopyFunction(
        refresh: Boolean,
        profiles: List<CorporateProfileDTO>): ((vehiclesAll: MutableSet<Vehicle>) -> MutableSet<Vehicle>) {
        // The lambda tags vehicles in place and returns the very set it was given; a
        // QuaviViaException is only logged, and vehicles already tagged before it keep their new
        // values.
        return { vehiclesAll: MutableSet<Vehicle> ->
            try {
                setCorporateProfileInfo(vehiclesAll, profiles)
            } catch (e: QuaviViaException) {
                QuaviViaLogger.printStackTrace(e)
                QuaviViaLogger.debugLog(
                    "CORP_ACCOUNTS",
                    "getAllVehiclesSyncFunction - e: ${e.localizedMessage}"
                )
            }

            vehiclesAll
        }
    }

    /**
     * Unlike the set-based overloads, this lambda reloads profiles from the gateway on every call,
     * then tags the single vehicle by wrapping it in a one-element set.
     */
    override fun getVehicleCopyFunction(): ((vehicle: Vehicle) -> Vehicle) {
        val taskName = "getVehicleSyncFunction"
        return { vehicle: Vehicle ->
            try {
                val corporateProfiles = getProfiles(true)
                val vehicles = mutableSetOf<Vehicle>()
                vehicles.add(vehicle)

                QuaviViaLogger.debugLog(
                    "CORP_ACCOUNTS",
                    "$taskName - before: ${vehicle.profileId}"
                )

                setCorporateProfileInfo(vehicles, corporateProfiles)

                QuaviViaLogger.debugLog(
                    "CORP_ACCOUNTS",
                    "$taskName - after: ${vehicle.profileId}"
                )
            } catch (e: QuaviViaException) {
                QuaviViaLogger.printStackTrace(e)
                QuaviViaLogger.debugLog(
                    "CORP_ACCOUNTS",
                    "$taskName - e: ${e.localizedMessage}"
                )
            }

            // The same vehicle instance is returned whether or not tagging succeeded; with no
            // matching profile its profileId and profileName stay unchanged.
            vehicle
        }
    }

    override fun getPaymentAccountCopyFunction(
        refresh: Boolean,
        profiles: List<CorporateProfileDTO>
    ): ((paymentAccountsAll: MutableSet<PaymentAccount>) -> MutableSet<PaymentAccount>) {
        return { paymentAccountsAll: MutableSet<PaymentAccount> ->
            QuaviViaLogger.debugLog("CORP_ACCOUNTS", "getPaymentAccountsSyncFunction")

            // Corporate accounts are fetched on every call of the lambda and keyed by id; if two
            // share an id, toMap keeps the later one. When the feature is off this map is empty,
            // so no account is changed.
            val corporatePaymentAccounts =
                getPaymentAccounts(true).asSequence().map { it.id to it }.toMap()

            paymentAccountsAll.asSequence().filter {
                corporatePaymentAccounts.containsKey(it.paymentAccountId)
            }.map { it to corporatePaymentAccounts[it.paymentAccountId] }.forEach {
                val paymentAccount = it.first
                val corporatePaymentAccount = it.second

                // Example: an account whose paymentAccountId matches a corporate account with
                // corporateClientId "c9" and description "Fleet" gets profileId "c9" and
                // description "Fleet".
                paymentAccount?.profileId = corporatePaymentAccount?.corporateClientId
                paymentAccount?.description = corporatePaymentAccount?.description

                val filteredCorporateProfiles = listOf<CorporateProfileDTO>().toMutableList()
                // Any profile whose client ID equals the newly set profileId then replaces that
                // description with its shortName; with several matches the last in the list wins,
                // and with none the corporate account's description stays.
                profiles.forEach { cp ->
                    if (cp.corporateClientId == paymentAccount?.profileId &&
                        paymentAccount?.profileId == corporatePaymentAccount?.corporateClientId
                    ) {
                        filteredCorporateProfiles.add(cp)
                    }
                }

                filteredCorporateProfiles.forEach { cp ->
                    paymentAccount?.description = cp.shortName
                }

                QuaviViaLogger.debugLog(
                    "CORP_ACCOUNTS",
                    "getPaymentAccountsSyncFunction - paymentAccount: ${paymentAccount?.description}"
                )
            }

            paymentAccountsAll
        }
    }

    override fun getPaymentAccounts(refresh: Boolean): Set<CorporatePaymentAccountDTO> {
        if (!checkEnabled()) return setOf()

        // Each call goes straight to the gateway; nothing is cached here.
        return corporateAccountsGateway.getPaymentAccounts()
    }

    @Throws(QuaviViaException::class)
    fun setCorporateProfileInfo(
        vehiclesAll: MutableSet<Vehicle>,
        profiles: List<CorporateProfileDTO>
    ) : MutableSet<Vehicle> {
        /**
         * Map the vehicleIds in the profiles onto the matching vehicles,
         * so we know which vehicles are with which profiles.
         */
        profiles.forEach {
            // Profiles with null vehicleIds are skipped. A vehicle listed under more than one
            // profile ends with the values of the last such profile in list order; for example, v1
            // listed in P1 and then P2 gets P2's client ID and short name.
            if (it.vehicleIds != null) {
                val corporateVehicleIds = it.vehicleIds!!

                corporateVehicleIds.forEach { corporateVehicleId ->
                    val matchingVehicles = listOf<Vehicle>().toMutableList()
                    // Every vehicle is scanned for each listed ID, so the work grows with profiles
                    // × IDs × vehicles; vehicles listed under no profile keep their existing
                    // profile fields.
                    vehiclesAll.forEach { v ->
                        if (v.vehicleId == corporateVehicleId) {
                            matchingVehicles.add(v)
                        }
                    }

                    matchingVehicles.forEach { v ->
                        /**
                         * Set the profile ID and profile name on the vehicle
                         * based on the mapping.
                         */
                        v.profileId = it.corporateClientId
                        v.profileName = it.shortName

                        QuaviViaLogger.debugLog(
                            "CORP_ACCOUNTS",
                            "corporateClientId: ${v.profileId}, corporateVehicleName: ${v.profileName}"
                        )
                    }
                }
            }
        }

        // The same set instance is returned, changed in place.
        return vehiclesAll
    }

    private fun checkEnabled() : Boolean {
        val isEnabled = isEnabled()

        if (!isEnabled) {
            // This write goes through the client context's repository on every disabled check, so
            // a true value left by an earlier refresh is turned off.
            clientContext.getUserDefaultsRepository().isBusinessProfileEnabled = false
        }

        return isEnabled
    }

    private fun isEnabled() : Boolean {
        /**
         * Business Profile Support
         */
        val currentLocation =
            clientContext.getCurrentLocationService().currentLocationDTO

        QuaviViaLogger.debugLog(
            "CORP_ACCOUNTS",
            "isCorporateAccountsFeatureEnabled - currentLocationDTO: ${currentLocation}")

        /**
         * Use the current location's country and city when available,
         * otherwise only the country from the location details.
         */
        val country: String
        val city: String
        // Example: a current location in city X, country Y checks the flag for (X, Y), and a null
        // city becomes an empty string; with no current location, only the country from the
        // location details is used and the city is empty.
        if (currentLocation != null) {
            country = currentLocation.countryCode
            city = currentLocation.city ?: ""
        } else {
            val currentLocationDetails =
                clientContext.getCurrentLocationService().currentLocationDetails

            country = currentLocationDetails.countryCode
            city = ""
        }

        QuaviViaLogger.debugLog(
            "CORP_ACCOUNTS",
            "isEnabled - country: $country city: $city")

        // Feature flag check
        val isCorporateAccountsFeatureEnabled = clientContext.getApplicationFeatureFlags()
            .shouldEnableFeatureFor(
                ApplicationFeatureFlags.FlagType.CORPORATE_ACCOUNTS, city, country
            )

        QuaviViaLogger.debugLog(
            "CORP_ACCOUNTS",
            "isEnabled: $isCorporateAccountsFeatureEnabled"
        )

        // Nothing is cached, so every public call reads the location and the flags again.
        return isCorporateAccountsFeatureEnabled
    }
}
