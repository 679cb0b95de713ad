/*
 * Derives personal-info flags by combining a country's requirement levels with a member's data,
 * which may be null. Name/address and tax id are each judged the same way: the country's
 * requirement level (none, must or optional) is paired with whether the member has those fields
 * for that country code.
 */
package com.quavivia.paybyphoneparking.app.ui.features.personal.info

import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.parking.appservices.dto.profile.member.MemberDTO
import com.quavivia.parking.appservices.enumerations.isMust
import com.quavivia.parking.appservices.enumerations.isNone
import com.quavivia.parking.appservices.enumerations.isOptional

data class PersonalInfoDetails(
    val supportedCountryDTO: SupportedCountryDTO,
    val memberDTO: MemberDTO?
) {
    /**
     * With memberDTO null this is false, so a country whose address requirement is must gives
     * nameAddressRequiredButNotSubmitted true.
     */
    private val nameAddressSubmitted: Boolean = memberDTO != null && memberDTO.hasAllNamesAndAddressFields(supportedCountryDTO.countryCode)
    val nameAddressNotRequired: Boolean = supportedCountryDTO.homeAddressRequirement.isNone
    private val nameAddressRequired: Boolean = supportedCountryDTO.homeAddressRequirement.isMust
    private val nameAddressOptional: Boolean = supportedCountryDTO.homeAddressRequirement.isOptional
    val nameAddressRequiredButNotSubmitted: Boolean = nameAddressRequired && !nameAddressSubmitted
    val nameAddressOptionalButNotSubmitted: Boolean = nameAddressOptional && !nameAddressSubmitted
    val nameAddressRequiredAndSubmitted: Boolean = nameAddressRequired && nameAddressSubmitted

    private val taxIdSubmitted: Boolean = memberDTO != null && memberDTO.hasTaxId(supportedCountryDTO.countryCode)
    private val taxIdRequired: Boolean = supportedCountryDTO.taxIdRequirement.isMust
    /**
     * For tax id, only the case where it is both required and submitted is exposed.
     */
    val taxIdRequiredAndSubmitted: Boolean = taxIdRequired && taxIdSubmitted
}
