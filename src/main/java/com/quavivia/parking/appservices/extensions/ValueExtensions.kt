@file:JvmName("ValueExtensions")

package com.quavivia.parking.appservices.extensions

import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper

fun Boolean?.isTrue(): Boolean = this == true

fun Boolean?.isFalse(): Boolean = this == false

/** An empty string becomes null. */
fun String?.orNull(): String? = if (isNullOrEmpty()) null else this

fun Double?.orZero(): Double = this ?: 0.0

fun String?.toDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0

fun Double?.toDoubleOrZero(): Double = this ?: 0.0

/** The first [length] characters, or the whole string when shorter. */
fun String.substringExtension(length: Int): String = if (this.length > length) substring(0, length) else this

inline fun String?.ifNullOrEmpty(defaultValue: () -> String): String =
    if (isNullOrEmpty()) defaultValue() else this

fun String.isWithinLength(min: Int, max: Int): Boolean = length in min..max

/** The receiver as an Exception: itself when it is one, else wrapped. */
fun Throwable.toException(): Exception = this as? Exception ?: Exception(this)

/** The receiver as a QuaviViaException: itself, a translated network error, or a copy of the internal one. */
fun Throwable.toQuaviViaException(): QuaviViaException =
    this as? QuaviViaException ?: NetworkExceptionHelper.translateToQuaviViaException(this)
