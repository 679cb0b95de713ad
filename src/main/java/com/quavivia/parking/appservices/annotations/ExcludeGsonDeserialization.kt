package com.quavivia.parking.appservices.annotations

/**
 * Marker annotation that indicates that a field should not be present in
 * a class that is being deserialized by Gson
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeGsonDeserialization
