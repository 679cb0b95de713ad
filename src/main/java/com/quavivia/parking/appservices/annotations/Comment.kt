package com.quavivia.parking.appservices.annotations

/** Used to explain why a particular object exists. */
@Retention(AnnotationRetention.RUNTIME)
annotation class Comment
