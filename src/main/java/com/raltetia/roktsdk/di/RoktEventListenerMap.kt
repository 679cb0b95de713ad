package com.raltetia.roktsdk.di

import javax.inject.Qualifier

/**
 * Qualifies the map of V2 event listeners, keyed by time-stamped view name.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class RoktEventListenerMap
