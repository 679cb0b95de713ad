package com.quavivia.parking.appservices.di

import com.quavivia.parking.appservices.services.identity.IdentityTokenObserver
import javax.inject.Inject

/** The flavor's own dependencies, injected into the application with the services. */
class FlavorDependenciesHolder @Inject constructor() {
    @Inject lateinit var identityTokenObserver: IdentityTokenObserver
}
