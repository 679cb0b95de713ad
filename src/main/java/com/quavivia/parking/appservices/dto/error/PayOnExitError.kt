/*
 * Runtime-retained function marker annotation, visible only inside this module.
 */
package com.quavivia.parking.appservices.dto.error

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class PayOnExitError
