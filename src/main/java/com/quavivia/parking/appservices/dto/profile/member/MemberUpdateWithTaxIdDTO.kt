/*
 * Extends the member update body with a list of tax ids, serialized under taxIds, while the other
 * six values pass straight to MemberUpdateDTO.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

class MemberUpdateWithTaxIdDTO (phoneNumber: String?,
                                email: String?,
                                country: String?,
                                language: String?,
                                name: MemberNameDTO?,
                                address: MemberAddressDTO?,
                                @SerializedName("taxIds") val taxIds: List<MemberTaxIdDTO>?) : MemberUpdateDTO(phoneNumber, email, country, language, name, address) {
}
