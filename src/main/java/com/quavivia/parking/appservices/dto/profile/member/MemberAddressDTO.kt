/*
 * Holds a member's postal address as nullable strings that Gson maps to JSON keys, with the JSON
 * key "country" filling countryCode. The nested Builder sets fields through chained calls, and
 * build() is called last to create the address.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberAddressDTO(
    @SerializedName("street")
    val street: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("provinceState")
    val provinceState: String?,
    @SerializedName("postalCode")
    val postalCode: String?,
    @SerializedName("country")
    val countryCode: String?
) {
    class Builder {
        /**
         * Each builder field starts as an empty string, so a built address never holds null,
         * unlike one parsed from JSON with missing keys.
         */
        private var street: String = ""
        private var city: String = ""
        private var provinceState: String = ""
        private var postalCode: String = ""
        private var country: String = ""

        fun street(value: String): Builder {
            street = value
            return this
        }

        fun city(value: String): Builder {
            city = value
            return this
        }

        fun provinceState(value: String): Builder {
            provinceState = value
            return this
        }

        fun postalCode(value: String): Builder {
            postalCode = value
            return this
        }

        fun country(value: String): Builder {
            country = value
            return this
        }

        /**
         * Passes the builder's country value into countryCode; any field never set stays empty.
         */
        fun build(): MemberAddressDTO =
            MemberAddressDTO(
                street = street,
                city = city,
                provinceState = provinceState,
                postalCode = postalCode,
                countryCode = country
            )
    }
}
