package com.quavivia.parking.appservices.annotations

/** Used to indicate we should not add the authorization token for the current user. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthorizationTokenNotRequired
