package com.quavivia.parking.appservices.annotations

//Marker annotation that, when applied to an Activity, indicates that the payment methods will be loaded when it is visible

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LoadGooglePaymentMethods
