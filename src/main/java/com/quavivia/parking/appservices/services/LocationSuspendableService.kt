package com.quavivia.parking.appservices.services

/**
 * The location calls made as suspending calls. The app's graph builds it at start; nothing calls
 * it yet.
 */
class LocationSuspendableService
