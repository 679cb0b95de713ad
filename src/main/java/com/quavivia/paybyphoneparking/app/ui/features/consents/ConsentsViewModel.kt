/*
 * Holds the user's consents for the consent screens and records changes to them. loadAll collects
 * the consent service's flow on ioDispatcher and hands each emitted map to show. show fills two
 * outputs: the StateFlow of raw records and the Compose map of Consent values by purpose.
 * consentTo records one choice off the main thread, then reloads: a plain reload on success, or a
 * forced one on failure after setting the error message. The screens read that message until
 * clearConsentChangeError empties it.
 */
package com.quavivia.paybyphoneparking.app.ui.features.consents

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.consent.Consent
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.createConsentRecordDTO
import com.quavivia.parking.appservices.repositories.IEntityRepository
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The user's consents, as the consent service keeps them, for the screens that show and change
 * them. A change is recorded through the service; when it fails, the consents are read again and
 * the error is shown.
 */
class ConsentsViewModel(
    private val consentService: IConsentService,
    private val userAccountService: IUserAccountService,
    private val entityRepository: IEntityRepository,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val airshipTagManager: AirshipTagManager,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /** The consents by purpose, for the Compose screens. */
    var stateConsentPurposeMap: Map<ConsentPurposeEnum, Consent?> by mutableStateOf(emptyMap())
        private set

    /** The message of the last consent change that failed; empty when there is none. */
    var stateConsentChangeError: String by mutableStateOf("")
        private set

    /**
     * Holds the records from the last map that show received, in that map's value order; it stays
     * empty until the first emission.
     */
    private val _consentsState = MutableStateFlow<List<UserConsentWithMetaData>>(emptyList())
    val consentsState: StateFlow<List<UserConsentWithMetaData>> = _consentsState

    fun clearConsentChangeError() {
        stateConsentChangeError = ""
    }

    /**
     * Each call launches its own collection in viewModelScope, which runs until the flow completes
     * or the ViewModel is cleared; forceReload is handed to the service unchanged.
     */
    fun loadAll(forceReload: Boolean = false) {
        viewModelScope.launch {
            // flowOn moves only the upstream service flow to ioDispatcher. catch turns a failure
            // into the error message, or an empty string when the throwable has none. show then
            // runs on the scope's main dispatcher.
            consentService.loadAll(forceReload)
                .flowOn(ioDispatcher)
                .catch { stateConsentChangeError = it.localizedMessage ?: "" }
                .collect { consents -> show(consents) }
        }
    }

    /** Records the user's choice for [purpose]; the screens show it at once. */
    fun consentTo(purpose: ConsentPurposeEnum, optIn: Boolean, consentSource: String) {
        viewModelScope.launch {
            // runCatching turns an exception from the service into a failed Result, so the
            // coroutine goes on to the error branch instead of ending.
            val recorded = runCatching {
                withContext(ioDispatcher) { consentService.consent(createConsentRecordDTO(purpose, optIn)) }
            }
            // getOrDefault(false) counts both a thrown exception and a false answer from the
            // service as failure.
            if (recorded.getOrDefault(false)) {
                AnalyticsUtils.sendConsentChanged(purpose, optIn, consentSource)
                // Only a recorded change sends the analytics event, with the source string the
                // screen passed in.
                loadAll()
            } else {
                // Example: the service returns false, so there is no exception, exceptionOrNull is
                // null and the message falls back to the generic PBP_Error string.
                stateConsentChangeError = recorded.exceptionOrNull()?.localizedMessage
                    ?: AndroidClientContext.appContext.getString(R.string.PBP_Error)
                // After a failure the reload is forced, so the screens are refilled from the
                // service instead of keeping the choice that was not recorded.
                loadAll(true)
            }
        }
    }

    /**
     * Replaces both outputs from the same map, so they always match. Missing text fields become
     * empty strings, and no value put in the purpose map is null. An empty map empties both
     * outputs.
     */
    private fun show(consents: Map<ConsentPurposeEnum, UserConsentWithMetaData>) {
        _consentsState.value = consents.values.toList()
        stateConsentPurposeMap = consents.mapValues { (_, consent) ->
            Consent(
                consent.name,
                consent.consentVersion,
                consent.consentLanguage ?: "",
                consent.consentType ?: "",
                consent.purposeDisplayName ?: "",
                consent.purposeDisplayDescription ?: "",
                consent.purposeContent ?: ""
            )
        }
    }
}
