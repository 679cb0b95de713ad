/*
 * Holds a member profile as Gson maps it from JSON, with getters that derive values from the
 * nested phone, email, name, address and tax-ID objects. The derived values are a single email
 * address, the user category, profile completeness and a tax ID per country. Missing nested
 * objects count as absent data, not as errors, and `empty` supplies a blank instance.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.extensions.debug

data class MemberDTO(
    @SerializedName(value = "memberId")
    val memberId: String,

    @SerializedName(value = "phoneNumber")
    val phoneNumber: String?,

    @SerializedName(value = "phone")
    val phone: MemberPhoneDTO?,

    @SerializedName(value = "type")
    val type: String,

    @SerializedName(value = "status")
    val status: String,

    @SerializedName(value = "contactEmail")
    val contactEmail: String?,

    @SerializedName(value = "email")
    val email: MemberEmailDTO?,

    @SerializedName(value = "country")
    val country: String,

    @SerializedName(value = "language")
    val language: String,

    @SerializedName(value = "name")
    val name: MemberNameDTO?,

    @SerializedName(value = "address")
    val address: MemberAddressDTO?,

    @SerializedName(value = "taxIds")
    val taxIds: List<MemberTaxIdDTO>?
) {
    val emailAddress: String
        get() = email?.address.takeIf { !it.isNullOrEmpty() } ?: contactEmail ?: ""

    val hasPhoneNumber: Boolean
        get() = phone?.hasPhoneNumber() ?: false

    /**
     * True only when a phone object exists, its number is non-empty and its status is VERIFIED.
     */
    fun isPhoneNumberValidAndVerified() = phone?.takeIf { it.hasPhoneNumber() && it.isVerified() } != null

    fun isUserName() = phone?.isUserName ?: false

    /**
     * A member with no phone object counts as not a user name, so a "Standard" member without a
     * phone is a social user.
     */
    fun isRegisteredUser() = type == "Standard" && isUserName()

    fun isSocialUser() = type == "Standard" && !isUserName()

    /**
     * Types other than "Standard" and "Guest" match none of these three checks.
     */
    fun isGuest() = type == "Guest"

    /**
     * Both checks run before they are combined, so both results are logged even when the first is
     * false.
     */
    fun hasAllNamesAndAddressFields(country: String): Boolean {
        val hasAllNameFields = hasAllNameFields()
        val hasAllMandatoryAddressFields = hasAllMandatoryAddressFields(country)
        with(hasAllMandatoryAddressFields && hasAllNameFields) {
            debug(
                "res: $this, " +
                    "hasAllNameFields: $hasAllNameFields, " +
                    "hasAllMandatoryAddressFields: $hasAllMandatoryAddressFields",
                "MemberDTO"
            )
            return this
        }
    }

    private fun hasAllNameFields(): Boolean = (name?.let {
        !it.firstName.isNullOrEmpty() && !it.lastName.isNullOrEmpty()
    } ?: false).also {
        debug("hasAllNameFields: $it", "MemberDTO")
    }

    /**
     * Requires an address with a non-empty countryCode that also passes the address object's own
     * mandatory-field check.
     */
    private fun hasAllMandatoryAddressFields(country: String): Boolean = (address?.let {
        !it.countryCode.isNullOrEmpty() && it.hasAllMandatoryAddressFields()
    } ?: false).also {
        debug("hasAllMandatoryAddressFields: $it", "MemberDTO")
    }

    fun hasTaxId(country: String): Boolean {
        return taxId(country).isNotEmpty()
    }

    /**
     * Takes the first entry whose country matches exactly; a null list, no match or a null id all
     * give "", which makes hasTaxId false.
     */
    fun taxId(country: String): String {
        return taxIds?.find { it.country == country }?.id.orEmpty()
    }

    fun isTaxIdNotChanged(country: String, id: String): Boolean {
        // Compares the stored id directly, so when no entry matches, null is compared with a
        // non-null id and the result is false.
        return taxIds?.find { it.country == country }?.id == id
    }

    companion object {
        /**
         * Blank strings and null nested objects make every type and phone check here return false.
         */
        val empty = MemberDTO(
            memberId = "",
            phone = null,
            phoneNumber = "",
            type = "",
            status = "",
            contactEmail = "",
            email = null,
            country = "",
            language = "",
            name = null,
            address = null,
            taxIds = null
        )
    }
}
