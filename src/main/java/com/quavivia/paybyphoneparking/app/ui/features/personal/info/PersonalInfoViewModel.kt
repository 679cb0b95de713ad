/*
 * Loads, caches and saves the signed-in member's personal info (name, address, tax id) for a form,
 * working with cold Kotlin flows from the profile service. Each member emission is paired with the
 * caller's supported country, and the member is cached in Compose state that getMemberToRead
 * exposes. Saving builds the DTOs and sends analytics right away, then waits for the current
 * member and sends an update built from it. Two helpers pick the country code the form uses and
 * decide whether a postal code is required.
 */
package com.quavivia.paybyphoneparking.app.ui.features.personal.info

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.parking.appservices.dto.app.isHomeAddressRequired
import com.quavivia.parking.appservices.dto.profile.member.MemberAddressDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberNameDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberTaxIdDTO
import com.quavivia.parking.appservices.dto.profile.member.countryCodeOrEmpty
import com.quavivia.parking.appservices.dto.profile.member.toMemberUpdateDTOBuilder
import com.quavivia.parking.appservices.enumerations.isPostalCodeRequired
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class PersonalInfoViewModel : ViewModel() {

    private val clientContext = AndroidClientContext
    /**
     * Both member reads and member updates in this class go through this service.
     */
    internal val profileServiceNew = clientContext.profileServiceNew

    /**
     * Holds the last member seen by a collected personalInfoDetails flow, including null if the
     * service emitted null. It stays null until a flow is collected.
     */
    private val _memberToRead = mutableStateOf<MemberDTO?>(null)

    /**
     * Returns a cold flow, so the service is not queried until it is collected. Each member
     * emission is wrapped with the same supportedCountryDTO, and the cache is overwritten before
     * downstream collectors see the value.
     */
    fun personalInfoDetails(
        supportedCountryDTO: SupportedCountryDTO
    ): Flow<PersonalInfoDetails> {
        debug("personalInfoDetails - countryCode: ${supportedCountryDTO.countryCode}", TAG)
        debug("personalInfoDetails - taxIdRequirement: ${supportedCountryDTO.taxIdRequirement}", TAG)
        debug("personalInfoDetails - homeAddressRequirement: ${supportedCountryDTO.homeAddressRequirement}", TAG)

        return profileServiceNew.member()
            .map { memberDTO: MemberDTO? ->
                PersonalInfoDetails(
                    supportedCountryDTO = supportedCountryDTO,
                    memberDTO = memberDTO
                )
            }
            .onEach {
                _memberToRead.value = it.memberDTO
            }
    }

    /**
     * Suspends until the member flow completes. The catch logs any upstream failure and ends
     * collection without rethrowing, so the caller cannot tell an error from normal completion.
     */
    suspend fun loadPersonalInfo(
        supportedCountryDTO: SupportedCountryDTO
    ) {
        personalInfoDetails(supportedCountryDTO)
            .catch { e ->
                QuaviViaLogger.sendLog(LogTag.DEFAULT, e, "loadPersonalInfo()")
            }
            .collect {
                it.memberDTO?.let {
                    _memberToRead.value = it
                }
            }
    }

    /**
     * Both builders are built and the analytics event is sent as soon as this is called, even if
     * the returned flow is never collected. The service update only happens on collection.
     */
    fun savePersonalInfo(
        nameToSave: MemberNameDTO.Builder,
        addressToSave: MemberAddressDTO.Builder,
        taxIdToSave: MemberTaxIdDTO?
    ): Flow<Unit?> {
        val nameDTO = nameToSave.build()
        debug("savePersonalInfo - nameDTO: $nameDTO", TAG)

        val addressDTO = addressToSave.build()
        debug("savePersonalInfo - addressDTO: $addressDTO", TAG)

        debug("savePersonalInfo - taxIdDTO: $taxIdToSave", TAG)

        // Turns a null or empty country into "" so analytics always gets a non-null value; for
        // example, null gives "" and "CA" stays "CA".
        val countryCode = addressDTO.countryCode.isNullOrEmpty().let { isNullOrEmpty ->
            when (isNullOrEmpty) {
                false -> addressDTO.countryCode!!
                true -> ""
            }
        }
        // Gives "" when taxIdToSave is null or its id is null or empty; otherwise it gives the id
        // itself.
        val taxId = taxIdToSave?.id.isNullOrEmpty().let { isNullOrEmpty ->
            when (isNullOrEmpty) {
                false -> taxIdToSave!!.id!!
                true -> ""
            }
        }

        AnalyticsUtils.sendPersonalInfoSaved(
            homeCountryIsoCode = countryCode,
            taxId = taxId
        )

        // flatMapLatest starts one update for each member emission. If a new member arrives before
        // an earlier update finishes, that earlier update is cancelled.
        return profileServiceNew
            .member().flatMapLatest { memberDTO ->
                debug("savePersonalInfo - flatMapLatest - memberDTO: $memberDTO", TAG)

                when (memberDTO) {
                    // With no member there is nothing to update from, so this emission produces no
                    // values and the collector receives no Unit.
                    null -> emptyFlow()
                    else -> {
                        val update = memberDTO
                            .toMemberUpdateDTOBuilder()
                            .name(nameDTO)
                            .address(addressDTO)

                        // A null taxIdToSave uses build(), which leaves the tax id out of the
                        // update. Any non-null value goes through buildWithTaxId().
                        val updateDTO = when (taxIdToSave) {
                            null -> update.build()

                            else -> {
                                // An empty tax id clears it; a missing one keeps the given DTO
                                update.taxId(
                                    when (taxIdToSave.id?.isEmpty() == true) {
                                        true -> null
                                        false -> taxIdToSave
                                    }
                                )

                                update.buildWithTaxId()
                            }
                        }

                        profileServiceNew.updateMember(updateDTO)
                            .onEach {
                                debug("savePersonalInfo - updateMember - onEach: $it", TAG)
                            }
                    }
                }
            }
    }

    /**
     * Gives the cached member without querying the service, so it is null until a member flow has
     * emitted.
     */
    fun getMemberToRead() = _memberToRead.value

    /**
     * The driver's own address country wins. The parking country is used only when the user came
     * from the parking flow, that country requires a home address, and the driver's country is
     * empty. For example, coming from the parking flow with an empty driver country gives the
     * parking code; otherwise the driver's code is returned, even if it is empty.
     */
    fun chooseCountryCode(
        isFromParkingFlow: Boolean,
        countryCodeForParking: String,
        addressDTO: MemberAddressDTO?,
    ): String {
        val supportsHomeAddress = countryCodeForParking.isHomeAddressRequired()
        val isAllPersonalInfoRequired = isFromParkingFlow && supportsHomeAddress
        val countryCodeForDriver = addressDTO.countryCodeOrEmpty()

        debug("isFromParkingFlow: $isFromParkingFlow", TAG)
        debug("countryCodeForParking: $countryCodeForParking", TAG)
        debug("requiresPersonalInfo: $supportsHomeAddress", TAG)
        debug("isAllPersonalInfoRequired: $isAllPersonalInfoRequired", TAG)
        debug("countryCodeForDriver: $countryCodeForDriver", TAG)

        val chooseCountryCode = when {
            isAllPersonalInfoRequired && countryCodeForDriver.isEmpty() -> {
                countryCodeForParking
            }

            else -> countryCodeForDriver
        }

        debug("chooseCountryCode: $chooseCountryCode", TAG)
        return chooseCountryCode
    }

    /**
     * Delegates to the country code's isPostalCodeRequired extension and logs all inputs alongside
     * the result.
     */
    fun isPostalCodeRequired(
        isFromParkingFlow: Boolean,
        countryCode: String
    ): Boolean {
        val isRequired = countryCode.isPostalCodeRequired()
        debug("isPostalCodeRequired - isFromParkingFlow: $isFromParkingFlow, countryCode: $countryCode, postalCodeRequired: $isRequired", TAG)
        return isRequired
    }

    companion object {
        private const val TAG = "PersonalInfoViewModel"
    }

}
