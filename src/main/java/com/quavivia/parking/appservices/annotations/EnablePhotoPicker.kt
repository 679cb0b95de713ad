package com.quavivia.parking.appservices.annotations

//Marker annotation that, when applied to an Activity, indicates that the photo picker should be started first
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class EnablePhotoPicker
