package com.quavivia.parking.appservices.enumerations

/** How much a country asks for a piece of the driver's personal info (home address, tax id). */
enum class RequirementEnum {
    None, Optional, Must;

    companion object {
        /** The requirement with this name; an unknown or missing name gives [None]. */
        @JvmStatic
        fun fromString(name: String?): RequirementEnum = entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: None
    }
}

val RequirementEnum?.isMust: Boolean get() = this == RequirementEnum.Must
val RequirementEnum?.isNone: Boolean get() = this == null || this == RequirementEnum.None
val RequirementEnum?.isOptional: Boolean get() = this == RequirementEnum.Optional

/** Whether an address in the country with this code needs a postal code: every country the app serves has them. */
fun String.isPostalCodeRequired(): Boolean = isNotEmpty()
