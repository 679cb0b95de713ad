/*
 * Adds helpers on MemberAddressDTO: a check that street, city and postal code are non-empty, a
 * one-line address, and getters that turn a null address or field into an empty string.
 */
@file:JvmName("MemberAddressDTOKt")

package com.quavivia.parking.appservices.dto.profile.member

import com.quavivia.parking.appservices.extensions.debug

/* Sample JSON Payload
"address {
       "street": "string",
       "city": "string",
       "provinceState": "string",
       "postalCode": "string",
       "country": "USA"
       },
 */
fun MemberAddressDTO.hasAllMandatoryAddressFields(): Boolean =
    street?.isNotEmpty() == true
            && city?.isNotEmpty() == true
            && postalCode?.isNotEmpty() == true

fun MemberAddressDTO.fullAddress(): String {
    // Each part is followed by a space only when non-empty, and country is left out; street "1
    // Main", city "Oslo", rest null gives "1 Main Oslo " with a trailing space.
    val fullAddress =
        this.let {
            "${it.street.field()}${it.city.field()}${it.provinceState.field()}${it.postalCode.field()}"
        }
    "fullAddress: $fullAddress".debug("MemberAddressDTO")
    return fullAddress
}

fun MemberAddressDTO?.streetOrEmpty(): String =
    if (this == null) {
        ""
    } else {
        street ?: ""
    }

fun MemberAddressDTO?.cityOrEmpty(): String =
    if (this == null) {
        ""
    } else {
        city ?: ""
    }

fun MemberAddressDTO?.provinceOrStateOrEmpty(): String =
    if (this == null) {
        ""
    } else {
        provinceState ?: ""
    }

fun MemberAddressDTO?.postalCodeOrEmpty(): String =
    if (this == null) {
        ""
    } else {
        postalCode ?: ""
    }

fun MemberAddressDTO?.countryCodeOrEmpty(): String =
    if (this == null) {
        ""
    } else {
        countryCode ?: ""
    }

/**
 * Null becomes empty; a space follows only non-empty text while the flag is true, its default.
 */
private fun String?.field(addEndSpaceIfNotEmpty: Boolean = true): String {
    val postFix =
        if (addEndSpaceIfNotEmpty && this?.isNotEmpty() == true) {
            " "
        } else {
            ""
        }
    return "${(this ?: "")}$postFix"
}
