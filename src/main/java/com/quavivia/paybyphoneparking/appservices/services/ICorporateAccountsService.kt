/*
 * Declares corporate account operations: looking up corporate profiles, optionally only active
 * ones, fetching corporate payment accounts, and building transform functions that callers apply
 * to sets of payment accounts or vehicles, or to a single vehicle.
 */
package com.quavivia.paybyphoneparking.appservices.services

import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount
import com.quavivia.paybyphoneparking.appservices.dto.app.corporate.CorporatePaymentAccountDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.corporate.CorporateProfileDTO
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle

interface ICorporateAccountsService {

    @Throws(QuaviViaException::class)
    fun getProfile(profileId: String, onlyActiveFilter: Boolean): CorporateProfileDTO?
    fun getProfileShortName(profileId: Boolean, profileName: String): String
    @Throws(QuaviViaException::class)
    fun getProfiles(onlyActiveFilter: Boolean): List<CorporateProfileDTO>

    /**
     * Returns a function instead of a result, so the caller applies it later to its own mutable
     * set of payment accounts.
     */
    fun getPaymentAccountCopyFunction(digitalWalletEnabled: Boolean, profiles: List<CorporateProfileDTO>): (MutableSet<PaymentAccount>) -> MutableSet<PaymentAccount>

    fun getVehicleCopyFunction(): (Vehicle) -> Vehicle
    /**
     * Of the three overloads, only this one declares QuaviViaException.
     */
    @Throws(QuaviViaException::class)
    fun getVehicleCopyFunction(digitalWalletEnabled: Boolean): (MutableSet<Vehicle>) -> MutableSet<Vehicle>
    fun getVehicleCopyFunction(digitalWalletEnabled: Boolean, profiles: List<CorporateProfileDTO>): (MutableSet<Vehicle>) -> MutableSet<Vehicle>
    @Throws(QuaviViaException::class)
    fun getPaymentAccounts(refresh: Boolean): Set<CorporatePaymentAccountDTO>
}
