package com.quavivia.parking.appservices.annotations

/** Used to indicate that specific Failure responses from token exchanges (aka login) mean that the user should be notified that they are not authorized */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class TokenExchangeNotifyUserNotAuthorized
