package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO
import com.quavivia.parking.appservices.services.consents.dto.ConsentRecordDTO
import com.quavivia.parking.appservices.services.consents.dto.DynamicConsentsStructureDTO

import kotlinx.coroutines.flow.Flow

interface IConsentService {
    /**
     * Results are keyed by ConsentPurposeEnum. loadAllUserConsents and isDynamicConsentedTo key by
     * purpose name string instead.
     */
    fun loadAll(
        forceReload: Boolean,
    ): Flow<Map<ConsentPurposeEnum, UserConsentWithMetaData>>
    /**
     * Returns nothing, so callers get no result or error. forceReload defaults to false.
     */
    fun loadAllAsync(forceReload: Boolean = false)

    fun loadAllUserConsents(
        forceReload: Boolean
    ): Flow<Map<String, UserConsentWithMetaData>>

    fun clearAllCache(): Flow<Boolean>

    suspend fun getDynamicConsentsStructure(forceReload: Boolean = false): DynamicConsentsStructureDTO

    fun isConsentedTo(purposeEnum: List<ConsentPurposeEnum>): Flow<Map<ConsentPurposeEnum, UserConsentWithMetaData>>
    fun consentAccountPreferencesForEmail(email: String)

    fun isDynamicConsentedTo(purposes: List<String>): Flow<Map<String, UserConsentWithMetaData>>

    /**
     * Reports the outcome through resultCallback rather than a return value, unlike
     * consentWithList.
     */
    fun consentAccountPreferences(consents: List<ConsentRecordDTO>, resultCallback: (Boolean) -> Unit)

    suspend fun consent(consentDTO: ConsentRecordDTO): Boolean

    suspend fun consentWithList(consents: List<ConsentRecordDTO>): Boolean

    suspend fun getPurpose(purpose: ConsentPurposeEnum): UserConsentWithMetaData

    // Dynamic consent functions
    suspend fun getDynamicConsentsOnboardingPurposeNames(): List<String>

    suspend fun getDynamicConsentRecord(purposeName: String): UserConsentWithMetaData

    suspend fun getConsentRecord(purposeEnum: ConsentPurposeEnum): UserConsentWithMetaData

    suspend fun getPurposeFromApi(purposeName: String): ConsentPurposeDTO

    suspend fun consentLocationServices(optIn: Boolean, resultCallback: (Boolean) -> Unit)

    suspend fun consentToSmsReminderForGuestUserAsFlow(guestUserAccount: UserAccount): Flow<UserAccount>
}
