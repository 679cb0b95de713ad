/*
 * Contract for a corporate accounts service: it fetches, looks up and clears profiles, and merges
 * corporate data into vehicles and payment accounts.
 */
package com.quavivia.parking.appservices.services.corporate

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile
import kotlinx.coroutines.flow.Flow

interface ICorpAccountsService {
    fun fetchProfilesAsFlow(): Flow<List<CorpParkerProfile>>
    /**
     * The merged vehicles come back as a returned Set, which callers must use.
     */
    fun applyCorpVehicleInfo(vehiclesAll: Set<Vehicle>, profiles: List<CorpParkerProfile>): Set<Vehicle>
    /**
     * Returns nothing, so its effect shows only through side effects.
     */
    suspend fun fetchThenApplyCorpPaymentAccountInfo(paymentAccounts: Set<PaymentAccount>)
    fun getProfiles(): List<CorpParkerProfile>
    fun getProfile(corporateClientId: String): CorpParkerProfile?
    fun getProfileShortName(corporateClientId: String): String
    suspend fun downloadCorpProfilesImage()
    suspend fun waitForProfiles()
    suspend fun clearProfiles()
}
