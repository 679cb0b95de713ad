/*
 * Member name whose fields may be null when mapped from JSON; the builder starts both fields at
 * "", so names it builds are never null, and it passes them in the constructor's last-name-first
 * order.
 */
package com.quavivia.parking.appservices.dto.profile.member

import com.google.gson.annotations.SerializedName

data class MemberNameDTO(
    @SerializedName("lastName")
    val lastName: String?,

    @SerializedName("firstName")
    val firstName: String?
) {
    class Builder {
        private var firstName: String = ""
        private var lastName: String = ""

        fun firstName(value: String) = apply { this.firstName = value }

        fun lastName(value: String) = apply { this.lastName = value }

        fun build() = MemberNameDTO(lastName, firstName)
    }
}
