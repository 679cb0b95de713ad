/*
 * Dagger qualifier annotations, kept in class files but not at runtime, that tell apart bindings
 * of one type.
 */
package com.raltetia.core.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class IO

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class Main

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class DiagnosticScope
