/*
 * Capitalizes a lowercase first character in the default locale; other strings, including empty
 * ones, are returned unchanged.
 */
package com.raltetia.roktux.component

import java.util.Locale

internal object CapitalizeFirstLetter : (String) -> CharSequence {
    override fun invoke(value: String): CharSequence {
        return if (value.isNotEmpty()) {
            val firstChar = value[0]
            val capitalizedFirstChar = if (firstChar.isLowerCase()) {
                // titlecase returns a String, which for some characters is longer than one
                // character.
                firstChar.titlecase(Locale.getDefault())
            } else {
                firstChar.toString()
            }
            capitalizedFirstChar + value.substring(1)
        } else {
            value
        }
    }
}
