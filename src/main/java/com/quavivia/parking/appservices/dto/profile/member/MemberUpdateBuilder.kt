/*
 * Collects member profile fields through chainable setters and yields an update request, with or
 * without the tax ids gathered so far. String fields start empty and object fields null, so unset
 * strings reach the DTO as empty strings, not null.
 */
package com.quavivia.parking.appservices.dto.profile.member

class MemberUpdateBuilder {
    private var address: MemberAddressDTO? = null
    private var name: MemberNameDTO? = null
    private var phoneNumber: String = ""
    private var email: String = ""
    private var country: String = ""
    private var language: String = ""
    private val taxIds: MutableList<MemberTaxIdDTO> = mutableListOf()

    fun address(value: MemberAddressDTO?) = apply { this.address = value }
    fun country(value: String) = apply { this.country = value }
    fun email(value: String) = apply { this.email = value }
    fun language(value: String) = apply { this.language = value }
    fun name(value: MemberNameDTO?) = apply { this.name = value }
    fun phoneNumber(value: String) = apply { this.phoneNumber = value }
    /**
     * A null value is skipped; each non-null one is appended, so repeated calls collect ids in
     * call order, duplicates included.
     */
    fun taxId(value: MemberTaxIdDTO?): MemberUpdateBuilder {
        value?.let {
            this.taxIds.add(it)
        }

        return this
    }

    /**
     * Leaves out any tax ids added through taxId.
     */
    fun build(): MemberUpdateDTO {
        return MemberUpdateDTO(
            phoneNumber = this.phoneNumber,
            email = this.email,
            country = this.country,
            language = this.language,
            name = this.name,
            address = this.address
        )
    }

    /**
     * The DTO receives this builder's own list, not a copy, so taxId calls made after this also
     * show up in it.
     */
    fun buildWithTaxId() : MemberUpdateWithTaxIdDTO {
        return MemberUpdateWithTaxIdDTO(
                this.phoneNumber,
                this.email,
                this.country,
                this.language,
                this.name,
                this.address,
                this.taxIds)
    }
}
