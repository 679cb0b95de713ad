package com.quavivia.parking.appservices.services.corporate

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.corporate.dto.toCorpParkerProfile
import com.quavivia.parking.appservices.services.corporate.dto.toCorpSharedPaymentAccount
import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The company (business) profiles the member parks for, from the corporate host: which vehicles
 * and payment accounts belong to which company. Business mode is on while there is a profile.
 */
class CorporateAccountsService(
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val corpAccountsGateway: CorpAccountsGateway
) : ICorpAccountsService {

    @Volatile
    private var profiles: List<CorpParkerProfile> = emptyList()
    @Volatile
    private var loaded = CompletableDeferred<Unit>()

    override fun fetchProfilesAsFlow(): Flow<List<CorpParkerProfile>> = flow {
        val fetched = AndroidClientContext.networkSetup.catchAllApiNetworkActionCall { corpAccountsGateway.parkerProfiles() }
            .map { it.toCorpParkerProfile() }
        profiles = fetched
        userDefaultsRepository.setBusinessProfileEnabled(fetched.isNotEmpty())
        loaded.complete(Unit)
        emit(fetched)
    }

    /** The vehicles, with the company profile that lists each one (or none). */
    override fun applyCorpVehicleInfo(vehiclesAll: Set<Vehicle>, profiles: List<CorpParkerProfile>): Set<Vehicle> =
        vehiclesAll.mapTo(LinkedHashSet()) { vehicle ->
            val profile = profiles.firstOrNull { vehicle.vehicleId in it.vehicleIds }
            vehicle.copy(profileId = profile?.corporateClientId ?: "", profileName = profile?.shortName ?: "")
        }

    /** Marks the accounts that are a company's shared accounts with that company and its description. */
    override suspend fun fetchThenApplyCorpPaymentAccountInfo(paymentAccounts: Set<PaymentAccount>) {
        val shared = AndroidClientContext.networkSetup.catchAllApiNetworkActionCall { corpAccountsGateway.paymentAccountsSpa() }
            .map { it.toCorpSharedPaymentAccount() }.associateBy { it.paymentAccountId }
        paymentAccounts.forEach { account ->
            shared[account.paymentAccountId]?.let {
                account.profileId = it.corporateClientId
                account.description = it.description
            }
        }
    }

    override fun getProfiles(): List<CorpParkerProfile> = profiles

    override fun getProfile(corporateClientId: String): CorpParkerProfile? =
        profiles.firstOrNull { it.corporateClientId == corporateClientId }

    override fun getProfileShortName(corporateClientId: String): String = getProfile(corporateClientId)?.shortName ?: ""

    /** Stores each profile's icon, resized, as the profile image (the app's image service does it). */
    override suspend fun downloadCorpProfilesImage() {
        AndroidClientContext.imageService?.downloadBusinessProfileImage(profiles)
    }

    override suspend fun waitForProfiles() = loaded.await()

    override suspend fun clearProfiles() {
        profiles = emptyList()
        loaded.complete(Unit)
        loaded = CompletableDeferred()
        userDefaultsRepository.setBusinessProfileEnabled(false)
    }
}
