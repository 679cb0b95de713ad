/*
 * Stateless helpers for a readable device name, a throwable's diagnostic text, a UTC timestamp
 * formatter, a font check and a hex color parser, callable in any order.
 */
package com.raltetia.core.utilities

import android.graphics.Typeface
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import retrofit2.HttpException

object Utils {

    /**
     * Returns a capitalized form of the manufacturer field (e.g. Samsung)
     * Followed by the model field (e.g. Galaxy S5), separated by a space if the model does not start
     * with the manufacturer.
     */
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // For example, manufacturer samsung with model Galaxy S5 gives Samsung Galaxy S5; the
            // prefix check is case-sensitive.
            return if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
        }

    private fun capitalize(text: String): String {
        if (text.isEmpty()) {
            return text
        }
        // Only a lowercase first letter is changed; empty text, or text that starts with any other
        // character, comes back as given.
        val firstChar = text[0]
        return if (!Character.isLowerCase(firstChar)) text else firstChar.titlecase(
            Locale.ENGLISH,
        ) + text.substring(1)
    }

    /**
     * HTTP failures report status code, message and error body text, which is null without a
     * response or body; other throwables add their stack frames.
     */
    fun Throwable.toDiagnosticsString(): String = if (this is HttpException) {
        val errorCode = this.code()
        val message = this.message()
        val body = this.response()?.errorBody()?.string()
        "ErrorCode: $errorCode, Message: $message, Body: $body"
    } else {
        val stackTrace = this.stackTrace.contentToString()
        this.toString() + ", Stacktrace: $stackTrace"
    }

    /**
     * Builds a new formatter on each call; the pattern ends in a literal Z, so only the UTC zone
     * makes the output correct.
     */
    fun getRoktDateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun isFontFamilyAvailableInSystem(familyName: String): Boolean {
        val typeface = Typeface.create(familyName.lowercase(Locale.ENGLISH), Typeface.NORMAL)
        val defaultTypeface = Typeface.DEFAULT
        return typeface != defaultTypeface
    }

    fun parseColor(hexColor: String): Int {
        if (hexColor.isEmpty() || hexColor[0] != '#') {
            throw IllegalArgumentException("Invalid hex color format: $hexColor")
        }

        val cleanHex = hexColor.substring(1)

        // Expands to eight AARRGGBB digits, for example #1a3 becomes ff11aa33 and #8f00 becomes
        // 88ff0000; any other length throws.
        val expandedHex = when (cleanHex.length) {
            3 -> cleanHex.map { "$it$it" }.joinToString("", prefix = "ff") // #RGB -> ffRRGGBB
            4 -> cleanHex.map { "$it$it" }.joinToString("") // #ARGB -> AARRGGBB
            6 -> "ff$cleanHex" // #RRGGBB -> ffRRGGBB
            8 -> cleanHex // #AARRGGBB -> AARRGGBB
            else -> throw IllegalArgumentException("Invalid hex color length: ${cleanHex.length}")
        }

        // Parsing as Long then truncating keeps the low 32 bits, so ff11aa33 becomes a negative
        // Int; non-hex digits throw NumberFormatException.
        return expandedHex.toLong(16).toInt()
    }
}
