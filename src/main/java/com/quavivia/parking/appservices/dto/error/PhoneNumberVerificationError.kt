/*
 * Marker annotation for functions, retained at runtime for reflection.
 */
package com.quavivia.parking.appservices.dto.error

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class PhoneNumberVerificationError
